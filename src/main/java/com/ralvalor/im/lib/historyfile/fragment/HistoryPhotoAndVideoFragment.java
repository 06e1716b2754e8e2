/*
 * Shows one session's pictures and videos in a date-grouped grid and carries out the bar's
 * download, pass on and delete on the checked ones. The date map is the screen's own object,
 * handed over by setDatas before the view is bound. Checks live in each message's checked flag, so
 * the screen can count them from the same map. After any change to the map, a check or the mode,
 * refresh rebuilds the adapter's cell list and the empty marker. The fragment listens on the bus
 * while it has an adapter, to update a message once its file arrives.
 */
package com.ralvalor.im.lib.historyfile.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.filemanage.commend.IPhotoAndVideoCommand;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.filemanage.presenter.IMFragmentPresenter;
import com.ralvalor.im.lib.filemanage.view.IPhotoAndVideoFragmentVu;
import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter;
import com.ralvalor.im.lib.historyfile.adapter.HistoryPhotoAndVideoAdapter;
import com.ralvalor.im.lib.historyfile.util.DataSourceFilter;
import com.ralvalor.im.lib.historyfile.view.ViewHistoryPhotoAndVideoFragment;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity;
import com.ralvalor.im.uikit.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The pictures and videos of a session by date (arguments talkerId, chatType): a tap shows one,
 * in select mode checks it for the screen's bar.
 */
