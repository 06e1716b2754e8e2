/*
 * Reports each file transfer's progress and outcome to the host, separately for sending and
 * receiving; only a failed receive carries an error code, and only receiving reports a pause.
 */
package com.ralvalor.imsdk.callback;

import com.ralvalor.imsdk.model.IMFileInfo;

public interface IMFileInfoCallback {
    int SendFileProgressUpdate(IMFileInfo fileInfo);

    int SendFileFail(IMFileInfo fileInfo);

    int SendFileFinish(IMFileInfo fileInfo);

    int ReceiveFileProgressUpdate(IMFileInfo fileInfo);

    int ReceiveFileFail(int errorCode, IMFileInfo fileInfo);

    int ReceiveFileFinish(IMFileInfo fileInfo);

    int ReceiveFilePaused(IMFileInfo fileInfo);
}
