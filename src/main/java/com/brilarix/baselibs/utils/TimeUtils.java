package com.brilarix.baselibs.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * @description 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间，按 format 格式化
     */
    public static String getNowString(DateFormat format) {
        return date2String(new Date(), format);
    }

    public static String date2String(Date date, DateFormat format) {
        // A DateFormat must not be used by two threads at once, so a shared instance needs outside
        // locking.
        return format.format(date);
    }

    /**
     * @return the parsed date, or null when time does not match format
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // Parsing starts at the beginning and ignores trailing text, so extra characters after
            // a match do not give null.
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 与给定时间相差 timeSpan 个 unit 毫秒的时间，按 format 格式化
     *
     * @param timeSpan how many units; negative goes back
     * @param unit     milliseconds per unit, e.g. 86400000 for a day
     */
    public static String getString(String time, DateFormat format, long timeSpan, int unit) {
        // time must match format, because a null from string2Date throws NullPointerException
        // here. timeSpan is a long, so the product does not overflow int. For example, -1 ×
        // 86400000 moves back one day.
        long millis = string2Date(time, format).getTime() + timeSpan * unit;
        return date2String(new Date(millis), format);
    }

    /**
     * 两个时间的差值（time1 - time2），以 unit 毫秒为单位，不足一个单位的部分舍去
     *
     * @param unit milliseconds per unit, e.g. 1000 * 3600 * 24 for days
     */
    public static long getTimeSpan(String time1, String time2, DateFormat format, int unit) {
        long span = string2Date(time1, format).getTime() - string2Date(time2, format).getTime();
        // Division truncates toward zero. For example, 36 hours with a day unit gives 1, and -36
        // hours gives -1.
        return span / unit;
    }
}
