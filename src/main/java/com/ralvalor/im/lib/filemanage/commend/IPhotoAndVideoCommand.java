package com.ralvalor.im.lib.filemanage.commend;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileListCommand;

/**
 * The pictures-and-videos tab: the file tab's actions, and its grid's taps.
 */
public interface IPhotoAndVideoCommand extends IHistoryFileListCommand {

    /**
     * A date's title: its pictures show or hide.
     */
    void onTitleClick(HistoryFileCategory category);

    /**
     * A picture or video: checked in select mode, else shown.
     */
    void onItemClick(TalkMessageBean bean);

    /**
     * Lets a grid cell decide whether a tap checks its item or shows it.
     */
    boolean isSelectMode();
}
