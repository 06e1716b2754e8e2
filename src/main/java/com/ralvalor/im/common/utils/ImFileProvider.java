/*
 * Subclasses AndroidX FileProvider without adding or overriding anything, so all behavior comes
 * from FileProvider.
 */
package com.ralvalor.im.common.utils;

import androidx.core.content.FileProvider;

public class ImFileProvider extends FileProvider {
}
