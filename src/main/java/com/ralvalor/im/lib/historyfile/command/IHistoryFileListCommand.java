package com.ralvalor.im.lib.historyfile.command;

import com.ralvalor.im.lib.filemanage.commend.Command;

/**
 * What the history file tab's view and bar ask of it.
 */
public interface IHistoryFileListCommand extends Command {

    /**
     * Downloads the checked files.
     */
    void downloadFiles();

    /**
     * Passes the checked files on through the share picker.
     */
    void transmitFiles();

    /**
     * Deletes the checked files' messages, once the user confirms.
     */
    void removeFiles();

    /**
     * The number of date categories shown.
     */
    int getDataSize();
}
