/*
 * Shows the session list with an empty-state text and turns taps and long-presses into presenter
 * calls. A long-press builds a fresh options dialog whose top and not-to-disturb labels are read
 * from the presenter at that moment. Each label therefore offers the opposite of the session's
 * current state. The presenter feeds the view through setAdapter and showEmpty.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.base.ImFragmentSuperView;
import com.ralvalor.im.uikit.ui.adapter.SessionListAdapter;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;
import com.ralvalor.im.uikit.ui.presenter.SessionListPresenter;
import com.ralvalor.im.uikit.ui.view.vu.SessionListVu;

import java.util.ArrayList;
import java.util.List;

/**
 * The session list's view: a tap opens a session, a long-press offers top, not to disturb and
 * delete.
 */
public class ViewSessionList extends ImFragmentSuperView<SessionListPresenter> implements SessionListVu {
    /**
     * Option type ids for the dialog. Only TOP and DISTURB are tested, and any other type is
     * handled as delete.
     */
    private static final int OPTION_TOP = 1;
    private static final int OPTION_DISTURB = 2;
    private static final int OPTION_DELETE = 3;

    private ListView mListView;
    private View mEmptyView;
    /**
     * Set by setFragment and read once in injectView, so setFragment must come first for the
     * host's bar to stay.
     */
    private boolean inFragment;

    @Override
    public <A extends Fragment> void setFragment(A fragment) {
        super.setFragment(fragment);
        inFragment = true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_session_list;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.im_uikit_session_title;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mListView = (ListView) findViewById(R.id.list_session);
        mEmptyView = findViewById(R.id.tv_empty);
        // Inside a host's Activity the host's bar stays; the list shows its own only as a screen.
        supportActionBar(!inFragment);
        // The session list has no add button.
        setToolBarAddVisible(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getPresenter().onListItemClick(position);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showOptions(position);
                // Returning true consumes the long-press, so no item click follows it.
                return true;
            }
        });
    }

    private void showOptions(int position) {
        final List<ImOption> options = new ArrayList<>();
        // Example: a session already on top shows the untop label. The same setSessionTop call
        // serves both labels.
        options.add(new ImOption(OPTION_TOP, getStringRes(getPresenter().isSessionTop(position)
                ? R.string.im_uikit_session_untop : R.string.im_uikit_session_top)));
        options.add(new ImOption(OPTION_DISTURB, getStringRes(getPresenter().isDisturb(position)
                ? R.string.im_uikit_session_undisturb : R.string.im_uikit_session_disturb)));
        options.add(new ImOption(OPTION_DELETE, getStringRes(R.string.im_uikit_chat_option_delete)));
        final BaseListDialog dialog = new BaseListDialog(getActivity()) {
            @Override
            public List<ImOption> getOptions() {
                return options;
            }
        };
        // The dialog closes before the action runs. The handlers act on the itemPosition the
        // dialog reports, while dialog.show is handed the list position.
        dialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, ImOption item, int itemPosition) {
                dialog.dismiss();
                if (item.getOptionType() == OPTION_TOP) {
                    getPresenter().setSessionTop(itemPosition);
                } else if (item.getOptionType() == OPTION_DISTURB) {
                    getPresenter().setDisturb(itemPosition);
                } else {
                    getPresenter().deleteSession(itemPosition);
                }
            }
        });
        dialog.show(position);
    }

    @Override
    public void setAdapter(SessionListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void showEmpty(boolean empty) {
        // Exactly one of the two views is visible.
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
