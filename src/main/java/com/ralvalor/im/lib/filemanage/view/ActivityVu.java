package com.ralvalor.im.lib.filemanage.view;

import com.ralvalor.im.lib.filemanage.commend.Command;
import com.ralvalor.im.lib.filemanage.commend.Vu;

/**
 * The view of a file screen that is an Activity.
 */
public interface ActivityVu<P extends Command> extends Vu<P> {
}
