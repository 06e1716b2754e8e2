/*
 * Shows the place of a location message as text. The screen uses a back-navigating toolbar, and
 * once the base class has set up its views, the string passed in the launching intent's
 * EXTRA_PLACE extra fills the tv_location label.
 */
package com.ralvalor.im.lib.location.ui.view;

import android.widget.TextView;

import com.ralvalor.im.lib.location.ui.presenter.LocationPresenter;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImActivitySuperView;

/**
 * Shows the place of a location message.
 */
public class ViewLocation extends ImActivitySuperView<LocationPresenter> implements LocationVu {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_location;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        // The base setup runs before tv_location is looked up. A launch without EXTRA_PLACE passes
        // null to setText, which leaves the label empty.
        super.injectView();
        ((TextView) findViewById(R.id.tv_location)).setText(getActivity().getIntent().getStringExtra(EXTRA_PLACE));
    }
}
