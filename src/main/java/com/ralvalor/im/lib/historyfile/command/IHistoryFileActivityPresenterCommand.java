package com.ralvalor.im.lib.historyfile.command;

import com.ralvalor.im.lib.filemanage.commend.Command;

/**
 * What the history files screen's view asks of it.
 */
public interface IHistoryFileActivityPresenterCommand extends Command {

    /**
     * Select mode on (HistoryFileAdapterPresenter.MODE_SELECT) or off (MODE_NORMAL).
     */
    void setOperateAction(int action);

    /**
     * These are implicitly public static final. The values must stay distinct for onBarAction to
     * tell the actions apart.
     */
    int BAR_DOWNLOAD = 0;
    int BAR_TRANSMIT = 1;
    int BAR_REMOVE = 2;

    /**
     * The bar's BAR_DOWNLOAD, BAR_TRANSMIT or BAR_REMOVE on the tab shown (0 pictures and videos,
     * 1 files).
     */
    void onBarAction(int tab, int barAction);
}
