/*
 * Runs one long test in four steps that share the host and the chat list. Step one sends a file
 * picked in the explorer. Step two downloads and previews a picture. Step three pauses and resumes
 * a large download. Step four fails the download of an expired file. Position i in the list is the
 * i-th message, and each step expects exactly one new row, so waits on the counts 1, 2, 3 and 4
 * depend on the steps running in this order. File state is always read again from the SDK client,
 * not from the adapter's items.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.squareup.otto.Subscribe;
import com.google.gson.JsonParser;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.file.ui.activity.FileExplorerActivity;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Files in the chat with bob: one picked in the file explorer is sent and reaches him; his picture
 * comes into its row and opens in the preview; his file downloads on its screen with progress,
 * pauses, resumes and opens when done; one the server no longer has shows that it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. This is large enough that, with the download rate set
     * below, the transfer is still running when pause is pressed.
     */
    private static final int BIG = 2 * 1024 * 1024;

    private KitHost host;
    private ListView list;

    private TalkMessageBean message(int position) {
        return (TalkMessageBean) list.getAdapter().getItem(position);
    }

    /**
     * Fetches the message from the client on every call, so each check sees the SDK's current
     * state and not a stale copy.
     */
    private IMFileInfo fileOf(long msgId) {
        return ImUiKit.getInstance().getComponent().imClient().getMessage(msgId).getFileInfo();
    }

    @Test
    public void filesGoBothWays() throws Exception {
        host = new KitHost();
        host.start("alice");
        // Writes the one file that the explorer is expected to list, in the kit's own file folder.
        File kept = new File(FileUtils.getFilePath(), "report.txt");
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write("quarterly numbers".getBytes("UTF-8"));
        }

        // Only records the start intent. The next line builds the activity from it, so the chat
        // opens for bob with session type 1.
        IntentParam.startChatActivity(host.app, "bob", 1);
        ChatListActivity chat = Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        list = (ListView) chat.findViewById(R.id.list_chat);
        host.await(() -> list.getAdapter() != null);

        chat.startToFileExplorer();
        // Taking the request form of the intent lets receiveResult below deliver the explorer's
        // result back to this request.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, pick).setup().get();
        ListView files = (ListView) explorer.findViewById(R.id.list_file);
        host.await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        assertEquals("report.txt", files.getAdapter().getItem(0));
        files.setItemChecked(0, true);
        explorer.findViewById(R.id.btn_send_files).performClick();
        // Robolectric does not pass results between activities by itself, so the explorer's result
        // intent is handed to the chat by hand.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        host.await(() -> list.getAdapter().getCount() == 1);
        // Polls the server's view of bob's inbox until it holds exactly one item with t equal to
        // 4, the same type code this test passes to sendFileAs for plain files.
        host.await(() -> host.pull("bob").size() == 1 && host.pull("bob").get(0).getAsJsonObject().get("t").getAsInt() == 4);
        // The field "c" holds the message content as JSON text, so it is parsed a second time to
        // read the file name.
        JsonObject sent = JsonParser.parseString(host.pull("bob").get(0).getAsJsonObject().get("c").getAsString())
                .getAsJsonObject();
        assertEquals("report.txt", sent.get("fileName").getAsString());

        // Type 3 is the code that FileUtils.getPathFor sends to the image folder.
        host.server.sendFileAs("bob", "alice", 1, 3, "cat.png", new byte[2048]);
        host.await(() -> list.getAdapter().getCount() == 2);
        View picture = list.getAdapter().getView(1, null, list);
        // The retry icon starts the picture's download. The icon should disappear once the file
        // state is STATE_DONE.
        picture.findViewById(R.id.img_retry_download).performClick();
        host.await(() -> fileOf(message(1).getId()).getFileState() == IMFileInfo.STATE_DONE);
        // Builds the row again on each poll, because the view taken above does not update.
        host.await(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.img_retry_download)
                .getVisibility() == View.GONE);
        // Tapping a downloaded picture opens the preview screen, not the download screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_message_container).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewActivity previewed = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        host.await(() -> previewed.findViewById(R.id.img_preview).getVisibility() == View.VISIBLE);

        // A slow network, so that the download is still going when the user pauses it.
        host.server.setDownloadRate(BIG / 2);
        host.server.sendFileAs("bob", "alice", 1, 4, "big.zip", new byte[BIG]);
        host.await(() -> list.getAdapter().getCount() == 3);

        // Tapping a file row opens the download screen for that file.
        list.getAdapter().getView(2, null, list).findViewById(R.id.layout_message_container).performClick();
        Intent download = shadowOf(chat).getNextStartedActivity();
        FileDownloadActivity downloading = Robolectric.buildActivity(FileDownloadActivity.class, download).setup().get();
        TextView action = (TextView) downloading.findViewById(R.id.btn_download);
        // Waits until the screen has loaded the file name, so its button label can be trusted.
        host.await(() -> "big.zip".equals(((TextView) downloading.findViewById(R.id.tv_file_name)).getText().toString()));
        // The user pauses as soon as the download shows its progress.
        final boolean[] paused = new boolean[1];
        // Pauses from inside the first progress event, while the button still reads "暂停", so the
        // pause lands mid-transfer. The flag makes sure it clicks only once.
        BusProvider.getInstance().register(new Object() {
            @Subscribe
            public void onProgress(IMProxyFileEvent.ReceiveFileProgressUpdateEvent event) {
                if (!paused[0] && "暂停".equals(action.getText().toString())) {
                    paused[0] = true;
                    action.performClick();
                }
            }
        });
        // This first click starts the download, and the subscriber above then pauses it.
        action.performClick();
        long msgId = message(2).getId();
        host.await(() -> fileOf(msgId).getFileState() == IMFileInfo.STATE_PAUSE);
        // Fewer bytes than the full file proves that the pause stopped the transfer part-way.
        assertTrue(fileOf(msgId).getTranslateSize() < BIG);
        host.await(() -> "继续下载".equals(action.getText().toString()));
        // Resumes the download. The button reads "打开" only once the download has finished.
        action.performClick();
        host.await(() -> "打开".equals(action.getText().toString()));
        // The file on disk must be exactly BIG bytes, so the resumed download added up to the
        // whole file.
        assertEquals(BIG, new File(fileOf(msgId).getFilePath()).length());
        // With the file complete, the same button opens it through an ACTION_VIEW intent.
        action.performClick();
        Intent open = shadowOf(downloading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        host.server.sendFileAs("bob", "alice", 1, 4, "old.pdf", new byte[16]);
        host.await(() -> list.getAdapter().getCount() == 4);
        // Expires the file after its message arrived and before any download, so the server can no
        // longer serve it.
        host.server.expireFile(fileOf(message(3).getId()).getFileId());
        list.getAdapter().getView(3, null, list).findViewById(R.id.layout_message_container).performClick();
        FileDownloadActivity failing = Robolectric.buildActivity(FileDownloadActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView retry = (TextView) failing.findViewById(R.id.btn_download);
        retry.performClick();
        // On failure, the size label ends with "失败" and the button returns to "下载", ready for
        // another try.
        host.await(() -> ((TextView) failing.findViewById(R.id.tv_file_size)).getText().toString().endsWith("失败"));
        assertEquals("下载", retry.getText().toString());
        host.stop();
    }
}
