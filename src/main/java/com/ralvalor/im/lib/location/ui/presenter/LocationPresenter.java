package com.ralvalor.im.lib.location.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;

/**
 * The place screen's presenter.
 */
public interface LocationPresenter extends Presenter {
}