public class HistoryPhotoAndVideoFragment extends IMFragmentPresenter<IPhotoAndVideoCommand, IPhotoAndVideoFragmentVu>
        implements IPhotoAndVideoCommand {
    /**
     * Grid width in cells; a title spans all of it and each picture takes one.
     */
    private static final int COLUMNS = 4;

    /**
     * Shared with the screen, so checks and removals made here are the ones the screen counts; it
     * must be set before onBindView.
     */
    private Map<HistoryFileCategory, List<TalkMessageBean>> mDatas;
    private HistoryPhotoAndVideoAdapter mAdapter;
    private boolean selectMode;

    public void setDatas(Map<HistoryFileCategory, List<TalkMessageBean>> datas) {
        this.mDatas = datas;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a component or data, no adapter is made and nothing is registered on the bus.
        // onDestroy relies on this when it tests mAdapter.
        if (useCaseComponent == null || mDatas == null) {
            return;
        }
        mAdapter = new HistoryPhotoAndVideoAdapter(getActivity(), this);
        // Fills the adapter's dependencies from the same component the fragment uses.
        useCaseComponent.inject(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a title followed by six pictures fills one full row with the title,
                // then a row of four and a row of two. The next title needs four cells, so it
                // starts a new row.
                return mAdapter.getItemViewType(position) == HistoryPhotoAndVideoAdapter.TYPE_TITLE ? COLUMNS : 1;
            }
        });
        getVu().setLayoutManager(layoutManager);
        getVu().setRecyclerViewAdapter(mAdapter);
        // Registered only after the adapter exists, because event handlers call refresh, which
        // uses it.
        BusProvider.getInstance().register(this);
        refresh();
    }

    @Override
    public void onDestroy() {
        // A non-null adapter means onBindView got as far as registering, so unregistering is only
        // attempted then.
        if (mAdapter != null) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    private void refresh() {
        // Rebuilds every cell, so folds, checks and removals all show after one call.
        mAdapter.setDatas(mDatas);
        getVu().showEmpty(mDatas.isEmpty());
    }

    @Subscribe
    public void receiveFileFinishedEvent(IMProxyFileEvent.ReceiveFileFinishedEvent event) {
        // The id is searched across every date; an event for a message not on this tab is ignored.
        TalkMessageBean bean = DataSourceFilter.findMessageBeanWithId(mDatas, event.getAttachedMsgId());
        if (bean != null) {
            // The message object is updated in place, so the cell shows the new file once refresh
            // rebinds it.
            bean.setFileInfo(event.getFileInfo());
            refresh();
        }
    }

    public void updateMode(int operateAction) {
        // Any action other than MODE_SELECT counts as leaving select mode.
        selectMode = operateAction == HistoryFileAdapterPresenter.MODE_SELECT;
        if (!selectMode) {
            // Leaving select mode unchecks everything, so the next time select mode is entered it
            // starts with no checks.
            for (TalkMessageBean bean : DataSourceFilter.findChecked(mDatas)) {
                bean.setChecked(false);
            }
        }
        refresh();
    }

    @Override
    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void onTitleClick(HistoryFileCategory category) {
        mAdapter.toggle(category);
        refresh();
    }

    @Override
    public void onItemClick(TalkMessageBean bean) {
        if (selectMode) {
            // The check lives on the message, not the cell, so it survives folding and rebinding.
            bean.setChecked(!bean.isChecked());
            refresh();
            // Posted after the flag changes so that anything counting checks on the bus sees the
            // new state.
            BusProvider.getInstance().post(new IMProxyMessageEvent.HistoryRefreshSelectHintEvent());
        } else {
            // Outside select mode, a tap opens the preview screen for that one message id.
            startActivity(new Intent(getActivity(), HistoryFilePreviewActivity.class).putExtra(Constant.TAG_MSGID, bean.getId()));
        }
    }

    /**
     * Gives the file of each checked message, date by date in the map's order.
     */
    private List<FileInfo> checkedFiles() {
        List<FileInfo> files = new ArrayList<>();
        for (TalkMessageBean bean : DataSourceFilter.findChecked(mDatas)) {
            files.add(bean.getFileInfo());
        }
        return files;
    }

    @Override
    public void downloadFiles() {
        List<FileInfo> files = checkedFiles();
        // With nothing checked, the user gets a hint and no request is made.
        if (files.isEmpty()) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        useCaseComponent.proxyRepository().downloadFile(files, ImUiKit.<Integer>logging("Download"));
    }

    @Override
    public void transmitFiles() {
        List<FileInfo> files = checkedFiles();
        if (files.isEmpty()) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // talkerId and chatType come from the arguments the screen copies from its intent;
        // chatType falls back to 1 when absent.
        IntentParam.startChatListActivity(getActivity(), getArguments().getString("talkerId"),
                getArguments().getInt("chatType", 1), new ArrayList<>(files));
    }

    @Override
    public void removeFiles() {
        // The ids are taken before the dialog opens, so a confirm deletes the messages that were
        // checked at that moment.
        final List<Long> ids = new ArrayList<>();
        for (TalkMessageBean bean : DataSourceFilter.findChecked(mDatas)) {
            ids.add(bean.getId());
        }
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        new CustomDialog(getActivity(), new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Deletion runs only on confirm; a cancel leaves both the messages and their
                    // checks as they were.
                    useCaseComponent.proxyRepository().deleteMessages(ids, new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer result) {
                            // The local lists are cleared of the checked messages only when the
                            // repository reports a result; an error leaves them shown.
                            removeChecked();
                        }
                    });
                }
            }
        }).setNegativeButton(getString(R.string.im_uikit_cancel_text))
                .setPositiveButton(getString(R.string.im_uikit_history_file_delete_confirm))
                .setDialogContent(getString(R.string.im_uikit_history_file_delete_message))
                .setDialogTitle(getString(R.string.im_uikit_history_file_delete_hint))
                .show();
    }

    private void removeChecked() {
        // Checked messages are gathered before any list changes. removeAll then matches them by
        // equals in each date's list.
        List<TalkMessageBean> checked = DataSourceFilter.findChecked(mDatas);
        Iterator<Map.Entry<HistoryFileCategory, List<TalkMessageBean>>> entries = mDatas.entrySet().iterator();
        while (entries.hasNext()) {
            List<TalkMessageBean> beans = entries.next().getValue();
            beans.removeAll(checked);
            // A date left with no messages is dropped through the iterator, which keeps the map
            // walk valid while it removes entries.
            if (beans.isEmpty()) {
                entries.remove();
            }
        }
        refresh();
        // The count of checked messages has changed, so the hint event is posted again.
        BusProvider.getInstance().post(new IMProxyMessageEvent.HistoryRefreshSelectHintEvent());
    }

    @Override
    public int getDataSize() {
        // Counts dates, not messages.
        return mDatas.size();
    }

    @NonNull
    @Override
    protected Class<? extends IPhotoAndVideoFragmentVu> getVuClass() {
        return ViewHistoryPhotoAndVideoFragment.class;
    }

    @NonNull
    @Override
    protected IPhotoAndVideoCommand getCommand() {
        return this;
    }
}
