/*
 * Holds fixed values for emoji code: the asset folder for emotion images, a size, items per page,
 * two scale factors and a maximum length.
 */
package com.ralvalor.im.lib.emoji;

public class EmotionConfig {
    //表情资源存放的路径
    public static final String ASSERT_EMOTION = "sticker/emotion/";
    public static final int EMOJ_SIZE = 60;
    public static final int FACE_PAGE_SIZE = 20;
    public static final float FACE_ITEM_SMALL_VALUE = 0.8f;
    public static final float FACE_ITEM_NORMAL_VALUE = 1.0f;
    //最大长度
    public static final int MAX_LENGTH = 2048;
}
