package com.ralvalor.im.uikit.ui.activity;

/**
 * A picture or video of the history files at full size, as the chat's preview shows it.
 */
public class HistoryFilePreviewActivity extends FilePreviewActivity {

    @Override
    protected void inject() {
        mComponent.inject(this);
    }
}
