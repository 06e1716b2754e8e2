/*
 * Exercises the share screen in four rounds that reuse one host and bob's message history. A
 * plain-text share goes to bob with a note. A forwarded file goes to two targets handed back
 * through `sendShareContact`. A text holding a web address arrives as a card, and a cancelled
 * share sends nothing. `open` waits until at least the two sessions are listed. `pickBob` and
 * `confirm` drive the list and the send dialog, and `tips` clicks the result dialog. The expected
 * size of bob's pulled messages climbs 4, 5, 6 across the rounds.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvalor.im.core.callback.OnShareOverCallback;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.share.ShareSessionListActivity;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share screen: another app's text goes to a picked session with the note after it and the
 * host hears the share is over; a forwarded file goes to two targets the host picked; a web
 * address goes as a web card; cancel sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSessionListActivityTest {
    private KitHost host;

    /**
     * Requires at least two rows, matching the two sessions (bob and team) created before the
     * first round.
     */
    private ActivityController<ShareSessionListActivity> open(Intent intent) {
        ActivityController<ShareSessionListActivity> controller =
                Robolectric.buildActivity(ShareSessionListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list_share);
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        return controller;
    }

    /**
     * Taps the session of bob in the list.
     */
    private void pickBob(ActivityController<ShareSessionListActivity> controller) {
        // Clicks every row whose name text is "bob", using freshly built row views from the
        // adapter.
        ListView list = (ListView) controller.get().findViewById(R.id.list_share);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("bob".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.performClick();
            }
        }
    }

    /**
     * Types the note into the latest dialog, then presses either send or cancel.
     */
    private void confirm(String note, boolean send) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.share_dialog_messageContent)).setText(note);
        dialog.findViewById(send ? R.id.share_dialog_send_btn : R.id.share_dialog_cancel_btn).performClick();
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog that has the requested button, clicks
     * the button, and pumps so the click's effects, such as finishing the activity, take place
     * before the caller asserts.
     */
    private void tips(int button) {
        host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.pump();
    }

    /**
     * Reads field "c" of a pulled message, which holds the message content.
     */
    private String content(JsonArray messages, int index) {
        return messages.get(index).getAsJsonObject().get("c").getAsString();
    }

    @Test
    public void sharesAndForwardsGoToThePickedSessions() throws Exception {
        host = new KitHost();
        host.server.addGroup("team", "alice", "bob");
        // A one-element array lets the anonymous callback record the context it receives.
        final Context[] over = new Context[1];
        ImUiKit.getInstance().registerOnShareOverCallback(new OnShareOverCallback() {
            @Override
            public void onShareOver(Context context) {
                over[0] = context;
            }
        });
        host.start("alice");
        host.server.sendAs("bob", "alice", 1, "hi");
        host.server.sendAs("bob", "team", 2, "hi team");
        // Waits until the client holds both sessions, so the share screen has both to list.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getSessionList("", 0, 0).size() == 2);

        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from another app");
        ActivityController<ShareSessionListActivity> shared = open(text);
        pickBob(shared);
        confirm("read this", true);
        host.await(() -> host.pull("bob").size() == 4);
        // Index 0 is the newest message, as the card check in a later round also shows. So the
        // note was sent after the shared text.
        assertEquals("read this", content(host.pull("bob"), 0));
        assertEquals("from another app", content(host.pull("bob"), 1));
        tips(DialogInterface.BUTTON_POSITIVE);
        // After the positive button, the share-over callback has received a context and the share
        // activity is finishing.
        assertTrue(over[0] != null && shared.get().isFinishing());
        shared.pause().stop().destroy();

        File report = new File(host.app.getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("numbers".getBytes("UTF-8"));
        }
        FileInfo file = new FileInfo();
        file.setFilePath(report.getAbsolutePath());
        file.setFileName("report.txt");
        file.setFileSize(report.length());
        file.setSuffix("txt");
        file.setFileType(11);
        Intent forward = new Intent("android.intent.action.FORWARD").putExtra("FORWARD_MSG_TYPE", 4)
                .putExtra("FORWARD_FILE", file);
        ActivityController<ShareSessionListActivity> forwarded = open(forward);
        // Tapping the new-session entry hands target selection to the host. The host answers
        // through `sendShareContact` with bob and carol, both as type 1, and the send dialog then
        // appears.
        forwarded.get().findViewById(R.id.tv_share_new_session).performClick();
        ImUiKit.getInstance().sendShareContact(1, Arrays.asList(new ShareBean("bob", 1), new ShareBean("carol", 1)));
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_send_btn) != null);
        confirm("", true);
        // The empty note adds no message: carol gets one and bob goes from 4 to 5.
        host.await(() -> host.pull("carol").size() == 1 && host.pull("bob").size() == 5);
        // Both copies carry type 4, the same value passed as FORWARD_MSG_TYPE.
        assertEquals(4, host.pull("carol").get(0).getAsJsonObject().get("t").getAsInt());
        assertEquals(4, host.pull("bob").get(0).getAsJsonObject().get("t").getAsInt());
        tips(DialogInterface.BUTTON_POSITIVE);
        forwarded.pause().stop().destroy();

        Intent web = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "see https://example.com/page").putExtra(Intent.EXTRA_SUBJECT, "Example");
        ActivityController<ShareSessionListActivity> webShared = open(web);
        pickBob(webShared);
        confirm("", true);
        // Bob goes from 5 to 6: one card and no note, since the note was empty.
        host.await(() -> host.pull("bob").size() == 6);
        JsonObject card = host.pull("bob").get(0).getAsJsonObject();
        assertEquals(5, card.get("t").getAsInt());
        // The card's content is itself a JSON string. Its web address is taken out of the
        // surrounding text, and its title comes from EXTRA_SUBJECT.
        JsonObject page = JsonParser.parseString(card.get("c").getAsString()).getAsJsonObject();
        assertEquals("https://example.com/page", page.get("webUri").getAsString());
        assertEquals("Example", page.get("title").getAsString());
        webShared.pause().stop().destroy();

        // Reuses the first text intent, but presses cancel. After a one-second settle, bob still
        // has 6 messages.
        ActivityController<ShareSessionListActivity> cancelled = open(text);
        pickBob(cancelled);
        confirm("never mind", false);
        host.settle(1000);
        assertEquals(6, host.pull("bob").size());
        host.stop();
    }
}
