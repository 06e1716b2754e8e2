/*
 * Shows one file's download state and routes the single button to the activity's onAction. show
 * can be called again on each state or progress change. It rewrites the name, size, progress, bar
 * visibility and button label from the FileInfo, so nothing from an earlier call carries over. The
 * button's label follows the state.
 */
package com.ralvalor.im.uikit.ui.view;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImActivitySuperView;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.imsdk.model.IMFileInfo;

/**
 * The file download screen's view: name, size, progress and the one button.
 */
public class ViewFileDownload extends ImActivitySuperView<FileDownloadActivity> {
    private TextView mNameTv;
    private TextView mSizeTv;
    private ProgressBar mProgress;
    private Button mActionBtn;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_file_download;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mNameTv = (TextView) findViewById(R.id.tv_file_name);
        mSizeTv = (TextView) findViewById(R.id.tv_file_size);
        mProgress = (ProgressBar) findViewById(R.id.pbar_download);
        mActionBtn = (Button) findViewById(R.id.btn_download);
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view keeps no state of its own, so what the tap does is left to the
                // activity.
                getPresenter().onAction();
            }
        });
    }

    public void show(FileInfo info) {
        mNameTv.setText(info.getFileName());
        // The byte count is formatted for the device locale into units such as kB or MB. setText
        // here also clears any failure note appended by an earlier call.
        mSizeTv.setText(Formatter.formatFileSize(getContext(), info.getFileSize()));
        mProgress.setProgress(info.getTranslatePercent());
        // The bar shows only while loading or paused, so a paused download keeps its last percent
        // in view.
        mProgress.setVisibility(info.getFileState() == IMFileInfo.STATE_LOADING
                || info.getFileState() == IMFileInfo.STATE_PAUSE ? View.VISIBLE : View.GONE);
        // Unknown or not-yet-started states fall to default and offer a download.
        switch (info.getFileState()) {
            case IMFileInfo.STATE_DONE:
                mActionBtn.setText(R.string.im_uikit_file_open);
                break;
            case IMFileInfo.STATE_LOADING:
                mActionBtn.setText(R.string.im_uikit_file_pause);
                break;
            case IMFileInfo.STATE_PAUSE:
                mActionBtn.setText(R.string.im_uikit_file_resume);
                break;
            case IMFileInfo.STATE_FAIL:
                // as the chat row says; the button downloads again
                mSizeTv.append("  " + getContext().getString(R.string.im_uikit_file_failed));
                mActionBtn.setText(R.string.im_uikit_file_download);
                break;
            default:
                mActionBtn.setText(R.string.im_uikit_file_download);
                break;
        }
    }
}
