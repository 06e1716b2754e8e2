/*
 * Files tab view: it shows the list or the empty word and shows or hides a blocking progress
 * dialog. It passes check-count changes up to the screen, which recounts both tabs.
 */
package com.ralvalor.im.lib.historyfile.view;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvalor.im.base.frame.view.FragmentSuperBaseView;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileListCommand;
import com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter;
import com.ralvalor.im.lib.historyfile.vu.IHistoryFileListFragmentVu;
import com.ralvalor.im.uikit.R;

/**
 * The files tab's view: the files by date, or the word that there are none.
 */
public class ViewHistoryFileListFragment extends FragmentSuperBaseView<IHistoryFileListCommand>
        implements IHistoryFileListFragmentVu {
    private AlertDialog progressDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_fragment_history_file_list;
    }

    @Override
    public ExpandableListView getListView() {
        // Looked up on each call rather than kept in a field.
        return (ExpandableListView) findViewById(R.id.list_history_file);
    }

    @Override
    public void showEmpty(boolean show) {
        findViewById(R.id.tv_history_empty).setVisibility(show ? View.VISIBLE : View.GONE);
        // The empty word and the list are always swapped together, so only one is visible.
        getListView().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCommonProgressDialog(int messageId) {
        // Not cancelable, so it stays until dismissCommonProgressDialog is called; a second show
        // replaces the reference kept here.
        progressDialog = new AlertDialog.Builder(getActivity()).setMessage(messageId).setCancelable(false).show();
    }

    @Override
    public void dismissCommonProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The screen's bar counts what is checked on all its tabs.
     */
    @Override
    public void refreshSelectHint(int selectCount) {
        // selectCount is ignored; outside a HistoryFileActivityPresenter host, nothing happens.
        if (getActivity() instanceof HistoryFileActivityPresenter) {
            ((HistoryFileActivityPresenter) getActivity()).refreshSelectHint();
        }
    }
}
