package com.ralvalor.im.lib.filemanage.view;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.lib.filemanage.commend.Command;
import com.ralvalor.im.lib.filemanage.commend.Vu;

/**
 * The view of a file screen that is a Fragment.
 */
public interface FragmentVu<P extends Command> extends Vu<P>, FragmentBaseView<P> {
}
