/*
 * Declares what the history-file screen's view offers its presenter: installing the pager adapter,
 * toggling the empty state, showing the selection count, refreshing, and setting the operate
 * action.
 */
package com.ralvalor.im.lib.historyfile.vu;

import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvalor.im.lib.filemanage.view.ActivityVu;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileActivityPresenterCommand;

public interface IHistoryFileActivityPresenterVu extends ActivityVu<IHistoryFileActivityPresenterCommand> {
    void setFragmentAdapter(FragmentPagerAdapter adapter);
    void showEmpty(boolean show);
    void refreshSelectHint(int selectCount);
    void refreshUI();
    void setOperateAction(int action);
}
