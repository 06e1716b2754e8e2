/*
 * Shows chat history files as an expandable list, with one group per age category and one row per
 * file message. The category map supplied by the caller is the only data. Group order comes from
 * sorting the map's keys, and each row reads its message and file info afresh when bound. The mode
 * decides what a row tap does: normal mode goes to clickToDownloadOrOpen, and select mode toggles
 * the message's check and posts a bus event. Starting a download marks the file loading and stores
 * its percent in the user cache, and the row then shows a percent and a bar.
 */
package com.ralvalor.im.lib.historyfile.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.imsdk.model.IMFileInfo;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dagger.Lazy;

/**
 * The history files by date: each date a group, each file a row with its name, size and
 * transfer. A tap opens a file that is here, shows a picture or video, or downloads; in select
 * mode it checks the file.
 */
public class HistoryFileAdapterPresenter extends BaseExpandableListAdapter {
    /**
     * MODE_SELECT shows the check boxes and makes a tap toggle them. MODE_NORMAL hides the boxes
     * and makes a tap open or download the file.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;

    /**
     * Used only to start downloads in clickToDownloadOrOpen.
     */
    Lazy<ProxyRepository> proxyRepository;

    private Activity activity;
    private final BusProvider busProvider;
    /**
     * Owned by the caller and read live; any change to it must be followed by notifyDataSetChanged
     * before the list shows it.
     */
    private final Map<HistoryFileCategory, List<TalkMessageBean>> datas;
    private final UserCache userCache;
    private ItemLongClickListener itemLongClickListener;
    private ExpandableListView listView;
    private int mode = MODE_NORMAL;

    public HistoryFileAdapterPresenter(Activity activity, BusProvider busProvider,
                                       Map<HistoryFileCategory, List<TalkMessageBean>> datas, UserCache userCache) {
        this.activity = activity;
        this.busProvider = busProvider;
        this.datas = datas;
        this.userCache = userCache;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Rebuilt on each call and sorted in enum order, so groups always run WEEK, MONTH, EARLIER
     * whatever the map's order. For example, a map holding only EARLIER and WEEK gives group 0
     * WEEK and group 1 EARLIER.
     */
    private List<HistoryFileCategory> categories() {
        List<HistoryFileCategory> categories = new ArrayList<>(datas.keySet());
        Collections.sort(categories);
        return categories;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every group is expanded again after each change, so the list stays fully open. Once
        // onDestroy clears listView, a change only redraws.
        if (listView != null) {
            for (int i = 0; i < getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    public void refreshItem(long msgId) {
        notifyDataSetChanged();
    }

    public void updateMode(int operateAction) {
        mode = operateAction;
        // Leaving select mode unchecks every message, so the next select mode starts with nothing
        // checked.
        if (mode == MODE_NORMAL) {
            for (List<TalkMessageBean> beans : datas.values()) {
                for (TalkMessageBean bean : beans) {
                    bean.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void onDestroy() {
        listView = null;
    }

    /**
     * A file that is here opens (a picture or video in the preview), another downloads.
     */
    public void clickToDownloadOrOpen(TalkMessageBean bean) {
        FileInfo info = bean.getFileInfo();
        // Pictures and videos always go to the preview by message id, whether or not they have
        // been downloaded.
        if (bean.getMessageType() == ConstDef.MSG_TYPE_PHOTO || bean.getMessageType() == ConstDef.MSG_TYPE_VIDEO) {
            activity.startActivity(new Intent(activity, HistoryFilePreviewActivity.class)
                    .putExtra(Constant.TAG_MSGID, bean.getId()));
        } else if (FileUtils.isDownloaded(info)) {
            FileDownloadActivity.openFile(activity, info);
        } else if (info.getFileState() != IMFileInfo.STATE_LOADING) {
            info.setFileState(IMFileInfo.STATE_LOADING);
            // Marks the file loading and stores its current percent under the message id before
            // asking the repository to download it; the redraw then shows the bar.
            userCache.putProgress(bean.getId(), info.getTranslatePercent());
            proxyRepository.get().downloadFile(Collections.singletonList(info), ImUiKit.<Integer>logging("Download"));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the list up through the sorted categories, so a group position means the same here
        // as in getGroup.
        return datas.get(categories().get(groupPosition)).size();
    }

    @Override
    public HistoryFileCategory getGroup(int groupPosition) {
        return categories().get(groupPosition);
    }

    @Override
    public TalkMessageBean getChild(int groupPosition, int childPosition) {
        return datas.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions. hasStableIds returns false, so these ids are not expected
        // to survive a change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its message id.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so only the title text needs setting.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.im_uikit_file_image_fragment_title, parent, false);
        ((TextView) view.findViewById(R.id.title_file_image)).setText(getGroup(groupPosition).getCategoryId());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Rows are recycled, so every part that depends on the message is set on each bind: the
        // check box, the texts, the bar and the listeners.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.im_uikit_item_history_file, parent, false);
        final TalkMessageBean bean = getChild(groupPosition, childPosition);
        FileInfo info = bean.getFileInfo();
        CheckBox check = (CheckBox) view.findViewById(R.id.chx_history_file);
        check.setVisibility(mode == MODE_SELECT ? View.VISIBLE : View.GONE);
        check.setChecked(bean.isChecked());
        ((TextView) view.findViewById(R.id.tv_history_file_name)).setText(info.getFileName());
        // The state text is the percent while loading (e.g. "45%"), the done string when finished,
        // and empty otherwise; it is shown after the formatted size.
        String state = info.getFileState() == IMFileInfo.STATE_LOADING ? info.getTranslatePercent() + "%"
                : info.getFileState() == IMFileInfo.STATE_DONE ? activity.getString(R.string.im_uikit_history_file_done) : "";
        ((TextView) view.findViewById(R.id.tv_history_file_info)).setText(
                Formatter.formatFileSize(activity, info.getFileSize()) + " " + state);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.pbar_history_file);
        progress.setVisibility(info.getFileState() == IMFileInfo.STATE_LOADING ? View.VISIBLE : View.GONE);
        progress.setProgress(info.getTranslatePercent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in select mode never opens or downloads anything. It only flips the check,
                // redraws, and tells the bus listeners.
                if (mode == MODE_SELECT) {
                    bean.setChecked(!bean.isChecked());
                    notifyDataSetChanged();
                    busProvider.post(new IMProxyMessageEvent.HistoryRefreshSelectHintEvent());
                } else {
                    clickToDownloadOrOpen(bean);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.itemLongClick(groupPosition, bean);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Told of each long press with the row's group position and message; when no listener is set,
     * a long press does nothing.
     */
    public interface ItemLongClickListener {
        void itemLongClick(int groupPosition, TalkMessageBean bean);
    }
}
