/*
 * One grid cell for a message. A photo whose file exists locally shows that file, and any other
 * message shows a fixed icon. The check box follows the tab's mode and the message's flag each
 * time the cell is bound.
 */
package com.ralvalor.im.lib.historyfile.vu;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.filemanage.model.GridItemBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.utils.file.FileUtils;

import java.io.File;

/**
 * A picture or video of the grid: its picture once here, a mark for a video, its check in select
 * mode.
 */
public class ViewHistoryGridImageItem extends ViewHistoryBaseItem {
    private ImageView imageView;
    private CheckBox checkBox;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_history_grid_image;
    }

    @Override
    protected void injectView() {
        super.injectView();
        imageView = (ImageView) findViewById(R.id.img_history_grid);
        checkBox = (CheckBox) findViewById(R.id.chx_history_grid);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cell's current data at click time, so a reused cell reports the
                // message it was last bound to.
                getPresenter().onItemClick((TalkMessageBean) dataSource.getValue());
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull GridItemBean dataSource) {
        super.bindDataSource(position, dataSource);
        TalkMessageBean bean = (TalkMessageBean) dataSource.getValue();
        String path = bean.getFileInfo().getFilePath();
        // A photo is loaded only once its file is on disk; before that it falls to the default
        // picture below.
        if (bean.getMessageType() == ConstDef.MSG_TYPE_PHOTO && FileUtils.isFileExists(path)) {
            Glide.with(getContext()).load(new File(path)).into(imageView);
        } else {
            imageView.setImageResource(bean.getMessageType() == ConstDef.MSG_TYPE_VIDEO
                    ? R.mipmap.im_uikit_chat_video : R.mipmap.im_uikit_pic_default);
        }
        // Mode and check are read on every bind, so they update when the fragment's refresh
        // rebinds the cells.
        checkBox.setVisibility(getPresenter().isSelectMode() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(bean.isChecked());
    }
}
