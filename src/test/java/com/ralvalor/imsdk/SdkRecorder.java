/*
 * Drives an ImClient in Robolectric tests against a local HTTP server on the given port and
 * records what the SDK reports back. start fills the config from the account and port, then
 * registers this one object as all five callback handlers through init. login also blocks in await
 * until state code 50010 has been recorded. SDK threads append to the public lists while the test
 * thread reads them. Security callbacks return success without changing anything, and every sign
 * request is approved.
 */
package com.ralvalor.imsdk;

import static org.junit.Assert.fail;

import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;
import com.ralvalor.imsdk.security.SignResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * The host side of the SDK in tests: logs an account in and records what the SDK calls back.
 */
public class SdkRecorder implements CallbackFunction, IMSessionCallback, IMMessageCallback,
        IMFileInfoCallback, IMSecurityCallback {
    /**
     * Copy-on-write lists let SDK callback threads append while the test thread polls them in
     * await, with no extra locking; each append copies the array, which stays cheap at test
     * volumes.
     */
    public final List<Integer> states = new CopyOnWriteArrayList<>();
    public final List<IMMessage> newMessages = new CopyOnWriteArrayList<>();
    public final List<IMMessage> changed = new CopyOnWriteArrayList<>();
    public final List<IMMessage> recalled = new CopyOnWriteArrayList<>();
    public final List<Map<String, List<String>>> receipts = new CopyOnWriteArrayList<>();
    public final List<String> fileEvents = new CopyOnWriteArrayList<>();
    /**
     * Built from the Robolectric application, so a recorder can only be created inside a
     * Robolectric test.
     */
    public final ImClient client = new ImClient(RuntimeEnvironment.getApplication());
    //run once on the first receive progress
    public volatile Runnable onReceiveProgress;

    /**
     * Logs the account in at the stand-in and waits for init finished.
     */
    public static SdkRecorder login(String account, int port, Map<String, String> extra) {
        SdkRecorder recorder = start(account, port, extra);
        // The code is appended by ImSdkStateChange, which runs on an SDK thread, so this polls
        // rather than waits on a signal.
        await(() -> recorder.states.contains(50010));
        return recorder;
    }

    public static SdkRecorder start(String account, int port, Map<String, String> extra) {
        SdkRecorder recorder = new SdkRecorder();
        // Copies extra so the caller's map is left as it was; the five keys put below replace any
        // same keys in extra.
        Map<String, String> config = new HashMap<>(extra);
        config.put(ImSdkConfigManager.ACCOUNT, account);
        config.put(ImSdkConfigManager.CARD_ID, "card-" + account);
        config.put(ImSdkConfigManager.TICKET, "ticket-" + account);
        // The IM and file URLs both point at the same local port, each with a trailing slash.
        config.put(ImSdkConfigManager.IM_URL, "http://127.0.0.1:" + port + "/");
        config.put(ImSdkConfigManager.FILE_URL, "http://127.0.0.1:" + port + "/");
        recorder.client.setConfig(config);
        // The same recorder fills every callback slot, so all events land in its lists.
        recorder.client.init(recorder, recorder, recorder, recorder, recorder);
        return recorder;
    }

    public static SdkRecorder login(String account, int port) {
        return login(account, port, new HashMap<>());
    }

    /**
     * Checks the condition every 20 ms until it holds or 10000 ms have passed. A condition that is
     * already true returns without sleeping; one that turns true after 50 ms returns after about
     * three sleeps.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, an Error rather than an Exception, so the catch
                    // below lets it through unchanged.
                    fail("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, and an interrupted sleep, surface as test failures.
            throw new AssertionError(e);
        }
    }

    @Override
    public int NewIMMessageCome(IMSession session, List<IMMessage> messages) {
        // Keeps arrival order across calls; the session is not recorded.
        newMessages.addAll(messages);
        return 0;
    }

    @Override
    public int ImSdkStateChange(int code, String msg) {
        states.add(code);
        return 0;
    }

    @Override
    public int ImSdkNetworkChange(int netState) {
        return 0;
    }

    @Override
    public int CheckVersion(String version) {
        return 0;
    }

    @Override
    public String GetNoticeByAccount(String account, String groupId) {
        // The groupId is ignored; for account "bob" the text is "bob recalled a message".
        return account + " recalled a message";
    }

    @Override
    public int GetSendExt() {
        return 0;
    }

    @Override
    public void CacheSize(boolean canUse, long size) {
    }

    @Override
    public void ImSdkLog(int level, String tag, String msg, Throwable e) {
    }

    @Override
    public String getTicket() {
        return null;
    }

    @Override
    public SignResult requestSign(String type, String fileId) {
        // Every request is approved, signed as "user" and echoing type and fileId.
        return new SignResult(true, "user", type, fileId);
    }

    @Override
    public int IMSessionListChange(IMSession session, ChangeAction action) {
        return 0;
    }

    @Override
    public int IMSessionStrictlyDestroy(IMSession session) {
        return 0;
    }

    @Override
    public int IMMessageListChange(IMSession session, List<IMMessage> messages, ChangeAction action) {
        // Only ACT_SC changes are recorded; other actions return 0 and are dropped.
        if (action == ChangeAction.ACT_SC) {
            changed.addAll(messages);
        }
        return 0;
    }

    @Override
    public int IMMessageRecall(IMSession session, IMMessage message, int code) {
        recalled.add(message);
        return 0;
    }

    @Override
    public int IMMessageReceipts(long msgId, Map<String, List<String>> readUsers) {
        receipts.add(readUsers);
        return 0;
    }

    private int file(String event, IMFileInfo info) {
        // Each event is stored as the name and the info's percent joined by a colon, such as
        // "sendProgress:" followed by that percent.
        fileEvents.add(event + ":" + info.getPercent());
        return 0;
    }

    @Override
    public int SendFileProgressUpdate(IMFileInfo fileInfo) {
        return file("sendProgress", fileInfo);
    }

    @Override
    public int SendFileFail(IMFileInfo fileInfo) {
        return file("sendFail", fileInfo);
    }

    @Override
    public int SendFileFinish(IMFileInfo fileInfo) {
        return file("sendFinish", fileInfo);
    }

    @Override
    public int ReceiveFileProgressUpdate(IMFileInfo fileInfo) {
        // The hook is cleared before it runs, so later progress calls skip it; it runs before this
        // event is recorded.
        Runnable hook = onReceiveProgress;
        onReceiveProgress = null;
        if (hook != null) {
            hook.run();
        }
        return file("receiveProgress", fileInfo);
    }

    @Override
    public int ReceiveFileFail(int errorCode, IMFileInfo fileInfo) {
        return file("receiveFail", fileInfo);
    }

    @Override
    public int ReceiveFileFinish(IMFileInfo fileInfo) {
        return file("receiveFinish", fileInfo);
    }

    @Override
    public int ReceiveFilePaused(IMFileInfo fileInfo) {
        return file("receivePaused", fileInfo);
    }

    @Override
    public SecurityResult EncryptText(String message, SecurityPara para) {
        return done(message);
    }

    @Override
    public SecurityResult EncryptFile(String srcPath, String dstPath, SecurityPara para) {
        return done(dstPath);
    }

    @Override
    public SecurityResult DecryptText(String message, SecurityPara para) {
        return done(message);
    }

    @Override
    public SecurityResult DecryptFile(String srcPath, String dstPath, SecurityPara para) {
        return done(dstPath);
    }

    private static SecurityResult done(String result) {
        // Result code 0 with the result set: text comes back as given, and files answer with
        // dstPath, which nothing here writes.
        SecurityResult securityResult = new SecurityResult(0);
        securityResult.setResult(result);
        return securityResult;
    }

    public IMMessage lastChange(long msgId) {
        // Keeps the last match, so the newest recorded change for the id wins; null when the id
        // never changed with ACT_SC.
        IMMessage last = null;
        for (IMMessage msg : new ArrayList<>(changed)) {
            if (msg.getIMMessageId() == msgId) {
                last = msg;
            }
        }
        return last;
    }
}
