/*
 * Send-side row holder adding nothing beyond passing its item view to the base holder.
 */
package com.ralvalor.im.uikit.newui.holder.send;

import android.view.View;

import com.ralvalor.im.uikit.newui.base.BaseSendHolder;

/**
 * @desc 默认ViewItem Holder
 */
public class ViewDefaultSendHolder extends BaseSendHolder {

    public ViewDefaultSendHolder(View itemView) {
        super(itemView);

    }

}
