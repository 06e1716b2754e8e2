/*
 * Loads a session's images, videos and other files, then shows them on two tabs: pictures and
 * videos together, and files. The talkId extra selects the session. The three queries are zipped
 * into one step that merges images and videos per date into a sorted map and keeps files as given.
 * Only after that step are the two tab fragments made. The fragments keep these same maps, so the
 * screen can count checks across both tabs. Mode changes and bar actions do nothing until the tabs
 * exist, and are then routed to one or both fragments.
 */
package com.ralvalor.im.lib.historyfile.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.filemanage.presenter.IMActivityPresenter;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileActivityPresenterCommand;
import com.ralvalor.im.lib.historyfile.command.IHistoryFileListCommand;
import com.ralvalor.im.lib.historyfile.fragment.HistoryFileListFragment;
import com.ralvalor.im.lib.historyfile.fragment.HistoryPhotoAndVideoFragment;
import com.ralvalor.im.lib.historyfile.util.DataSourceFilter;
import com.ralvalor.im.lib.historyfile.view.ViewHistoryFileActivity;
import com.ralvalor.im.lib.historyfile.vu.IHistoryFileActivityPresenterVu;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import dagger.Lazy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

/**
 * A session's files (IClient.openHistoryChatFile: extras talkerId, chatType, talkId) in two tabs,
 * pictures and videos, and files, each by date; select mode checks them for download, pass on or
 * delete.
 */
public class HistoryFileActivityPresenter extends IMActivityPresenter<IHistoryFileActivityPresenterCommand, IHistoryFileActivityPresenterVu>
        implements IHistoryFileActivityPresenterCommand {

    /**
     * Set by useCaseComponent.inject in onBindView; it is read only after that call.
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    /**
     * Sorted by date category; each date's list holds its images first, then its videos.
     */
    private Map<HistoryFileCategory, List<TalkMessageBean>> photos;
    private Map<HistoryFileCategory, List<TalkMessageBean>> files;
    /**
     * Null until the load finishes; setOperateAction and onBarAction check this field to know
     * whether the tabs exist.
     */
    private HistoryPhotoAndVideoFragment photoFragment;
    private HistoryFileListFragment fileFragment;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a component nothing can be loaded, so the screen closes at once.
        if (useCaseComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        useCaseComponent.inject(this);
        String flag = getIntent().getStringExtra("talkId");
        // zip calls the merge only when all three queries have each emitted a map, so both tabs
        // are built from a full load.
        Observable.zip(proxyRepository.get().getAllHistoryFileInfoWithTalkId(flag, Constant.ITEM_TYPE_IMAGE),
                proxyRepository.get().getAllHistoryFileInfoWithTalkId(flag, Constant.ITEM_TYPE_VIDEO),
                proxyRepository.get().getAllHistoryFileInfoWithTalkId(flag, Constant.ITEM_TYPE_FILE),
                new Func3<Map<HistoryFileCategory, List<TalkMessageBean>>, Map<HistoryFileCategory, List<TalkMessageBean>>,
                        Map<HistoryFileCategory, List<TalkMessageBean>>, Boolean>() {
                    @Override
                    public Boolean call(Map<HistoryFileCategory, List<TalkMessageBean>> images,
                                        Map<HistoryFileCategory, List<TalkMessageBean>> videos,
                                        Map<HistoryFileCategory, List<TalkMessageBean>> others) {
                        // The TreeMap copy shares the image lists, so adding videos below extends
                        // those lists in place.
                        photos = new TreeMap<>(images);
                        for (Map.Entry<HistoryFileCategory, List<TalkMessageBean>> entry : videos.entrySet()) {
                            if (!photos.containsKey(entry.getKey())) {
                                photos.put(entry.getKey(), new ArrayList<TalkMessageBean>());
                            }
                            // Example: images {d1:[a]} and videos {d1:[v], d2:[w]} give {d1:[a,
                            // v], d2:[w]}. A date with only videos gets a fresh list.
                            photos.get(entry.getKey()).addAll(entry.getValue());
                        }
                        files = others;
                        return true;
                    }
                }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only logs, so no tabs are made and later mode and bar calls stay
                // no-ops.
                LogUtil.e("Load history files failed. " + e.getMessage());
            }

            @Override
            public void onNext(Boolean loaded) {
                showTabs();
            }
        });
    }

    private void showTabs() {
        photoFragment = new HistoryPhotoAndVideoFragment();
        photoFragment.setDatas(photos);
        // Both fragments get the intent's extras as arguments; the photo tab reads talkerId and
        // chatType from them when passing files on.
        photoFragment.setArguments(getIntent().getExtras());
        fileFragment = new HistoryFileListFragment();
        fileFragment.setDatas(files);
        fileFragment.setArguments(getIntent().getExtras());
        getVu().setFragmentAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is pictures and videos and any other page is files. This matches the tab
                // index the bar passes to onBarAction.
                return position == 0 ? photoFragment : fileFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.im_uikit_history_tab_photo : R.string.im_uikit_history_tab_file);
            }
        });
        // The empty word shows only when both tabs have nothing.
        getVu().showEmpty(photos.isEmpty() && files.isEmpty());
    }

    /**
     * Counts what is checked on both tabs.
     */
    public void refreshSelectHint() {
        // Both maps are the fragments' own data, so this sum counts checks made on either tab.
        getVu().refreshSelectHint(DataSourceFilter.findChecked(photos).size() + DataSourceFilter.findChecked(files).size());
    }

    @Override
    public void setOperateAction(int action) {
        if (photoFragment == null) {
            return;
        }
        photoFragment.updateMode(action);
        // Both tabs switch together, so leaving select mode clears checks on each.
        fileFragment.updateMode(action);
        getVu().setOperateAction(action);
    }

    @Override
    public void onBarAction(int tab, int barAction) {
        if (photoFragment == null) {
            return;
        }
        // Tab 0 is the photo fragment; any other index goes to the file fragment.
        IHistoryFileListCommand command = tab == 0 ? photoFragment : fileFragment;
        if (barAction == BAR_DOWNLOAD) {
            command.downloadFiles();
        } else if (barAction == BAR_TRANSMIT) {
            command.transmitFiles();
        } else {
            // Any action other than download or pass on falls through to delete.
            command.removeFiles();
        }
    }

    @NonNull
    @Override
    protected Class<? extends IHistoryFileActivityPresenterVu> getVuClass() {
        return ViewHistoryFileActivity.class;
    }

    @NonNull
    @Override
    protected IHistoryFileActivityPresenterCommand getCommand() {
        return this;
    }
}
