/*
 * View for the share screen's fragment. injectView binds the toolbar, search box, list, progress
 * bar and empty label, and sends search edits and the "new session" and "group" taps to the
 * presenter. The presenter drives the view back through the setters and dialogs.
 * showMultiContactDialog resolves the targets' accounts, builds an IntentBean and a text preview
 * from the intent, and, on send, hands back either the raw intent (for a forward) or the
 * IntentBean. The completion dialogs cannot be dismissed without a button, so the presenter always
 * hears how the user left.
 */
package com.ralvalor.im.lib.share.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.lib.share.adapter.ShareSessionListAdapter;
import com.ralvalor.im.lib.share.model.IntentBean;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.lib.share.presenter.ShareSessionListPresenter;
import com.ralvalor.im.lib.share.view.vu.ShareViewSessionListVu;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImFragmentSuperView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share screen's view: search, "new session" and "group" (both answered by the host), the
 * sessions, and the dialogs that confirm a share and tell it is done.
 */
public class ShareViewSessionList extends ImFragmentSuperView<ShareSessionListPresenter> implements ShareViewSessionListVu {
    private View mToolbar;
    private View mAddImg;
    private TextView mTitleTv;
    private EditText mSearchEdt;
    private ListView mListView;
    private View mProgress;
    private View mEmptyView;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_share_session_list;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        // The base setup runs first so that findViewById can reach the inflated layout. The fields
        // below are null until this method has run.
        super.injectView();
        mToolbar = findViewById(R.id.toolbar);
        mAddImg = findViewById(R.id.img_add);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mSearchEdt = (EditText) findViewById(R.id.edt_share_search);
        mListView = (ListView) findViewById(R.id.list_share);
        mProgress = findViewById(R.id.pbar_share);
        mEmptyView = findViewById(R.id.tv_share_empty);
        supportActionBar(true);
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text starts a search. Emptying the box, including through
                // clearShareSearch, sends nothing to the presenter.
                if (s.length() > 0) {
                    getPresenter().onSearchChanged(s.toString());
                }
            }
        });
        findViewById(R.id.tv_share_new_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCreateSessionClick();
            }
        });
        findViewById(R.id.tv_share_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onSelectGroup();
            }
        });
    }

    @Override
    public void setToolBarVisibility(int visible) {
        mToolbar.setVisibility(visible);
    }

    @Override
    public void setToolBarAddVisibility(int invisible) {
        mAddImg.setVisibility(invisible);
    }

    @Override
    public void setProgressBarVisibility(int visible) {
        mProgress.setVisibility(visible);
    }

    @Override
    public void setShareSessionEmptyVisibility(int visible) {
        mEmptyView.setVisibility(visible);
    }

    @Override
    public void setTitle(String str) {
        // Passes straight to the base class so that the presenter can set the title through this
        // view's interface.
        super.setTitle(str);
    }

    @Override
    public void setTitleColor(@ColorRes int color) {
        // The argument is a color resource id, which is resolved against the activity's theme
        // before use.
        mTitleTv.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    @Override
    public void setAdapter(ShareSessionListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void clearShareSearch() {
        mSearchEdt.setText("");
    }

    @Override
    public void showDialog(Intent intent, TalkSessionBean bean) {
        // A single tapped session goes through the same confirm dialog as a multi-pick, as a
        // one-element target list.
        showMultiContactDialog(intent, Collections.singletonList(new ShareBean(bean.getTalkerAccount(), bean.getTalkType())));
    }

    /**
     * Confirms the share to the targets; a forward (FORWARD or files to pass on) and another app's
     * share go back to the presenter each its own way.
     */
    @Override
    public void showMultiContactDialog(final Intent intent, final List<ShareBean> list) {
        // Each target's account comes from the host, in the order of the list.
        List<AccountBean> targets = new ArrayList<>();
        for (ShareBean bean : list) {
            targets.add(IMUiKitProxyImpl.getInstance().getAccount(bean.getAccount(), bean.getType()));
        }
        // A share counts as a forward when the action is FORWARD or the intent carries a
        // "selectFile" extra. Anything else, such as ACTION_SEND, is treated as another app's
        // share.
        final boolean forward = "android.intent.action.FORWARD".equals(intent.getAction())
                || intent.hasExtra("selectFile");
        // The IntentBean is built for both paths, since the preview is drawn from it. Only the
        // non-forward send passes it to the presenter; a forward passes the original intent.
        final IntentBean intentBean = new IntentBean(intent.getAction(), intent.getType(),
                intent.getStringExtra(Intent.EXTRA_TEXT), streams(intent));
        ShareDialog dialog = new ShareDialog(getActivity(), true, null);
        dialog.bindData(targets, preview(intent, intentBean), new ShareDialog.OnShareListener() {
            @Override
            public void onSend(String note) {
                // The same target list that was confirmed goes back to the presenter, along with
                // the note typed in the dialog.
                if (forward) {
                    getPresenter().onDialogRequestForwardSend(list, intent, note);
                } else {
                    getPresenter().onDialogRequestSend(list, intentBean, note);
                }
            }

            @Override
            public void onCancel() {
                getPresenter().onDialogCancelSend();
            }
        });
        dialog.show();
    }

    /**
     * With ACTION_SEND_MULTIPLE, every URI in the EXTRA_STREAM list is taken, and a missing list
     * yields none. With any other action, the single EXTRA_STREAM is taken if present. The result
     * is never null.
     */
    private static List<String> streams(Intent intent) {
        List<String> uris = new ArrayList<>();
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            List<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            for (Uri uri : list == null ? Collections.<Uri>emptyList() : list) {
                uris.add(uri.toString());
            }
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }
        return uris;
    }

    /**
     * What the dialog shows of the share: its text, or how many files go.
     */
    private String preview(Intent intent, IntentBean intentBean) {
        // Any non-null text wins, even when it is empty, and file counts are then ignored.
        if (intentBean.getContent() != null) {
            return intentBean.getContent();
        }
        // Files are counted from three sources that add up. For example, two streams plus a
        // FORWARD_FILE extra plus a selectFile list of three gives 2 + 1 + 3 = 6 in the
        // im_uikit_share_files string.
        int files = intentBean.getUriArrayList().size() + (intent.hasExtra("FORWARD_FILE") ? 1 : 0);
        List<?> selected = (List<?>) intent.getSerializableExtra("selectFile");
        files += selected == null ? 0 : selected.size();
        return getActivity().getString(R.string.im_uikit_share_files, files);
    }

    @Override
    public void showSimpleDialog() {
        // This dialog cannot be cancelled, so the user must choose. The positive button ("back")
        // calls onTipsDialogTrueClick, and the negative button ("stay") calls onTipsDialogClick.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.im_uikit_share_done)
                .setPositiveButton(R.string.im_uikit_share_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onTipsDialogTrueClick();
                    }
                })
                .setNegativeButton(R.string.im_uikit_share_stay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onTipsDialogClick();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showForwardSimpleDialog() {
        // The forward dialog has one non-cancellable OK button, which reports through
        // onTipsDialogClick just as "stay" does in the share dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.im_uikit_forward_done)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onTipsDialogClick();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
