/*
 * Binds the file explorer layout and forwards its radio tabs and send button to the
 * FileExplorerActivity presenter.
 */
package com.ralvalor.im.lib.file.ui.view;

import android.view.View;
import android.widget.RadioGroup;

import com.ralvalor.im.lib.file.ui.activity.FileExplorerActivity;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImActivitySuperView;
import com.ralvalor.im.uikit.constans.Constant;

/**
 * The file explorer's view: the tabs for pictures, videos and files, the tab shown, and send.
 */
public class ViewFileExplorer extends ImActivitySuperView<FileExplorerActivity> {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_file_explorer;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        ((RadioGroup) findViewById(R.id.group_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to a tab type; any id other than the image or video
                // tab selects the files tab.
                getPresenter().showTab(checkedId == R.id.tab_image ? Constant.ITEM_TYPE_IMAGE
                        : checkedId == R.id.tab_video ? Constant.ITEM_TYPE_VIDEO : Constant.ITEM_TYPE_FILE);
            }
        });
        findViewById(R.id.btn_send_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send gathers the checks from every created tab, not only the visible one, and
                // then closes the screen.
                getPresenter().sendChecked();
            }
        });
    }
}
