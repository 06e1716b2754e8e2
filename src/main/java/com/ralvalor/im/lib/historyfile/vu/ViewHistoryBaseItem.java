package com.ralvalor.im.lib.historyfile.vu;

import com.ralvalor.im.base.frame.view.AdapterSuperBaseView;
import com.ralvalor.im.lib.filemanage.commend.IPhotoAndVideoCommand;
import com.ralvalor.im.lib.filemanage.model.GridItemBean;
import com.ralvalor.im.lib.filemanage.view.AdapterVu;

/**
 * A cell of the pictures-and-videos grid; its presenter is the tab.
 */
public class ViewHistoryBaseItem extends AdapterSuperBaseView<IPhotoAndVideoCommand, GridItemBean>
        implements AdapterVu<IPhotoAndVideoCommand, GridItemBean> {
}
