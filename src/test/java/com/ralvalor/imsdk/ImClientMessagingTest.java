/*
 * Runs the SDK client against a local IM server on a free port. Alice and bob log in one after the
 * other, and each account is released before the next logs in. Each test drives sends, recalls,
 * @-reminders, paged history, deletion, a refused send and a failed login. `SdkRecorder` holds the
 * client together with the lists of callbacks it recorded, and `await` polls until they show the
 * expected result. `attRows` reads the SDK's database directly, and both accounts share it.
 */
package com.ralvalor.imsdk;

import static com.ralvalor.imsdk.SdkRecorder.await;
import static com.ralvalor.imsdk.SdkRecorder.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.util.ToolUtils;
import com.ralvalor.standin.ImServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Two accounts, logged in one after the other as on one phone, talk through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImClientMessagingTest {
    private final ImServer server = new ImServer();
    private int port;

    @Before
    public void setUp() throws Exception {
        // `start(0)` lets the server pick a port; every login in the test connects to the returned
        // one.
        port = server.start(0);
        server.addGroup("team", "alice", "bob");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a message, waits until the recorder has seen a change for its id, and then re-reads it
     * from the client. The returned message therefore carries the state set by the server's
     * answer, success or failure.
     */
    private IMMessage sendAndWait(SdkRecorder recorder, String to, int type, int msgType, String text,
                                  List<String> at) {
        IMMessage msg = recorder.client.sendMessage(to, type, msgType, text, false, false, at);
        await(() -> recorder.lastChange(msg.getIMMessageId()) != null);
        return recorder.client.getMessage(msg.getIMMessageId());
    }

    @Test
    public void textReachesTheOtherAccountAndItsUnreadClears() {
        SdkRecorder alice = login("alice", port);
        IMMessage sent = sendAndWait(alice, "bob", 1, IMMessage.TYPE_TEXT, "hello bob", null);
        assertEquals(IMMessage.STATE_SEND_SUCCESS, sent.getMessageState());
        // Alice's session with bob is flagged "bob_1": peer id plus single-chat type 1.
        assertEquals("bob_1", alice.client.getSessionList("", 0, 0).get(0).getSessionFlag());
        alice.client.release();

        SdkRecorder bob = login("bob", port);
        await(() -> bob.newMessages.size() == 1);
        assertEquals("hello bob", bob.newMessages.get(0).getContent());
        List<IMSession> sessions = bob.client.getSessionList("", 0, 0);
        assertEquals("alice_1", sessions.get(0).getSessionFlag());
        // One unread message in "alice_1"; clearing it makes the total count, requested with a
        // null flag, drop to 0.
        assertEquals(1, bob.client.getUnreadCount("alice_1"));
        bob.client.clearUnread("alice_1");
        assertEquals(0, bob.client.getUnreadCount(null));
        bob.client.release();
    }

    @Test
    public void recallReplacesTheMessageOnBothSides() {
        SdkRecorder alice = login("alice", port);
        IMMessage sent = sendAndWait(alice, "bob", 1, IMMessage.TYPE_TEXT, "oops", null);
        alice.client.release();
        SdkRecorder bob = login("bob", port);
        await(() -> bob.newMessages.size() == 1);
        bob.client.release();

        alice = login("alice", port);
        assertEquals(ImClient.OK, alice.client.recall(sent.getIMMessageId()));
        // `alice` is reassigned above, so the lambda needs this effectively final copy.
        SdkRecorder aliceNow = alice;
        await(() -> aliceNow.recalled.size() == 1);
        IMMessage mine = alice.client.getMessage(sent.getIMMessageId());
        assertEquals(IMMessage.STATE_RECALL_SUCCESS, mine.getMessageState());
        // The recalled message keeps its state as recalled, and its content is replaced by the
        // sender's name followed by " recalled a message". Bob, logging in later, sees the same
        // replacement in his only message.
        assertEquals("alice recalled a message", mine.getContent());
        alice.client.release();

        SdkRecorder bobAgain = login("bob", port);
        await(() -> bobAgain.recalled.size() == 1);
        List<IMMessage> theirs = bobAgain.client.getMessageList("alice_1", true, 0, 20);
        assertEquals(1, theirs.size());
        assertEquals(IMMessage.STATE_RECALL_SUCCESS, theirs.get(0).getMessageState());
        assertEquals("alice recalled a message", theirs.get(0).getContent());
        bobAgain.client.release();
    }

    @Test
    public void atMessageRemindsTheAccountItNames() {
        SdkRecorder alice = login("alice", port);
        IMMessage sent = sendAndWait(alice, "team", 2, IMMessage.TYPE_AT_TEXT, "@bob look", Arrays.asList("bob"));
        // On the sending side, the reminder row gets a server id while RECEIVED stays 0. The table
        // is shared with bob's login, which adds a row with RECEIVED = 1.
        await(() -> attRows("ATT_SERVER_ID IS NOT NULL AND RECEIVED = 0") == 1);
        alice.client.release();

        SdkRecorder bob = login("bob", port);
        await(() -> attRows("RECEIVED = 1") == 1);
        // @-messages are also filed under the resident tag's session: one unread, last message the
        // @-text, with the same server id as alice's message and extra state 1.
        IMSession resident = bob.client.getSession(ToolUtils.getResidentTag());
        assertEquals(1, resident.getUnreadCount());
        assertEquals("@bob look", resident.getLastMessage().getContent());
        List<IMMessage> reminded = bob.client.getMessageList(ToolUtils.getResidentTag(), true, 0, 20);
        assertEquals(sent.getServerId(), reminded.get(0).getServerId());
        assertEquals(1, reminded.get(0).getExtraState());
        bob.client.release();
    }

    @Test
    public void aPullOfManyPagesIsListedInTheServersOrder() {
        // Messages "01" to "45" are zero-padded, so their expected order can be rebuilt with
        // `String.format`.
        for (int i = 1; i <= 45; i++) {
            server.sendAs("bob", "alice", 1, String.format("%02d", i));
        }
        SdkRecorder alice = login("alice", port);
        await(() -> alice.newMessages.size() == 45);
        List<IMMessage> listed = alice.client.getMessageList("bob_1", true, 0, 30);
        // With 45 messages and pages of 30, the first page holds 16 to 45. Paging back from its
        // oldest id gives 01 to 15, and prepending them yields 01 to 45 in order.
        List<IMMessage> before = alice.client.getMessageList("bob_1", true, listed.get(0).getIMMessageId(), 30);
        listed.addAll(0, before);
        for (int i = 0; i < 45; i++) {
            assertEquals(String.format("%02d", i + 1), listed.get(i).getContent());
        }
        assertEquals("45", alice.client.getSession("bob_1").getLastMessage().getContent());
        alice.client.release();
    }

    @Test
    public void aDeletedMessageStaysDeletedAfterTheNextPull() {
        SdkRecorder alice = login("alice", port);
        IMMessage sent = sendAndWait(alice, "bob", 1, IMMessage.TYPE_TEXT, "See you there", null);
        // Alice deletes her sent message locally. The push notice then makes the client pull,
        // which brings only bob's "ok" and does not restore the deleted one; `listed.size()` stays
        // at 1.
        alice.client.deleteMessages(Arrays.asList(sent.getIMMessageId()));
        server.sendAs("bob", "alice", 1, "ok");
        alice.client.onPushNotice();
        await(() -> alice.newMessages.size() == 1);
        List<IMMessage> listed = alice.client.getMessageList("bob_1", true, 0, 20);
        assertEquals(1, listed.size());
        assertEquals("ok", listed.get(0).getContent());
        alice.client.release();
    }

    private static int attRows(String where) {
        // Counts rows in `att_msg` under a raw WHERE clause; the cursor is closed even when the
        // read throws.
        Cursor cursor = ImSdkDbUtils.getDb().rawQuery("SELECT COUNT(*) FROM att_msg WHERE " + where, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void sendTheServerRefusesStaysFailedWithItsCode() {
        // "others" has carol as its only member, so alice's send fails with the server's
        // not-member code. `resend` still returns OK, which means only that the request was
        // accepted.
        server.addGroup("others", "carol");
        SdkRecorder alice = login("alice", port);
        IMMessage sent = sendAndWait(alice, "others", 2, IMMessage.TYPE_TEXT, "let me in", null);
        assertEquals(IMMessage.STATE_SEND_FAILED, sent.getMessageState());
        assertEquals(ImServer.CODE_NOT_MEMBER, sent.getFailCode());
        assertEquals(ImClient.OK, alice.client.resend(sent.getIMMessageId()));
        alice.client.release();
    }

    @Test
    public void loginToAServerThatIsNotThereReportsTheFailureState() throws Exception {
        // Opening and closing a ServerSocket yields a port that nothing listens on.
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        int nobody = free.getLocalPort();
        free.close();
        SdkRecorder alice = SdkRecorder.start("alice", nobody, new java.util.HashMap<>());
        // Waits for state 50024 in the recorded states and checks that 50010 never appeared.
        await(() -> alice.states.contains(50024));
        assertFalse(alice.states.contains(50010));
        alice.client.release();
    }
}
