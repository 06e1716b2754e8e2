package com.ralvalor.im.lib.filemanage.util;

/**
 * Small text helpers for file names.
 */
public class ToolUtil {

    /**
     * What follows the last separator, e.g. "pdf" of "a.b.pdf"; "" when there is none.
     */
    public static String getLastString(String text, String separator) {
        // A null text is treated as having no separator.
        int at = text == null ? -1 : text.lastIndexOf(separator);
        // Skips the whole separator, so separators longer than one character work too.
        return at < 0 ? "" : text.substring(at + separator.length());
    }
}
