package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.squareup.otto.Subscribe;

/**
 * A picture or video of the history files at full size, as the chat's preview shows it.
 */
public class HistoryFilePreviewActivity extends FilePreviewActivity {

    /**
     * Injects through the history screen's own component method instead of the chat preview's.
     */
    @Override
    protected void inject() {
        mComponent.inject(this);
    }

    // Otto finds only the handlers a class declares itself.
    @Subscribe
    @Override
    public void onReceiveFileFinished(IMProxyFileEvent.ReceiveFileFinishedEvent event) {
        super.onReceiveFileFinished(event);
    }
}
