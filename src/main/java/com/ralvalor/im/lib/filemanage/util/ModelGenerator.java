package com.ralvalor.im.lib.filemanage.util;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;

import java.io.File;

/**
 * Makes the file models of files here.
 */
public class ModelGenerator {

    /**
     * A picture here, to send as account.
     */
    public static ImageFileInfo createContentImageFile(String path, String account) {
        File file = new File(path);
        ImageFileInfo info = new ImageFileInfo();
        info.setFilePath(path);
        info.setFileName(file.getName());
        // A missing file gives size 0, not an error.
        info.setFileSize(file.length());
        // The suffix comes without the dot and keeps its case: "a.JPG" gives "JPG". A name without
        // a dot gives "".
        info.setSuffix(ToolUtil.getLastString(file.getName(), "."));
        info.setFileType(ConstDef.FILE_TYPE_PHOTO);
        return info;
    }
}
