/*
 * Confirm dialog for a share. The constructor inflates its own layout once and keeps references to
 * its views. bindData then fills in the targets and content and wires the two buttons. Until
 * bindData runs, the views show only what the layout defines and the buttons have no click
 * listeners. Both buttons dismiss the dialog before calling the OnShareListener, so the listener
 * runs with the dialog already closed.
 */
package com.ralvalor.im.lib.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.view.CircleImageView;
import com.ralvalor.im.uikit.view.PastEditText;

import java.util.List;

public class ShareDialog extends AlertDialog {

    private Context context;
    private LinearLayout sharedialogbuttonLayout;
    private TextView sharedialogsendbtn;
    private TextView sharedialogcancelbtn;
    private LinearLayout sharedialogeditLayout;
    private PastEditText sharedialogmessageContent;
    private FrameLayout sharedialogcontentLayout;
    private TextView sharedialogtextContent;
    private ImageView sharedialogimageContent;
    private LinearLayout sharedialogmoreuserlayout;
    private LinearLayout sharedialogsingleuserlayout;
    private TextView sharedialogusername;
    private CircleImageView sharedialogusericon;
    private TextView sharedialogtv;

    /**
     * Protected, so only this package or a subclass can build it. The cancel flag and listener go
     * to the super constructor and are set again after init has installed the layout.
     */
    protected ShareDialog(@NonNull Context context,
                          boolean cancelable,
                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        //设置dialog的layout
        init(context);
        //设置点back/meun键是否有效
        setCancelable(cancelable);
        //设置监听
        setOnCancelListener(cancelListener);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's XML layout parameters are not applied;
        // setView then hands the tree to AlertDialog.
        View sharedialoglayout = LayoutInflater.from(context).inflate(R.layout.im_uikit_share_dialog_layout, null);
        sharedialogbuttonLayout = (LinearLayout) sharedialoglayout.findViewById(R.id.share_dialog_buttonLayout);
        sharedialogsendbtn = (TextView) sharedialoglayout.findViewById(R.id.share_dialog_send_btn);
        sharedialogcancelbtn = (TextView) sharedialoglayout.findViewById(R.id.share_dialog_cancel_btn);
        sharedialogeditLayout = (LinearLayout) sharedialoglayout.findViewById(R.id.share_dialog_edit_Layout);
        sharedialogmessageContent = (PastEditText) sharedialoglayout.findViewById(R.id.share_dialog_messageContent);
        sharedialogcontentLayout = (FrameLayout) sharedialoglayout.findViewById(R.id.share_dialog_contentLayout);
        sharedialogtextContent = (TextView) sharedialoglayout.findViewById(R.id.share_dialog_textContent);
        sharedialogimageContent = (ImageView) sharedialoglayout.findViewById(R.id.share_dialog_imageContent);
        sharedialogmoreuserlayout = (LinearLayout) sharedialoglayout.findViewById(R.id.share_dialog_more_user_layout);
        sharedialogsingleuserlayout = (LinearLayout) sharedialoglayout.findViewById(R.id.share_dialog_single_user_layout);
        sharedialogusername = (TextView) sharedialoglayout.findViewById(R.id.share_dialog_user_name);
        sharedialogusericon = (CircleImageView) sharedialoglayout.findViewById(R.id.share_dialog_user_icon);
        sharedialogtv = (TextView) sharedialoglayout.findViewById(R.id.share_dialog_tv);
        this.setView(sharedialoglayout);
    }

    /**
     * Shows the targets (one with its avatar, several by name) and what goes to them; send hands
     * on the note written.
     */
    public void bindData(List<AccountBean> targets, CharSequence content, final OnShareListener listener) {
        // Exactly one target shows the single-user row with name and avatar; any other count, zero
        // included, shows the multi-user row instead.
        boolean single = targets.size() == 1;
        sharedialogsingleuserlayout.setVisibility(single ? View.VISIBLE : View.GONE);
        sharedialogmoreuserlayout.setVisibility(single ? View.GONE : View.VISIBLE);
        // Names are joined with '、' and no leading separator, so targets named A and B give "A、B".
        // The same text goes to both rows, and only one of them is visible.
        StringBuilder names = new StringBuilder();
        for (AccountBean target : targets) {
            names.append(names.length() == 0 ? "" : "、").append(target.getDisplayName());
        }
        sharedialogusername.setText(names);
        sharedialogtv.setText(names);
        // The avatar loads only for a single target with a non-empty URL; otherwise the icon keeps
        // whatever it already showed.
        if (single && !TextUtils.isEmpty(targets.get(0).getAvatarUrl())) {
            sharedialogusericon.loadImage(targets.get(0).getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
        }
        sharedialogtextContent.setText(content);
        // Each call replaces both click listeners, so only the latest listener receives clicks.
        // The note is read from the edit box at click time, as a string even when empty.
        sharedialogsendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSend(sharedialogmessageContent.getText().toString());
            }
        });
        sharedialogcancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    /**
     * onSend gets the typed note and onCancel follows the cancel button; a back press goes to the
     * constructor's cancel listener instead, not to this interface.
     */
    public interface OnShareListener {
        void onSend(String note);

        void onCancel();
    }
}
