/*
 * Extends the shared chat row for incoming messages: it finds the sender name and the message
 * container, shows the name only for group messages, and builds a long-press menu each time it is
 * opened. A tap in the menu closes it and asks the presenter to act on the message at the position
 * the menu was shown for. It also fades the content out and hides content that has been destroyed.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat row for received messages: the sender's name in a group, and a long-press menu of delete,
 * and copy for text.
 */
public class BaseReceiveItem extends BaseChatItem {
    /**
     * The message container: target of the long press, the fade and the hiding.
     */
    protected View mContentLayout;

    @Override
    protected void injectView() {
        super.injectView();
        mUserName = (TextView) findViewById(R.id.txt_chat_senderName);
        mContentLayout = findViewById(R.id.layout_message_container);
        mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rebuilt on each long press: the first option always, the second only for text
                // messages, so mImOptions must hold at least two.
                List<ImOption> data = new ArrayList<>();
                data.add(mImOptions.get(0));
                if (dataSource.getMessageType() == ConstDef.MSG_TYPE_TEXT) {
                    data.add(mImOptions.get(1));
                }
                mPopDialog.addData(data);
                // curPosition is handed to the dialog and comes back in the click as itemPosition.
                mPopDialog.show(curPosition);
                return true;
            }
        });
        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, ImOption item, int itemPosition) {
                mPopDialog.dismiss();
                // Option type 1 deletes and 2 copies; any other type only closes the menu.
                if (item.getOptionType() == 1) {
                    getPresenter().deleteItem(itemPosition);
                } else if (item.getOptionType() == 2) {
                    getPresenter().copyMessage(itemPosition);
                }
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);
        // Set both ways on every bind because rows are reused across messages.
        mUserName.setVisibility(dataSource.isGroupMsg() ? View.VISIBLE : View.GONE);
    }

    /**
     * A burnt message fades out.
     */
    protected void startBombAnim() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        // Fades from opaque to transparent over 700 ms; fill-after is not set, so the view shows
        // again at full opacity once the animation ends.
        fade.setDuration(700);
        mContentLayout.startAnimation(fade);
    }

    /**
     * A message to burn after reading shows its content only until it is destroyed.
     */
    protected void setMessageDestroy(boolean isBomb) {
        // Hidden only for a burn-after-reading message whose state has reached STATE_DESTROY;
        // every other case sets it visible, which restores a reused row.
        boolean destroyed = isBomb && dataSource.getMessageState() >= ConstDef.STATE_DESTROY;
        mContentLayout.setVisibility(destroyed ? View.GONE : View.VISIBLE);
    }
}
