/*
 * Loads the files of one kind from the repository and shows their names as a multiple-choice list.
 * The tab type in the arguments picks the FileListType to query. The answer, a map of lists, is
 * merged into one list with one entry per path. The items list and the adapter share the same
 * order, and getCheckedFiles relies on that to turn checked rows back into FileInfo models for
 * sending.
 */
package com.ralvalor.im.lib.file.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.file.bean.FileListType;
import com.ralvalor.im.lib.file.ui.view.ViewFileList;
import com.ralvalor.im.uikit.base.ImBaseFragment;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dagger.Lazy;

import rx.Subscriber;

/**
 * One tab of the file explorer (argument Constant.TAB_TYPE: Constant.ITEM_TYPE_IMAGE, _VIDEO or
 * _FILE): the recent and the kept files of that kind, to check.
 */
public class FileListFragment extends ImBaseFragment<FileListFragment, ViewFileList> implements Presenter {

    /**
     * Filled by mComponent.inject in onBindView and read only after that.
     */
    Lazy<ProxyRepository> mRepository;

    /**
     * Index i here is row i of the list view once the adapter is set; the list stays empty until
     * the query answers.
     */
    private final List<FileItem> items = new ArrayList<>();

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a component nothing is injected or queried, so the list stays empty and
        // getCheckedFiles returns an empty list.
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            return;
        }
        mComponent.inject(this);
        // The tab type is used as an ordinal of FileListType, so the tab type order must match
        // IMAGE, VIDEO, FILE.
        mRepository.get().queryRecentAndLocalFile(FileListType.values()[getArguments().getInt(Constant.TAB_TYPE)],
                new Subscriber<Map<String, List<FileItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("Query files failed. " + e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, List<FileItem>> files) {
                        // Keyed by path, so a file found in several of the lists shows only once.
                        // The first sighting fixes its position, and a later one replaces the item
                        // kept there.
                        Map<String, FileItem> byPath = new LinkedHashMap<>();
                        for (List<FileItem> list : files.values()) {
                            for (FileItem item : list) {
                                byPath.put(item.getFilePath(), item);
                            }
                        }
                        items.addAll(byPath.values());
                        List<String> names = new ArrayList<>();
                        for (FileItem item : items) {
                            names.add(item.getFileName());
                        }
                        // The names are in items order, so row positions line up with items
                        // indexes.
                        getVu().getListView().setAdapter(new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_list_item_multiple_choice, names));
                    }
                });
    }

    /**
     * The checked files, ready to send.
     */
    public List<FileInfo> getCheckedFiles() {
        List<FileInfo> checked = new ArrayList<>();
        ListView list = getVu().getListView();
        for (int i = 0; i < items.size(); i++) {
            if (list.isItemChecked(i)) {
                FileItem item = items.get(i);
                FileInfo info;
                // The item type picks both the model subclass and the file type sent. An image
                // becomes a photo, a video becomes a video, and anything else becomes a normal
                // file.
                if (item.getFileType() == Constant.ITEM_TYPE_IMAGE) {
                    info = new ImageFileInfo();
                    info.setFileType(ConstDef.FILE_TYPE_PHOTO);
                } else if (item.getFileType() == Constant.ITEM_TYPE_VIDEO) {
                    info = new VideoFileInfo();
                    info.setFileType(ConstDef.FILE_TYPE_VIDEO);
                } else {
                    info = new FileInfo();
                    info.setFileType(ConstDef.FILE_TYPE_NORMAL);
                }
                info.setFilePath(item.getFilePath());
                info.setFileName(item.getFileName());
                info.setFileSize(item.getFileSize());
                // The suffix is what follows the last dot, e.g. "report.v2.pdf" gives "pdf". A
                // name without a dot gives the whole name, because lastIndexOf returns -1 and the
                // substring then starts at 0.
                info.setSuffix(item.getFileName().substring(item.getFileName().lastIndexOf('.') + 1));
                checked.add(info);
            }
        }
        return checked;
    }

    @NonNull
    @Override
    protected Class<? extends ViewFileList> getVuClass() {
        return ViewFileList.class;
    }

    @NonNull
    @Override
    protected FileListFragment getPresenter() {
        return this;
    }
}
