/*
 * Lets the user pick files from three tabs and hands them back to the caller. The activity owns up
 * to three FileListFragment tabs. Each is created the first time it is shown and afterwards is
 * only hidden or shown, so checks made in one tab survive a switch to another. ViewFileExplorer
 * turns tab and send taps into showTab and sendChecked. sendChecked gathers the checked files of
 * every created tab and finishes with them as the result.
 */
package com.ralvalor.im.lib.file.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.file.ui.fragment.FileListFragment;
import com.ralvalor.im.lib.file.ui.view.ViewFileExplorer;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.constans.Constant;

import java.util.ArrayList;

/**
 * Picks files to send: a tab each for pictures, videos and files; send returns the checked ones as
 * Constant.TAG_FILE_SELECT (an ArrayList of FileInfo).
 */
public class FileExplorerActivity extends ImBaseActivity<FileExplorerActivity, ViewFileExplorer> implements Presenter {
    /**
     * One slot per tab type. The type passed to showTab is used directly as the index, so it must
     * lie within 0..2, and a slot stays null until that tab is first shown.
     */
    private final FileListFragment[] tabs = new FileListFragment[3];

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // The files tab is the one shown when the screen opens.
        showTab(Constant.ITEM_TYPE_FILE);
    }

    /**
     * Shows the tab of Constant.ITEM_TYPE_IMAGE, _VIDEO or _FILE; the others keep their checks.
     */
    public void showTab(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[type] == null) {
            tabs[type] = new FileListFragment();
            Bundle args = new Bundle();
            args.putInt(Constant.TAB_TYPE, type);
            tabs[type].setArguments(args);
            transaction.add(R.id.layout_tab_content, tabs[type]);
        } else {
            transaction.show(tabs[type]);
        }
        // commitNow applies the hide, add or show before it returns, so the new tab is already
        // attached when the next tap arrives.
        transaction.commitNow();
    }

    public void sendChecked() {
        ArrayList<FileInfo> files = new ArrayList<>();
        // Tabs that were never opened are still null and add nothing to the result.
        for (FileListFragment tab : tabs) {
            if (tab != null) {
                files.addAll(tab.getCheckedFiles());
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(Constant.TAG_FILE_SELECT, files));
        finish();
    }

    @NonNull
    @Override
    protected Class<? extends ViewFileExplorer> getVuClass() {
        return ViewFileExplorer.class;
    }

    @NonNull
    @Override
    protected FileExplorerActivity getPresenter() {
        return this;
    }
}
