/*
 * Covers group read receipts, which go to a local HTTPS file service, and file transfer between
 * alice and bob. The file service's port is reserved in `setUp`, but the service is started only
 * by `startMss`. This lets one test mark a message read while the service is down, and then check
 * that the stored read state is sent again once it is up. `groupMessageReadByBob` and
 * `assertAliceSeesBobRead` frame both receipt tests. `bobReceivesFileFromAlice` prepares the
 * download tests, which check progress events, the stored file state and the downloaded bytes.
 */
package com.ralvalor.imsdk;

import static com.ralvalor.imsdk.SdkRecorder.await;
import static com.ralvalor.imsdk.SdkRecorder.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.ralvalor.im.uikit.R;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.standin.ImServer;
import com.ralvalor.standin.MssServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Read receipts over the HTTPS stand-in and file transfer through the file server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImClientReceiptAndFileTest {
    private final ImServer server = new ImServer();
    /**
     * Built on the same `server`, so receipts sent to it can be checked against the group's
     * members.
     */
    private final MssServer mss = new MssServer(server);
    private int port;
    private int mssPort;
    private boolean mssStarted;

    @Before
    public void setUp() throws Exception {
        port = server.start(0);
        server.addGroup("team", "alice", "bob", "carol");
        // The port is only reserved here and is closed straight away. Until `startMss` runs,
        // nothing answers at the address given to the client.
        ServerSocket free = new ServerSocket(0);
        mssPort = free.getLocalPort();
        free.close();
    }

    @After
    public void tearDown() {
        server.stop();
        // Stops the file service only in tests that started it.
        if (mssStarted) {
            mss.stop();
        }
    }

    private void startMss() throws Exception {
        mss.start(mssPort);
        mssStarted = true;
    }

    /**
     * Points the client at the file service and passes the keystore as its resource id in string
     * form, with an empty CERT value.
     */
    private SdkRecorder loginWithMss(String account) {
        Map<String, String> config = new HashMap<>();
        config.put(ImSdkConfigManager.MSS_URL, "https://127.0.0.1:" + mssPort + "/");
        config.put(ImSdkConfigManager.KEY_STORE, String.valueOf(R.raw.im_uikit_mss_keystore));
        config.put(ImSdkConfigManager.CERT, "");
        return login(account, port, config);
    }

    /**
     * Counts read states still waiting in `group_msg_state`; they are removed once the service has
     * taken them.
     */
    private static long storedStates() {
        return DatabaseUtils.queryNumEntries(ImSdkDbUtils.getDb(), "group_msg_state");
    }

    /**
     * alice writes to the group; bob receives it and marks it read.
     */
    private IMMessage groupMessageReadByBob(Consumer<SdkRecorder> afterMarking) {
        // Alice sends and is released before bob logs in, as on one phone. `afterMarking` runs
        // while bob is still logged in, so it can wait for, or trigger, the upload of his read
        // state.
        SdkRecorder alice = loginWithMss("alice");
        IMMessage sent = alice.client.sendMessage("team", 2, IMMessage.TYPE_TEXT, "all read this", false, false, null);
        await(() -> alice.lastChange(sent.getIMMessageId()) != null);
        alice.client.release();
        SdkRecorder bob = loginWithMss("bob");
        await(() -> bob.newMessages.size() == 1);
        bob.client.changeGroupRead(Collections.singletonList(bob.newMessages.get(0).getIMMessageId()));
        afterMarking.accept(bob);
        bob.client.release();
        return sent;
    }

    private void assertAliceSeesBobRead(IMMessage sent) {
        SdkRecorder alice = loginWithMss("alice");
        // The first call starts a fetch whose answer arrives in `receipts`; its return value is
        // ignored. The team has alice, bob and carol, and the sender is left out, so the answer is
        // read [bob] and unread [carol]. The second call returns what the client stored from that
        // answer.
        alice.client.getReceiptList(sent.getIMMessageId());
        await(() -> alice.receipts.size() == 1);
        assertEquals(Collections.singletonList("bob"), alice.receipts.get(0).get("read"));
        assertEquals(Collections.singletonList("carol"), alice.receipts.get(0).get("unread"));
        Map<String, List<String>> stored = alice.client.getReceiptList(sent.getIMMessageId());
        assertEquals(Collections.singletonList("bob"), stored.get("read"));
        alice.client.release();
    }

    @Test
    public void readStateOfAGroupMessageReachesItsSender() throws Exception {
        startMss();
        // With the service already up, bob's read state is uploaded and the stored row goes away.
        IMMessage sent = groupMessageReadByBob(bob -> await(() -> storedStates() == 0));
        assertAliceSeesBobRead(sent);

        // a keystore its password does not open: the client still starts
        Map<String, String> config = new HashMap<>();
        config.put(ImSdkConfigManager.KEY_STORE, String.valueOf(R.raw.im_uikit_mss_keystore));
        // A CERT value that does not open the keystore still lets carol's client start and be
        // released without an exception.
        config.put(ImSdkConfigManager.CERT, "not its password");
        login("carol", port, config).client.release();
    }

    @Test
    public void readStatesTheServiceDidNotTakeAreSentAgainOnReconnect() throws Exception {
        IMMessage sent = groupMessageReadByBob(bob -> {
            try {
                // The half-second pause gives the first upload time to fail while the service is
                // down. The state then stays stored, and the count is 1.
                Thread.sleep(500);
                assertEquals(1, storedStates());
                startMss();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Reporting connect state 10000 makes the client send the stored read state again, now
            // that the service is running; the count goes back to 0.
            bob.client.onPushConnectState(10000);
            await(() -> storedStates() == 0);
        });
        assertAliceSeesBobRead(sent);
    }
    private File randomFile(int size) throws Exception {
        byte[] bytes = new byte[size];
        // A fixed seed of 7 gives the same 102400 bytes on every run. Every call writes to the
        // same "report.pdf" in the cache directory.
        new Random(7).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * alice uploads the file and sends bob the message naming it; bob logs in and gets it.
     */
    private SdkRecorder bobReceivesFileFromAlice(File file) {
        SdkRecorder alice = login("alice", port);
        IMFileInfo info = new IMFileInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(file.getName());
        info.setFileSize(file.length());
        info.setSuffix("pdf");
        // Waits for the send to reach the success state. It then checks that the upload reported
        // "sendFinish:100" before alice is released.
        IMMessage sent = alice.client.sendFile("bob", 1, 4, info, false);
        await(() -> alice.lastChange(sent.getIMMessageId()) != null
                && alice.lastChange(sent.getIMMessageId()).getMessageState() == IMMessage.STATE_SEND_SUCCESS);
        assertTrue(alice.fileEvents.contains("sendFinish:100"));
        alice.client.release();
        SdkRecorder bob = login("bob", port);
        await(() -> bob.newMessages.size() == 1);
        return bob;
    }

    @Test
    public void fileSentByAliceDownloadsByteForByte() throws Exception {
        File file = randomFile(100 * 1024);
        SdkRecorder bob = bobReceivesFileFromAlice(file);
        IMMessage received = bob.newMessages.get(0);
        assertEquals("report.pdf", received.getFileInfo().getFileName());
        // `OK` only means the download started; completion is signalled by "receiveFinish:100".
        assertEquals(ImClient.OK, bob.client.downloadFile(received.getIMMessageId()));
        await(() -> bob.fileEvents.contains("receiveFinish:100"));
        // More than two events, the first of them progress, shows that progress was reported
        // before the finish.
        assertTrue(bob.fileEvents.size() > 2);
        assertTrue(bob.fileEvents.get(0).startsWith("receiveProgress:"));
        IMFileInfo done = bob.client.getMessage(received.getIMMessageId()).getFileInfo();
        assertEquals(IMFileInfo.STATE_DONE, done.getFileState());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(done.getFilePath()).toPath()));
        // downloaded again from the start: it replaces what is there
        bob.fileEvents.clear();
        assertEquals(ImClient.OK, bob.client.downloadFile(received.getIMMessageId()));
        await(() -> bob.fileEvents.contains("receiveFinish:100"));
        assertEquals(file.length(), new File(done.getFilePath()).length());
        bob.client.release();
    }

    @Test
    public void pausedDownloadGoesOnFromWhereItStopped() throws Exception {
        File file = randomFile(100 * 1024);
        SdkRecorder bob = bobReceivesFileFromAlice(file);
        long msgId = bob.newMessages.get(0).getIMMessageId();
        // Pauses from inside the first progress callback, so the download stops partway.
        bob.onReceiveProgress = () -> bob.client.pauseFile(msgId);
        bob.client.downloadFile(msgId);
        await(() -> bob.fileEvents.stream().anyMatch(event -> event.startsWith("receivePaused")));
        IMFileInfo paused = bob.client.getMessage(msgId).getFileInfo();
        assertEquals(IMFileInfo.STATE_PAUSE, paused.getFileState());
        // The paused state records a byte count strictly between 0 and the file length, and the
        // file on disk holds exactly that many bytes.
        assertTrue(paused.getTranslateSize() > 0 && paused.getTranslateSize() < file.length());
        assertEquals(paused.getTranslateSize(), new File(paused.getFilePath()).length());

        bob.fileEvents.clear();
        assertEquals(ImClient.OK, bob.client.resumeFile(msgId));
        await(() -> bob.fileEvents.contains("receiveFinish:100"));
        int firstPercent = Integer.parseInt(bob.fileEvents.get(0).replace("receiveProgress:", ""));
        // The first progress after `resumeFile` is already above the paused percentage, which
        // shows the download continued rather than restarting. The final bytes then match the
        // source.
        assertTrue(firstPercent > paused.getPercent());
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                Files.readAllBytes(new File(bob.client.getMessage(msgId).getFileInfo().getFilePath()).toPath()));
        bob.client.release();
    }
}
