/*
 * View calls the files tab's fragment makes: its list, the empty state, a progress dialog, and the
 * checked-count hint.
 */
package com.ralvalor.im.lib.historyfile.vu;

import android.widget.ExpandableListView;

import com.ralvalor.im.lib.filemanage.view.FragmentVu;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileListCommand;

/**
 * The history file tab's view: the files by date.
 */
public interface IHistoryFileListFragmentVu extends FragmentVu<IHistoryFileListCommand> {
    ExpandableListView getListView();

    void showEmpty(boolean show);

    void showCommonProgressDialog(int messageId);

    void dismissCommonProgressDialog();

    void refreshSelectHint(int selectCount);
}
