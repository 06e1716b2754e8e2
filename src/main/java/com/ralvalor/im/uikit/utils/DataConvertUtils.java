/*
 * Rebuilds a generic FileInfo as an ImageFileInfo or VideoFileInfo by copying its path, name,
 * size, suffix and type into a new object, leaving the input unchanged.
 */
package com.ralvalor.im.uikit.utils;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;

/**
 * Turns a shared file into the picture or video it is.
 */
public class DataConvertUtils {

    public static FileInfo mapImagePicFileInfo(FileInfo file) {
        ImageFileInfo image = copy(file, new ImageFileInfo());
        // This replaces the type that copy just took, so it has to come after copy.
        image.setFileType(ConstDef.FILE_TYPE_PHOTO);
        image.setOriginal(true);
        return image;
    }

    public static FileInfo mapVideoFileInfo(FileInfo file) {
        // A video keeps the source's file type as copied.
        return copy(file, new VideoFileInfo());
    }

    private static <T extends FileInfo> T copy(FileInfo from, T to) {
        to.setFilePath(from.getFilePath());
        to.setFileName(from.getFileName());
        to.setFileSize(from.getFileSize());
        to.setSuffix(from.getSuffix());
        to.setFileType(from.getFileType());
        return to;
    }
}
