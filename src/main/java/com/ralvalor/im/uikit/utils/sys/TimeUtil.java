/*
 * Turns a millisecond timestamp into a display label relative to the current local date. A time on
 * the same day shows as hour:minute, and the previous day in the same year uses a localized
 * "yesterday" template around hour:minute. Other days this year show month/day plus time, and
 * other years show the full date. Formatters are cached per pattern and per thread.
 */
package com.ralvalor.im.uikit.utils.sys;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeUtil {
    private static final String FORMAT_MDYHM = "yyyy/MM/dd HH:mm";
    private static final String FORMAT_MDHM = "MM/dd HH:mm";
    private static final String FORMAT_HHMM = "HH:mm";

    /**
     * Maps each pattern to a ThreadLocal, so every thread keeps its own SimpleDateFormat, since
     * one instance is not meant for concurrent use.
     */
    private static final Map<String, ThreadLocal<SimpleDateFormat>> sdfMap
            = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();


    /**
     * 获取相应的时间格式（每个线程一个实例）
     */
    private static SimpleDateFormat getFormat(final String pattern) {
        ThreadLocal<SimpleDateFormat> formatThread = sdfMap.get(pattern);
        // The ThreadLocal for a pattern is created lazily, the first time that pattern is asked
        // for.
        if (formatThread == null) {
            synchronized (TimeUtil.class){
                formatThread = new ThreadLocal<SimpleDateFormat>() {
                    @Override
                    protected SimpleDateFormat initialValue() {
                        return new SimpleDateFormat(pattern);
                    }
                };
                sdfMap.put(pattern, formatThread);
            }
        }
        // The first get in each thread runs initialValue, which builds a formatter with the
        // default locale and time zone.
        return formatThread.get();
    }
    /**
     * 【根据timestamp对时间进行解析】
     */
    public static String convertTimeLine(long timestamp) {

        // 得到系统日期
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());

        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

        // 得到指定日期
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(timestamp);

        int lastYear = lastCal.get(Calendar.YEAR);
        int lastMonth = lastCal.get(Calendar.MONTH);
        int lastDay = lastCal.get(Calendar.DAY_OF_MONTH);

        String returnTime;

        if (nowYear == lastYear) {
            // 如果年月日都相等, 说明是同一天
            if (nowMonth == lastMonth && nowDay == lastDay) {
                returnTime = getFormat(FORMAT_HHMM).format(timestamp);
            } else {
                // 同年, 日期之差为1, 则是昨天
                if (nowCal.get(Calendar.DAY_OF_YEAR) - lastCal.get(Calendar.DAY_OF_YEAR) == 1) {
                    // The string resource is a format template whose single placeholder receives
                    // the HH:mm text.
                    returnTime = String.format(CommonTool.getString(R.string.im_uikit_yesterday),getFormat(FORMAT_HHMM).format(timestamp));
                } else {
                    // 是今年但不是今天或昨天, 按xx月xx日 xx:xx显示
                    returnTime = getFormat(FORMAT_MDHM).format(timestamp);
                }
            }
        } else {
            returnTime = getFormat(FORMAT_MDYHM).format(timestamp);
        }
        return returnTime;
    }

    /**
     * The time line above a chat message, as the session list's times read.
     */
    public static String convertChatTime(long timestamp) {
        // Delegates, so chat and session labels follow identical rules.
        return convertTimeLine(timestamp);
    }
}
