/*
 * List adapter for the share screen. It shows the given sessions and, for each row, asks the host
 * through IMUiKitProxyImpl for the talker's account to fill in the name and avatar. A row tap goes
 * through onItemClickListener to the presenter's onListItemClick. The list is held by reference,
 * so changes the caller makes to it show after the next redraw.
 */
package com.ralvalor.im.lib.share.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.lib.share.presenter.ShareSessionListAdapterPresenter;
import com.ralvalor.im.lib.share.presenter.ShareSessionListPresenter;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.view.CircleImageView;

import java.util.List;

/**
 * The sessions to share to, each with the talker's avatar and name from the host; a tap picks it.
 */
public class ShareSessionListAdapter extends BaseAdapter implements ShareSessionListAdapterPresenter {
    private final List<TalkSessionBean> sessions;
    private final ShareSessionListPresenter presenter;

    public ShareSessionListAdapter(List<TalkSessionBean> sessions, ShareSessionListPresenter presenter) {
        this.sessions = sessions;
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return presenter.getActivity();
    }

    @Override
    public AccountBean getAccount(String account, int talkType) {
        return IMUiKitProxyImpl.getInstance().getAccount(account, talkType);
    }

    @Override
    public void onItemClickListener(TalkSessionBean bean) {
        presenter.onListItemClick(bean);
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public TalkSessionBean getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable if the session list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflating a new one. Every field and listener below
        // is therefore set again on each bind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getActivity()).inflate(R.layout.im_uikit_item_share_session, parent, false);
        final TalkSessionBean bean = sessions.get(position);
        // The host is queried on every bind, and it must return a non-null account for each
        // session's talker account and talk type.
        AccountBean account = getAccount(bean.getTalkerAccount(), bean.getTalkType());
        ((TextView) row.findViewById(R.id.tv_name)).setText(account.getDisplayName());
        // An avatar is loaded only when the account has a non-empty URL.
        if (!TextUtils.isEmpty(account.getAvatarUrl())) {
            ((CircleImageView) row.findViewById(R.id.img_user_icon)).loadImage(account.getAvatarUrl(), true,
                    R.mipmap.im_uikit_user_header_40dp);
        }
        // A fresh listener is set on each bind so that a recycled row reports its current session,
        // not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through the adapter-presenter method, which forwards it to
                // ShareSessionListPresenter.onListItemClick.
                onItemClickListener(bean);
            }
        });
        return row;
    }
}
