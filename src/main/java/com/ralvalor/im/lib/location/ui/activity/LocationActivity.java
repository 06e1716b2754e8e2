/*
 * Hosts the location screen on the shared base activity. It uses ViewLocation as its view class
 * and acts as its own presenter.
 */
package com.ralvalor.im.lib.location.ui.activity;

import androidx.annotation.NonNull;

import com.ralvalor.im.lib.location.ui.presenter.LocationPresenter;
import com.ralvalor.im.lib.location.ui.view.LocationVu;
import com.ralvalor.im.lib.location.ui.view.ViewLocation;
import com.ralvalor.im.uikit.base.ImBaseActivity;

public class LocationActivity extends ImBaseActivity<LocationPresenter,LocationVu> implements LocationPresenter {


    @NonNull
    @Override
    protected Class<? extends LocationVu> getVuClass() {
        return ViewLocation.class;
    }

    @NonNull
    @Override
    protected LocationPresenter getPresenter() {
        // The activity implements LocationPresenter itself, so the view's presenter calls land on
        // this same instance.
        return this;
    }
}
