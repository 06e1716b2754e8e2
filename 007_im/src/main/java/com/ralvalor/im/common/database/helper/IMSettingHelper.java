package com.ralvalor.im.common.database.helper;

/**
 * description: 设置——帮助操作类
 */
public class IMSettingHelper {
}
