/*
 * Send-side location row holder; it only hands its item view to the base holder.
 */
package com.ralvalor.im.uikit.newui.holder.send;

import android.view.View;

import com.ralvalor.im.uikit.newui.base.BaseSendHolder;

/**
 * Desc:发送定位holder
 */

public class ViewSendLocationHolder extends BaseSendHolder {

    public ViewSendLocationHolder(View itemView) {
        super(itemView);
    }
}
