package com.ralvalor.im.lib.share.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.view.CircleImageView;
import com.ralvalor.im.uikit.view.PastEditText;

/**
 * Confirm dialog for a share; the inflated layout is set as the dialog's custom view.
 */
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

    protected ShareDialog(@NonNull Context context,
                          boolean cancelable,
                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The super call already takes the cancel flag and listener; setting them again has the
        // same effect.
        super(context, cancelable, cancelListener);
        //设置dialog的layout
        init(context);
        //设置点back/meun键是否有效
        setCancelable(cancelable);
        //设置监听
        setOnCancelListener(cancelListener);
    }

    /**
     * All view fields are filled here; any id not in the layout leaves its field null and its cast
     * passes.
     */
    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, because setView attaches it later.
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

    public void bindData() {

    }
}
