/*
 * Handles broadcasts from the push SDK along one of two paths, chosen by the intent action. A
 * state broadcast passes its integer state to the IM client and, as a string extra, to KitService.
 * Any other broadcast is parsed as a JSON MxPushBean: type im wakes the IM client, and every other
 * type is posted on the bus.
 */
package com.ralvalor.im.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.event.IMProxyUpdateSession;
import com.ralvalor.im.core.push.bean.MxPushBean;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.pushsdk.PushClient;

/**
 * Takes what the push channel brings: news on the IM server goes to the SDK, a settings notice
 * to the bus, the connection state to the SDK and to KitService.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        // Broadcasts that arrive before ImUiKit has built its component are dropped.
        if (component == null) {
            return;
        }
        if (PushClient.ACTION_STATE.equals(intent.getAction())) {
            // A missing state extra reads as 0.
            int state = intent.getIntExtra(PushClient.EXTRA_STATE, 0);
            component.imClient().onPushConnectState(state);
            context.startService(new Intent(context, KitService.class).setAction(ConstDef.IM_PUSH_STATE)
                    .putExtra(ConstDef.PUSH_CODE, String.valueOf(state)));
            // Returning here keeps a state broadcast from ever being parsed as a payload.
            return;
        }
        MxPushBean bean = component.gson().fromJson(intent.getStringExtra(PushClient.EXTRA_PAYLOAD), MxPushBean.class);
        if (MxPushBean.TYPE_IM.equals(bean.getType())) {
            component.imClient().onPushNotice();
        } else {
            BusProvider.getInstance().post(new IMProxyUpdateSession.UpDateConfigInformation(bean));
        }
    }
}
