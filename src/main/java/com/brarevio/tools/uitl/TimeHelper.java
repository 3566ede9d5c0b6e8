/*
 * Converts between dates, strings and countdown text for display. The parse helpers never throw:
 * on a ParseException they print the stack trace and return the current time, or an empty string
 * for the weekday lookup, so a failed parse looks like the present moment. The two static
 * formatters are reused across calls, while the generic methods build a new formatter from the
 * given pattern each time. getUTCStringToDate also writes its result into Common.systemDate, a
 * value shared outside this class.
 */
package com.brarevio.tools.uitl;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeHelper {
    /**
     * Shared by stringToBaseTime and getBaseFormationTime, so text produced by one can be parsed
     * back by the other.
     */
    private static SimpleDateFormat baseDateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFm1 = new SimpleDateFormat("yyyy/MM/dd");

    //把字符串转为日期
    public static Date CommonStrToDate(String dStr, String formatStr) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);

        try {
            date = sdf.parse(dStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    //把日期转为字符串
    public static String CommonDateToStr(Date dt, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(dt);
    }

    //把字符串转为日期
    public static Date stringToBaseTime(String dStr) {
        Date date = new Date();

        try {
            date = baseDateFm.parse(dStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    //获取剩余时间
    public static String GetRemainTime(long remain) {
        // The argument is in seconds, scaled to milliseconds to reuse the same divisions. Example:
        // 90061 gives 1 day, 1 hour, 1 minute and 1 second, so the text shows the day and hour
        // parts and then 01 minutes and 01 seconds.
        long mSeconds = remain * 1000;
        String retStr = "获取中..";
        long hourNum = 0;
        long minute = 0;
        long dayNum = 0;
        long second = 0;

        try {
            // Zero or negative time keeps the loading placeholder.
            if (mSeconds > 0) {
                // 天数
                dayNum = mSeconds / 1000 / 60 / 60 / 24;
                // 小时数
                hourNum = mSeconds / 1000 / 60 / 60 % 24;
                // 分钟数
                minute = mSeconds / 1000 / 60 % 60;
                // 秒钟数
                second = mSeconds / 1000 % 60;

                // Day and hour parts are dropped when zero; minutes and seconds always appear,
                // padded to two digits.
                retStr = (dayNum > 0 ? (dayNum + "天") : "")
                        + (hourNum > 0 ? (hourNum + "小时") : "")
                        + (minute >= 10 ? minute : ("0" + minute))
                        + "分"
                        + (second >= 10 ? second : ("0" + second))
                        + "秒";

            }
        } catch (Exception e) {
            Log.e("iws", "GetRemainTime e:" + e);

        }

        return retStr;
    }

    //获取剩余时间
    public static String GetRemainTime4MaxHour(long remain) {
        String retStr = "获取中..";
        long hourNum = 0;
        long minute = 0;
        long dayNum = 0;
        long second = 0;

        try {
            // Unlike GetRemainTime, the argument here is already in milliseconds.
            if (remain > 0) {
                // 天数
                dayNum = remain / 1000 / 60 / 60 / 24;
                // 小时数
                hourNum = remain / 1000 / 60 / 60 % 24;
                // Days are folded into the hour count, so no day part is ever printed: 90061000 ms
                // gives 25:01:01, while 61000 ms has no hour part and gives 01:01.
                hourNum += dayNum * 24;

                // 分钟数
                minute = remain / 1000 / 60 % 60;
                // 秒钟数
                second = remain / 1000 % 60;

                retStr = (hourNum > 0 ? (hourNum + ":") : "")
                        + (minute >= 10 ? minute : ("0" + minute))
                        + ":"
                        + (second >= 10 ? second : ("0" + second));
            }

        } catch (Exception e) {
            Log.e("iws", "GetRemainTime4MaxHour e:" + e);

        }

        return retStr;
    }

    //获取【yyyy-MM-dd HH:mm:ss】标准格式
    public static String getBaseFormationTime(Date date) {
        return baseDateFm.format(date);
    }

    //获取星期几
    public static String getDaysOfWeek(String dateTime) {
        // 输入的日期
        String daysOfWeek = "";
        Date date;
        try {
            date = dateFm1.parse(dateTime);

            // 获取星期几
            int weekDay = date.getDay();

            // Date.getDay numbers Sunday 0 through Saturday 6, so these cases cover every value it
            // returns.
            switch (weekDay) {

                case 0:
                    daysOfWeek = "星期日";
                    break;

                case 1:
                    daysOfWeek = "星期一";
                    break;

                case 2:
                    daysOfWeek = "星期二";
                    break;

                case 3:
                    daysOfWeek = "星期三";
                    break;

                case 4:
                    daysOfWeek = "星期四";
                    break;

                case 5:
                    daysOfWeek = "星期五";
                    break;

                case 6:
                    daysOfWeek = "星期六";
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysOfWeek;

    }

    //把UTC字符串转为日期
    public static Date getUTCStringToDate(String utcStr) {
        Date date = new Date();

        try {
            // 2013-04-18T02:43:44.653Z

            String year = utcStr.substring(0, 4);
            // Fields are cut at fixed offsets, so the input must match the sample layout with
            // three fraction digits; a shorter string or a non-digit field throws, is caught
            // below, and the current time is returned.
            String month = utcStr.substring(5, 7);
            String day = utcStr.substring(8, 10);
            String hour = utcStr.substring(11, 13);
            String minute = utcStr.substring(14, 16);
            String second = utcStr.substring(17, 19);
            int milliSecond = Integer.valueOf(utcStr.substring(20, 23));

            Calendar cal;
            // Calendar months are zero-based, hence the minus one.
            cal = new GregorianCalendar(Integer.valueOf(year), Integer.valueOf(month) - 1,
                    Integer.valueOf(day), Integer.valueOf(hour),
                    Integer.valueOf(minute), Integer.valueOf(second));
            cal.set(Calendar.MILLISECOND, milliSecond);
            // The zone is set before getTimeInMillis, so it is in place when the fields are turned
            // into an instant.
            cal.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            date = new Date(cal.getTimeInMillis());
            // Reached only on a successful parse, so a failure leaves Common.systemDate as it was.
            Common.systemDate = date;

        } catch (Exception e) {
            Log.e("iws", "getUTCStringToDate e:" + e);

        }

        return date;
    }

    //获取剩余时间的中文版本
    public static String GetRemainTimeInChiness(long remain, String remainStr) {
        String retStr = "获取中..";
        long hourNum = 0;
        long minute = 0;
        long dayNum = 0;
        long second = 0;
        long mSeconds = remain * 1000;

        if (mSeconds > 0) {
            try {
                // 天数
                dayNum = mSeconds / 1000 / 60 / 60 / 24;
                // 小时数
                hourNum = mSeconds / 1000 / 60 / 60 % 24;

                // 分钟数
                minute = mSeconds / 1000 / 60 % 60;
                // 秒钟数
                second = mSeconds / 1000 % 60;

                // From one hour up, the caller's text is shown instead of a countdown; below that,
                // remain 125 gives 02 minutes 05 seconds followed by the fixed suffix.
                if (dayNum > 0 || hourNum > 0) {
                    retStr = remainStr;
                } else {
                    retStr = (minute >= 10 ? minute : ("0" + minute))
                            + "分"
                            + (second >= 10 ? second : ("0" + second))
                            + "秒后开奖";
                }

            } catch (Exception e) {
                Log.e("iws", "GetRemainTime e:" + e);
            }
        }

        // Applied on every path, including the placeholder for zero or negative input, so the
        // result always carries this font tag.
        retStr = "<font color=\"#fa3a55\">" + retStr + "</font>";

        return retStr;
    }

    //转化为SRING
    public static String GetStringDateFromLong(long ld) {

        // Epoch milliseconds are shown as a date only, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date(ld);
        return sdf.format(dt);
    }
}
