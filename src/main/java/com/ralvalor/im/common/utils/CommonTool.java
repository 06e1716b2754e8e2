/*
 * Static helpers for toasts, string and drawable resources, dp conversion and device type values.
 * The injected constructor fills the shared static Resources and Toast. Each helper falls back to
 * ImUiKit's context when no construction has happened yet, so they work either way.
 */
package com.ralvalor.im.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.Toast;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.uikit.ImUiKit;

import javax.inject.Inject;

/**
 * <p>通用工具(带上下文)</p>
 */
public class CommonTool {
    private static Resources resources;
    /**
     * One Toast is reused, so a new message replaces the text of the one on screen instead of
     * queuing another toast.
     */
    private static Toast toast;

    /**
     * Each construction overwrites both static fields, so the most recent context wins.
     */
    @Inject
    public CommonTool(@Scoped("application") Context context) {
        resources = context.getResources();
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    public static void showToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(ImUiKit.getInstance().getContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(content);
        toast.show();
    }

    public static void showToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(ImUiKit.getInstance().getContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(resId);
        toast.show();
    }

    public static String getString(int resId) {
        if (resources == null) {
            resources = ImUiKit.getInstance().getContext().getResources();
        }
        return resources.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        if (resources == null) {
            resources = ImUiKit.getInstance().getContext().getResources();
        }
        return resources.getDrawable(resId);
    }

    /**
     * Multiplies dp by the display density and truncates. For example, 8dp at density 2.0 gives
     * 16, and 5dp at density 1.5 gives 7.5, cast to 7.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * This and the next two getters read the device from configCache on every call, with no
     * caching here.
     */
    public static int getPlatformType() {
        return ImUiKit.getInstance().getComponent().configCache().getDevice().getPlatformType();
    }

    public static int getDeviceType() {
        return ImUiKit.getInstance().getComponent().configCache().getDevice().getDeviceType();
    }

    public static int getExtType() {
        return ImUiKit.getInstance().getComponent().configCache().getDevice().getExtType();
    }

}
