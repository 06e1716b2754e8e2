package com.ralvalor.im.lib.filemanage.commend;

import com.ralvalor.im.base.frame.BaseView;

/**
 * The view side of the file screens, driven by its command.
 */
public interface Vu<P extends Command> extends BaseView<P> {
}
