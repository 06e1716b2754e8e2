/*
 * Holds options for photo capture and cropping: an 800 by 800 output, a 280 by 280 crop box, a
 * cache path and a thumbnail flag, plus shared limits and thumbnail name parts. The default size
 * cap, 1024*1024*30, is 31,457,600 bytes.
 */
package com.ralvalor.im.lib.camera;

/**
 * 拍照控制配置
 */

public class CameraConfig {

    /**
     * 是否可编辑
     */
    private boolean isCanEdit = false;

    /**
     * 是否保存剪裁后的矩形图
     */
    private boolean isSaveRectangle = false;

    /**
     *  输出尺寸
     */
    private int outPutX = 800;//输出宽
    private int outPutY = 800;//输出高

    /**
     *  裁切尺寸 （剪切框大小）
     */
    private int focusWidth = 280;
    private int focusHeight = 280;

    /**
     * 保存文件地址
     */
    private String cachePath;

    /**
     * 是否生成预览图
     */
    private boolean needCreateThumb = true;

    /**
     * 默认最大选择九张图
     */
    public final static int MAX_SELECT_NUM = 9;
    /**
     * 默认最大选择附件容量
     */
    public final static long MAX_SELECT_SIZE = 1024 * 1024 * 30;
    /**
     *  只显示图片
     */
    public final static int TYPE_IMAGE = 0;
    /**
     * 显示拍照跟图片
     */
    public final static int TYPE_WITH_CAMERA = 2;
    /**
     * 显示所有文件
     */
    public final static int TYPE_ALL = 1;
    /**
     * 可选最大容量
     */
    private long maxSize = MAX_SELECT_SIZE;

    /**
     * Null until setCachePath is called.
     */
    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * True unless turned off with setNeedCreateThumb.
     */
    public boolean isNeedCreateThumb() {
        return needCreateThumb;
    }

    public void setNeedCreateThumb(boolean needCreateThumb) {
        this.needCreateThumb = needCreateThumb;
    }

    /**
     * 预览图前缀
     */
    public static final String THUMBNAIL_FILE_PREFIX = "th_";

    /**
     * 预览图后缀
     */
    public static final String THUMBNAIL_FILE_SUFFIX = ".jpeg";
}
