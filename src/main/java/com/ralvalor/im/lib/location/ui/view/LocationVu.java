package com.ralvalor.im.lib.location.ui.view;

import com.ralvalor.im.base.frame.view.ActivityBaseView;
import com.ralvalor.im.lib.location.ui.presenter.LocationPresenter;

/**
 * The place screen's view; the place is the screen's extra EXTRA_PLACE.
 */
public interface LocationVu extends ActivityBaseView<LocationPresenter> {
    /**
     * The key under which the place text is passed to the screen.
     */
    String EXTRA_PLACE = "place";
}
