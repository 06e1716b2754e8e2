package com.ralvalor.im.lib.filemanage.commend;

import com.ralvalor.im.base.frame.Presenter;

/**
 * The presenter side of the file screens: what their views ask for.
 */
public interface Command extends Presenter {
}
