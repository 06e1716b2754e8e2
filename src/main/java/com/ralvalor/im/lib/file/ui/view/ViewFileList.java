/*
 * The list of a file tab, with its rows checkable in multiple-choice mode.
 */
package com.ralvalor.im.lib.file.ui.view;

import android.widget.ListView;

import com.ralvalor.im.base.frame.view.FragmentSuperBaseView;
import com.ralvalor.im.lib.file.ui.fragment.FileListFragment;
import com.ralvalor.im.uikit.R;

/**
 * A file tab's list, several items checkable.
 */
public class ViewFileList extends FragmentSuperBaseView<FileListFragment> {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_fragment_file_list;
    }

    /**
     * Looks the list up by id on each call, so callers get the list from the inflated layout.
     */
    public ListView getListView() {
        return (ListView) findViewById(R.id.list_file);
    }
}
