/*
 * Presents a chat's history files grouped by date category and lets the user download, pass on or
 * delete them. setDatas must hand over the category map before onBindView. onBindView injects
 * dependencies, registers on the event bus, builds a HistoryFileAdapterPresenter over that map and
 * attaches it to the view's list. Progress, pause, failure and finish events from the bus update
 * the matching message's FileInfo, adjust the progress cache where needed, and refresh the
 * adapter. Deletions go through a confirm dialog and ProxyRepository, then prune mDatas, refresh
 * the list and post a delete event; onDestroy unregisters from the bus.
 */
package com.ralvalor.im.lib.historyfile.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.event.IMProxyEvent;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.filemanage.presenter.IMFragmentPresenter;
import com.ralvalor.im.lib.filemanage.util.DateUtils;
import com.ralvalor.im.lib.filemanage.util.HistoryFileUtils;
import com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileListCommand;
import com.ralvalor.im.lib.historyfile.util.DataSourceFilter;
import com.ralvalor.im.lib.historyfile.view.ViewHistoryFileListFragment;
import com.ralvalor.im.lib.historyfile.vu.IHistoryFileListFragmentVu;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.dialog.CustomDialog;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

public class HistoryFileListFragment
        extends IMFragmentPresenter<IHistoryFileListCommand, IHistoryFileListFragmentVu>
        implements IHistoryFileListCommand,HistoryFileAdapterPresenter.ItemLongClickListener {

    /**
     * Resolved on its first get(). The inject call in onBindView must have run before any download
     * or delete reaches this field.
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    /**
     * Created in onBindView. It stays null when onBindView returns early, which onDestroy checks
     * for.
     */
    private HistoryFileAdapterPresenter mAdapter;
    /**
     * 日期分类 -> 集合
     */
    private Map<HistoryFileCategory, List<TalkMessageBean>> mDatas;

    private String flag;//数据当前唯一标识
    private String talkId;//当前用户账号
    private int talkType;//会话类型
    /**
     * 用于区分个人聊天历史记录与群聊历史记录
     * 2：群聊历史记录
     */
    private int tag = -1;

    private String title;

    BusProvider busProvider = null;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Must be called before onBindView: the adapter is built from this map there, and the other
     * methods read it without a null check.
     */
    public void setDatas(Map<HistoryFileCategory, List<TalkMessageBean>> datas) {
        this.mDatas = datas;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // Without a component nothing is injected, the bus is never registered and mAdapter stays
        // null.
        if (null == useCaseComponent) {
            LogUtil.e("HistoryFileListFragment", "useCaseComponent is null");
            return;
        }

        useCaseComponent.inject(this);

        busProvider = BusProvider.getInstance();
        busProvider.register(this);
        // The field flag reads the "talkId" argument, and talkId reads "talkerId". A missing "tag"
        // key yields 0, so the -1 default only holds when there are no arguments at all. chatType
        // falls back to 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("talkId");
            talkId = bundle.getString("talkerId");
            talkType = bundle.getInt("chatType", 1);
            tag = bundle.getInt("tag");
        }
        // The adapter gets the same busProvider and userCache the fragment uses. It is injected
        // separately because it is constructed here rather than by the component.
        mAdapter = new HistoryFileAdapterPresenter(getActivity(), busProvider, mDatas, userCache);
        useCaseComponent.inject(mAdapter);
        // Long clicks come back to this fragment so that a single file can be offered for deletion
        // through itemLongClick.
        mAdapter.setItemLongClickListener(this);
        mAdapter.setActivity(getActivity());
        mAdapter.setListView(getVu().getListView());
        getVu().getListView().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        if (tag == 2) {
            //进入群聊历史记录界面时，同步群聊下的历史文件信息
            IMProxyFileEvent.HistoryFileEvent historyFileEvent = new IMProxyFileEvent.HistoryFileEvent();
            busProvider.post(historyFileEvent);
        }
    }

    /**
     * The empty state is based on the number of date categories in mDatas, not on the number of
     * files.
     */
    public void notifyDataChange() {
        getVu().showEmpty(mDatas.size() == 0);
        mAdapter.notifyDataSetChanged();
    }

    public void updateUIAfterDeleteFiles(List<TalkMessageBean> deleteBeans) {
        // Explicit iterators let empty categories be dropped while the map is walked, and
        // removeAll matches beans by equals. For example, deleting both files of one category also
        // removes that category's key.
        Iterator<Map.Entry<HistoryFileCategory, List<TalkMessageBean>>> entryIterator = mDatas.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<HistoryFileCategory, List<TalkMessageBean>> entry = entryIterator.next();
            entry.getValue().removeAll(deleteBeans);
            if (entry.getValue().size() == 0) {
                entryIterator.remove();
            }
        }
        getVu().showEmpty(mDatas.size() == 0);
        mAdapter.notifyDataSetChanged();
    }


    private void changeNetworkViewState(int flag) {
        // Only a nonzero network state acts. Each LOADING file is set to PAUSE and then handed to
        // clickToDownloadOrOpen.
        if (flag != 0 && mDatas.size() > 0) {
            for (Map.Entry<HistoryFileCategory, List<TalkMessageBean>> entry : mDatas.entrySet()) {
                for (TalkMessageBean bean : entry.getValue()) {
                    FileInfo fInfo = bean.getFileInfo();
                    if (fInfo.getFileState() == ConstDef.LOADING) {
                        fInfo.setFileState(ConstDef.PAUSE);
                        mAdapter.clickToDownloadOrOpen(bean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void changeNetworkState(IMProxyEvent.NetworkStateEvent event) {
        changeNetworkViewState(event.getState());
    }

    @Subscribe
    public void receiveFileProgressUpdateEvent(IMProxyFileEvent.ReceiveFileProgressUpdateEvent event) {
        // Looks the message up by id across all categories; events for files not in this list are
        // ignored.
        TalkMessageBean bean = DataSourceFilter.findMessageBeanWithId(mDatas, event.getAttachedMsgId());
        if (null != bean) {
            bean.getFileInfo().setFileState(ConstDef.LOADING);
            bean.getFileInfo().setTranslatePercent(event.getPercent());
            // The percent is also stored in userCache under the message id. Only this message's
            // row is refreshed, not the whole list.
            userCache.putProgress(bean.getId(), event.getPercent());
            mAdapter.refreshItem(event.getAttachedMsgId());
        }
    }

    @Subscribe
    public void receiveFilePaused(IMProxyFileEvent.ReceiveFilePausedEvent event) {
        TalkMessageBean bean = DataSourceFilter.findMessageBeanWithId(mDatas, event.getAttachedMsgId());
        if (null != bean) {
            LogUtil.d("", "HistoryFile paused:" + bean.getFileInfo().getTranslatePercent());
            // Unlike failure and finish, a pause keeps the cached progress in userCache.
            bean.getFileInfo().setFileState(ConstDef.PAUSE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void receiveFileFailedEvent(IMProxyFileEvent.ReceiveFileFailedEvent event) {
        TalkMessageBean bean = DataSourceFilter.findMessageBeanWithId(mDatas, event.getAttachedMsgId());
        if (null != bean) {
            // Failure clears the cached progress for this message.
            bean.getFileInfo().setFileState(ConstDef.FAIL);
            userCache.removeProgress(bean.getId());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void receiveFileFinishedEvent(IMProxyFileEvent.ReceiveFileFinishedEvent event) {
        TalkMessageBean bean = DataSourceFilter.findMessageBeanWithId(mDatas, event.getAttachedMsgId());
        if (null != bean) {
            LogUtil.d("", "download activity finish:" + event.getAttachedMsgId() + ",state=" + bean.getFileInfo().getFileState());
            // The path stored on the bean is replaced with the one carried by the event's
            // FileInfo.
            bean.getFileInfo().setFileState(ConstDef.DONE);
            bean.getFileInfo().setFilePath(event.getFileInfo().getFilePath());
            userCache.removeProgress(bean.getId());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delegates to DataSourceFilter.findChecked over every category. The checked beans drive
     * download, passing on, delete and the selection hint count.
     */
    private List<TalkMessageBean> getCheckBean() {
        return DataSourceFilter.findChecked(mDatas);
    }

    /**
     * Removes every checked message from mDatas and returns those messages, dropping categories
     * left empty. Example: with A holding x (checked) and y, and B holding z (checked), A keeps y,
     * B is removed, and the result is [x, z].
     */
    private List<TalkMessageBean> updateDatas() {
        List<TalkMessageBean> beans = new ArrayList<>();
        Iterator<Map.Entry<HistoryFileCategory, List<TalkMessageBean>>> entryIterator = mDatas.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<HistoryFileCategory, List<TalkMessageBean>> entry = entryIterator.next();
            Iterator<TalkMessageBean> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                TalkMessageBean bean = iterator.next();
                if (bean.isChecked()) {
                    beans.add(bean);
                    iterator.remove();
                }
            }
            if (entry.getValue().size() == 0) {
                entryIterator.remove();
            }
        }
        return beans;
    }

    @Override
    @NonNull
    protected Class<? extends IHistoryFileListFragmentVu> getVuClass() {
        return ViewHistoryFileListFragment.class;
    }

    @Override
    @NonNull
    protected IHistoryFileListCommand getCommand() {
        return this;
    }

    /**
     * Example: three checked files, one overdue and one already on disk. Both the overdue toast
     * and the downloaded toast show, and only the third file is sent to downloadFile.
     */
    @Override
    public void downloadFiles() {
        List<TalkMessageBean> downloadBeans = getCheckBean();
        if (downloadBeans.size() == 0) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        final List<FileInfo> downloadFiles = new ArrayList<>();
        List<FileInfo> downloadedFiles = new ArrayList<>();
        for (TalkMessageBean bean : downloadBeans) {
            // Files that DateUtils.isOverdue reports for their show time are left out. Of the
            // rest, those already present at their path are set aside.
            if (!DateUtils.isOverdue(bean.getShowTime())) {
                downloadFiles.add(bean.getFileInfo());
                if (HistoryFileUtils.isFileExist(bean.getFileInfo().getFilePath())) {
                    downloadedFiles.add(bean.getFileInfo());
                }
            }
        }
        // When every checked file is overdue, warn and stop.
        if (downloadFiles.size() == 0 && downloadBeans.size() > 0) {
            Toast.makeText(getActivity(), getString(R.string.im_uikit_history_select_all_overdue), Toast.LENGTH_SHORT).show();
            return;
        }
        // When only part of the selection is overdue, warn and go on with the rest.
        if (downloadFiles.size() < downloadBeans.size() && downloadFiles.size() > 0) {
            Toast.makeText(getActivity(), getString(R.string.im_uikit_history_select_all_overdue), Toast.LENGTH_SHORT).show();
        }
        // Files already on disk are dropped from the request; if none remain, there is nothing to
        // download.
        if (downloadedFiles.size() > 0) {
            downloadFiles.removeAll(downloadedFiles);
            Toast.makeText(getActivity(), getString(R.string.im_uikit_history_file_downloaded), Toast.LENGTH_SHORT).show();
            if (downloadFiles.size() == 0) {
                return;
            }
        }
        // Only an onNext value of 0 counts as the download having started; then each requested
        // file is marked LOADING with 0 progress cached. Errors and other values leave the list as
        // it was.
        proxyRepository.get().downloadFile(downloadFiles, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                if (integer == 0) {
                    LogUtil.d("", "dev->开始下载文件");
                    addDownloadPercentCache(downloadFiles);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 添加下载进度信息到缓存
     */
    private void addDownloadPercentCache(List<FileInfo> downloadFiles) {
        // Seeds each file's progress at 0 under its talk message id and marks the file LOADING
        // before the adapter refresh.
        for (FileInfo fInfo : downloadFiles) {
            userCache.putProgress(fInfo.getTalkMessageId(), 0);
            fInfo.setFileState(ConstDef.LOADING);
        }
    }

    /**
     * The checked files go to the share picker, to pass on.
     */
    @Override
    public void transmitFiles() {
        ArrayList<FileInfo> files = new ArrayList<>();
        for (TalkMessageBean bean : getCheckBean()) {
            files.add(bean.getFileInfo());
        }
        if (files.isEmpty()) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // The talkId and talkType read from the arguments go along with the files.
        IntentParam.startChatListActivity(getActivity(), talkId, talkType, files);
    }

    @Override
    public void removeFiles() {
        List<Long> ids = new ArrayList<>();
        for (TalkMessageBean bean : getCheckBean()) {
            ids.add(bean.getId());
        }
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), R.string.im_uikit_history_select_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null map makes a confirmed delete remove every checked message from mDatas.
        showRemoveDialog(ids, null);
    }

    /**
     * The ids go to ProxyRepository.deleteMessages. When deleteBean is not null, it maps one group
     * position to the long-clicked message; when it is null, the checked messages are removed
     * instead. Nothing happens unless the user confirms.
     */
    public void showRemoveDialog(final List<Long> ids, final Map<Integer, TalkMessageBean> deleteBean) {
        new CustomDialog(getActivity(), new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The progress dialog is dismissed only in onNext or onError, because
                    // onCompleted does nothing.
                    getVu().showCommonProgressDialog(R.string.im_uikit_hisroty_file_delete);
                    proxyRepository.get().deleteMessages(ids, new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            getVu().dismissCommonProgressDialog();
                            LogUtil.d("", "消息删除失败");
                        }

                        @Override
                        public void onNext(Integer integer) {
                            getVu().dismissCommonProgressDialog();
                            // Only a result of 0 updates the list; with other results the rows
                            // stay in place.
                            if (integer == 0) {
                                LogUtil.d("", "消息删除成功");
                                // This resolves to the private Map overload, even when deleteBean
                                // is null.
                                updateUIAfterDeleteFiles(deleteBean);
                            }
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


    /**
     * For a single long-clicked delete, the first key is a group position. It is turned into a
     * category by sorting mDatas' keys in natural order: for example, sorted keys [A, B, C] and
     * position 1 select B. Otherwise all checked messages are removed through updateDatas.
     */
    private void updateUIAfterDeleteFiles(Map<Integer, TalkMessageBean> deleteBean) {
        List<TalkMessageBean> deleteLists = new ArrayList<>();
        if (deleteBean != null) {
            List<Integer> keys = new ArrayList<Integer>(deleteBean.keySet());
            int groupPosition = keys.get(0);
            TalkMessageBean bean = deleteBean.get(groupPosition);
            List<HistoryFileCategory> categories = new ArrayList<>(mDatas.keySet());
            Collections.sort(categories);
            HistoryFileCategory cate = categories.get(groupPosition);
            List<TalkMessageBean> beans = mDatas.get(cate);
            if (beans != null && beans.size() > 0) {
                beans.remove(bean);
                if (beans.size() == 0) {
                    mDatas.remove(cate);
                }
            }
            deleteLists.clear();
            deleteLists.add(bean);
        }else {
            deleteLists =updateDatas();
        }
        getVu().showEmpty(mDatas.size() == 0);
        mAdapter.notifyDataSetChanged();
        // This fragment also subscribes to this event, so the selection hint count is recomputed
        // after the removal.
        busProvider.post(new IMProxyMessageEvent.HistoryRefreshSelectHintEvent());
        //刷新消息页面
        onDeleteMessage(deleteLists);
    }

    /**
     * Posts a DeleteMessageEvent for the first removed message only, with its sender as the
     * account. An empty list throws inside the try, so nothing is posted and 0 is returned; 1
     * means the event was posted.
     */
    private int onDeleteMessage(List<TalkMessageBean> talkMessageBeans) {
        try {
            //通知消息会话页面更新
            IMProxyMessageEvent.DeleteMessageEvent messageEvent = new IMProxyMessageEvent.DeleteMessageEvent();
            messageEvent.setMsgAccount(talkMessageBeans.get(0).getFrom());
            messageEvent.setTalkMessageBean(talkMessageBeans.get(0));
            busProvider.post(messageEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Subscribe
    public void historyRefreshSelectHintEvent(IMProxyMessageEvent.HistoryRefreshSelectHintEvent event) {
        // Shows the number of checked messages across all categories.
        getVu().refreshSelectHint(getCheckBean().size());
    }

    /**
     * Counts date categories, not files.
     */
    @Override
    public int getDataSize() {
        return mDatas.size();
    }

    /**
     * The group position and bean become a one-entry map, so the delete removes just that message.
     * A null bean shows no dialog.
     */
    @Override
    public void itemLongClick(final int groupPosition, final TalkMessageBean bean) {
            Map<Integer, TalkMessageBean> deleteMap = new HashMap<>();
            deleteMap.put(groupPosition, bean);
            List<Long> deleteIds = new ArrayList<>();
            if (bean != null) {
                deleteIds.add(bean.getId());
                showRemoveDialog(deleteIds, deleteMap);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != busProvider) {
            busProvider.unregister(this);
        }
        if (null != mAdapter) {
            mAdapter.onDestroy();
        }
    }

    /**
     * Passes the mode to the adapter and refreshes the empty state. This needs onBindView to have
     * created mAdapter.
     */
    public void updateMode(int operateAction) {
        mAdapter.updateMode(operateAction);
        getVu().showEmpty(mDatas.size() == 0);
    }
}
