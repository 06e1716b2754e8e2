/*
 * Runs the history-file screens of one chat in a single test: HistoryFileActivityPresenter with
 * its picture grid and file tab, HistoryFilePreviewActivity, and ShareSessionListActivity. Three
 * files from bob arrive first. open() starts a history through ImUiKit and builds it from the
 * recorded intent. fileRow and file read child rows of group 0 in the expandable list. img_add
 * toggles selection and the bar buttons act on the checked rows, so the click order decides what
 * is selected at each step.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter;
import com.ralvalor.im.lib.share.ShareSessionListActivity;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * bob's picture and two files in the history of the chat with him: both tabs show them by date,
 * the dates open; the picture shows in the preview once it is here; a checked file downloads with
 * its progress shown and then opens as it is; checked files are passed on to a session; a checked
 * file is deleted from the list and the store and the count starts again; carol's history is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFileActivityTest {
    /**
     * Holds the fake server; shared by open() and the test body.
     */
    private KitHost host;
    /**
     * A plain activity used as the context that starts each history screen.
     */
    private AppCompatActivity app;

    /**
     * Asks ImUiKit to open the talker's history from app, then builds and sets up the activity
     * from the intent Robolectric recorded on app.
     */
    private HistoryFileActivityPresenter open(String talker) {
        ImUiKit.getInstance().openHistoryChatFile(app, talker, 1, false);
        return Robolectric.buildActivity(HistoryFileActivityPresenter.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Builds a fresh child view of group 0 with no recycled view, so each call shows that file's
     * current state.
     */
    private View fileRow(ExpandableListView list, int child) {
        return list.getExpandableListAdapter().getChildView(0, child, false, null, list);
    }

    /**
     * Returns the message bean behind that child of group 0.
     */
    private TalkMessageBean file(ExpandableListView list, int child) {
        return (TalkMessageBean) list.getExpandableListAdapter().getChild(0, child);
    }

    @Test
    public void historyFilesShowDownloadDeleteAndPassOn() throws Exception {
        host = new KitHost();
        host.start("alice");
        app = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.server.sendFileAs("bob", "alice", 1, 3, "cat.png", new byte[1024]);
        host.server.sendFileAs("bob", "alice", 1, 4, "a.pdf", new byte[300 * 1024]);
        host.server.sendFileAs("bob", "alice", 1, 4, "b.zip", new byte[2048]);
        // All three arrivals are awaited before the history opens.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 3);

        HistoryFileActivityPresenter history = open("bob");
        host.await(() -> history.findViewById(R.id.recycler_history) != null
                && ((RecyclerView) history.findViewById(R.id.recycler_history)).getAdapter() != null);
        RecyclerView grid = (RecyclerView) history.findViewById(R.id.recycler_history);
        // The grid reports two items for the one picture. Position 1 is bound by hand through a
        // new ViewHolder and clicked to start the preview.
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder picture = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(picture, 1);
        picture.itemView.performClick();
        HistoryFilePreviewActivity preview = Robolectric.buildActivity(HistoryFilePreviewActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The preview shows its image only once the picture is there, hence the wait.
        host.await(() -> preview.findViewById(R.id.img_preview).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.tv_tab_file).performClick();
        host.await(() -> history.findViewById(R.id.list_history_file) != null);
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.list_history_file);
        ExpandableListAdapter files = list.getExpandableListAdapter();
        // Both files fall in one date group, expanded from the start.
        assertEquals(1, files.getGroupCount());
        assertEquals(2, files.getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));

        // img_add turns selection on and shows the bar.
        history.findViewById(R.id.img_add).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_history_bar).getVisibility());
        // The test does not depend on which file comes first; pdf is whichever child index holds
        // a.pdf.
        int pdf = "a.pdf".equals(file(list, 0).getFileInfo().getFileName()) ? 0 : 1;
        fileRow(list, pdf).performClick();
        host.pump();
        // After pump, one checked row sets the count text.
        assertEquals("已选择1项", ((TextView) history.findViewById(R.id.tv_select_count)).getText().toString());
        final List<String> shown = new ArrayList<>();
        // On each progress event, the subscriber records the pdf row's info text as shown at that
        // moment. The last reading must end in %, and once done the text ends in 已下载.
        BusProvider.getInstance().register(new Object() {
            @Subscribe
            public void onProgress(IMProxyFileEvent.ReceiveFileProgressUpdateEvent event) {
                shown.add(((TextView) fileRow(list, pdf).findViewById(R.id.tv_history_file_info)).getText().toString());
            }
        });
        history.findViewById(R.id.btn_history_download).performClick();
        // The download runs off the click, so the bean's state is polled.
        host.await(() -> file(list, pdf).getFileInfo().getFileState() == IMFileInfo.STATE_DONE);
        assertTrue(shown.toString(), shown.size() > 0 && shown.get(shown.size() - 1).endsWith("%"));
        assertTrue(((TextView) fileRow(list, pdf).findViewById(R.id.tv_history_file_info)).getText().toString().endsWith("已下载"));
        // Toggling selection off makes a tap open the file with ACTION_VIEW instead of checking
        // it. The stored file has the full 300 × 1024 = 307200 bytes.
        history.findViewById(R.id.img_add).performClick();
        fileRow(list, pdf).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(history).getNextStartedActivity().getAction());
        assertEquals(300 * 1024, new File(file(list, pdf).getFileInfo().getFilePath()).length());
        // Selection on again, with the pdf checked for the transmit button.
        history.findViewById(R.id.img_add).performClick();
        fileRow(list, pdf).performClick();

        history.findViewById(R.id.btn_history_transmit).performClick();
        // Transmit starts the share list for a result and passes the checked FileInfo list under
        // selectFile.
        Intent passOn = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(ShareSessionListActivity.class.getName(),
                host.app.getPackageManager().resolveActivity(passOn, 0).activityInfo.name);
        @SuppressWarnings("unchecked")
        List<FileInfo> passed = (List<FileInfo>) passOn.getSerializableExtra("selectFile");
        assertEquals("a.pdf", passed.get(0).getFileName());
        ActivityController<ShareSessionListActivity> share = Robolectric.buildActivity(ShareSessionListActivity.class,
                passOn).setup();
        ListView sessions = (ListView) share.get().findViewById(R.id.list_share);
        // One session is listed; clicking it and then the dialog's send button passes the file on.
        host.await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1);
        sessions.getAdapter().getView(0, null, sessions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_send_btn).performClick();
        // bob's newest message now comes from alice and has the same t value 4 the files were sent
        // with.
        host.await(() -> host.pull("bob").get(0).getAsJsonObject().get("f").getAsString().equals("alice"));
        assertEquals(4, host.pull("bob").get(0).getAsJsonObject().get("t").getAsInt());
        share.pause().stop().destroy();

        // The id is read before the row is deleted.
        long pdfId = file(list, pdf).getId();
        // Remove asks for confirmation, and the positive button confirms.
        history.findViewById(R.id.btn_history_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only b.zip remains, the client no longer finds the message, and the count text resets to
        // 0.
        host.await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("b.zip", file(list, 0).getFileInfo().getFileName());
        assertNull(ImUiKit.getInstance().getComponent().imClient().getMessage(pdfId));
        assertEquals("已选择0项", ((TextView) history.findViewById(R.id.tv_select_count)).getText().toString());

        // carol sent nothing, so her history shows the empty view.
        HistoryFileActivityPresenter empty = open("carol");
        host.await(() -> empty.findViewById(R.id.tv_history_empty).getVisibility() == View.VISIBLE);
        host.stop();
    }
}
