/*
 * Helpers that read the current date, format Date and millisecond values as text, parse pattern
 * strings back into Dates, and turn durations into minute:second or Chinese text. They mix
 * java.util Calendar and SimpleDateFormat, Joda-Time and java.time. Every method is static except
 * formatTime(long), and the only shared state is the two pattern constants. The year and month
 * trimming methods pass strToDate's result into dateToStr, so a string that fails to parse turns
 * into the current date rather than an error.
 */
package com.lorvalio.cat.utils;

import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MTimeUtils {
    /**
     * SimpleDateFormat pattern used by longToDate and getNowTimeStr; isToday parses
     * getNowTimeStr's output back with this same pattern.
     */
    public static final String NORMAL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_TIME_FORMAT = "yyyy-MM-dd";
    /**
     * time is in seconds and is compared against the current time in seconds plus a fixed
     * offset. The difference is floored to minutes, then hours, then days: an adjusted difference
     * of 5,400 s gives "1小时前", 90,000 s gives "1天前".
     */
    public static String getTimeAgo(long time) {
        long timeLong = System.currentTimeMillis() / 1000 + 28797 - time;
        Log.e("TIME", System.currentTimeMillis() + ">>>" + timeLong);
        // Integer division floors at each step, so an adjusted difference under 60 s gives "0分钟前".
        long tempTime = timeLong / 60;
        if (tempTime < 60) {
            return (int) tempTime + "分钟前";
        }
        tempTime = tempTime / 60;
        if (tempTime < 24) {
            return (int) tempTime + "小时前";
        }
        tempTime = tempTime / 24;
        return (int) tempTime + "天前";

    }

    /**
     * 获取今天是本月第几天
     * @return
     */
    public static int getDay(){
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 0-11
     * @return
     */
    public static int getMonth(){
        return Calendar.getInstance().get(Calendar.MONTH);
    }
    public static int getMaxDayOfMonth(){
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取对应年月天数
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        //月份从0开始
        calendar.set(Calendar.MONTH, month);
        //将日期设置为当月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //回滚一天，得到当月最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        // Month is 0-based, so a leap-year February is month 1 and gives 29; roll wraps day 1 back
        // to the last day without moving into the previous month.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 获取日期的星期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array
        // from "星期日" to "星期六".
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }
    public static int getYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String dateToStr(Date sdate, String pattern) {
        // The pattern uses Joda syntax and the date is shown in Joda's default zone.
        return new DateTime(sdate).toString(pattern);

    }
    public static String getDefaultTimeZone(){
        return TimeZone.getDefault().getDisplayName();
    }
    public static String getCurrentTime() {
        // Joda's LocalDate prints in ISO yyyy-MM-dd form for the default zone.
        return LocalDate.now().toString();
    }

    /**
     * 日期转string
     * @param time
     * @return
     */
    public static String longToDate(long time) {
        // time is epoch milliseconds; the default zone and locale decide the output.
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(NORMAL_TIME_FORMAT);
        return format.format(date);
    }

    public static String getFormatTimeForNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String getNowTimeStr() {
        return getFormatTimeForNow(NORMAL_TIME_FORMAT);
    }

    public static String getTime(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date strToDate(String str, String pattern) {
        // Any parse failure is printed and the current moment is returned instead, so callers
        // never receive null and cannot tell a failure from "now".
        try {
            org.joda.time.format.DateTimeFormatter format = DateTimeFormat.forPattern(pattern);
            DateTime dateTime = format.parseDateTime(str);
            return dateTime.toDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 创建日历相关实例
     *
     * @param time 日期字符串
     * @return Calendar对象
     */
    public static Calendar createCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // On success the time of day is midnight; if parsing fails, the calendar keeps the
            // current date and time.
            calendar.setTime(dateFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 获取今天是本月第几天
     *
     * @return
     */
    public static int getDayOfMonth() {
        return DateTime.now().getDayOfMonth();
    }

    /**
     * 0-11
     *
     * @return
     */
    public static int getMonthOfYear() {
        // Joda months run from 1 to 12, so subtracting one matches Calendar's 0 to 11 range used
        // by getMonth.
        return DateTime.now().getMonthOfYear() - 1;
    }

    /**
     * 获取当前时间的Calendar
     * @return
     */
    public static Calendar getCalendarDate() {
        DateTime dateTime = new DateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime.getMillis());
        // Joda's toCalendar sets the current instant in a calendar for the given locale.
        return dateTime.toCalendar(Locale.getDefault());
    }


    public static String getYearAndMonthTime(String time) {
        try {
            // Only strings containing '-' are parsed; a yyyy-MM-dd value is cut to its yyyy-MM
            // part, and anything else is returned unchanged.
            if (StringUtils.isNotEmpty(time) && time.contains("-")) {
                Date date = MTimeUtils.strToDate(time, MTimeUtils.YMD_TIME_FORMAT);
                time = MTimeUtils.dateToStr(date, "yyyy-MM");
            }
        } catch (Exception e) {

        }
        return time;
    }

    public static String getYearTime(String time) {
        try {
            if (StringUtils.isNotEmpty(time) && time.contains("-")) {
                Date date = MTimeUtils.strToDate(time, MTimeUtils.YMD_TIME_FORMAT);
                time = MTimeUtils.dateToStr(date, "yyyy");
            }
        } catch (Exception e) {

        }
        return time;
    }

    public static String getYearTime1(String time) {
        try {
            if (StringUtils.isNotEmpty(time) && time.contains("-")) {
                // This variant expects yyyy-MM input, whereas getYearTime expects yyyy-MM-dd.
                Date date = MTimeUtils.strToDate(time, "yyyy-MM");
                time = MTimeUtils.dateToStr(date, "yyyy");
            }
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 把毫秒转化成 分:秒 格式
     *
     * @param times 毫秒数
     * @return
     */
    public String formatTime(long times) {
        // Minutes are not capped at 60: 125,000 ms gives "02:05", and 3,700,000 ms gives "61:40".
        long second = times / 1000;//秒
        int min = (int) (second / 60);//分钟
        int sec = (int) (second % 60);

        if (min < 10) {
            if (sec < 10) {
                return "0" + min + ":0" + sec;
            }
            return "0" + min + ":" + sec;
        } else {
            if (sec < 10) {
                return min + ":0" + sec;
            }
            return min + ":" + sec;
        }
    }

    public static String formatCNTime(long time) {
        // Each unit is what remains after the larger units are removed: 90,061,000 ms gives 1 day,
        // 1 hour and 1 minute.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time / (60 * 60 * 1000) - day * 24);
        long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        long sss = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);
        String strD = day < 10 ? "0" + day : "" + day;// 天
        String strH = hour < 10 ? "0" + hour : "" + hour;// 时
        String strM = min < 10 ? "0" + min : "" + min;// 分

        int sm = s < 10 ? -1 : s == 10 ? 0 : 1;
        String strS = sss < 10 ? "0" + sss : "" + sss;// 毫秒

        int ss = sss < 100 ? -1 : sss == 100 ? 0 : 1;

        // Only a duration strictly over one day uses the space-separated day form; exactly
        // 86,400,000 ms falls through and, since the hour is 0 once the day is removed, gives "00
        // 小时 00 分 ".
        if (time > 24 * 60 * 60 * 1000) {
            return strD + " " + strH + " " + strM + " " ;
        } else {
            return strH + " 小时 " + strM + " 分 " ;
        }
    }

    public static String formatTime() {
        Calendar calendar = new GregorianCalendar();
        Date date = calendar.getTime();
        // Gives a compact timestamp with no separators, in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getFileFormat(String prefixName) {
        return prefixName + (new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
    }

    public static String getFileName(String prePath) {
        // SS in SimpleDateFormat is milliseconds padded to at least two digits, so 7 ms gives "07"
        // but 123 ms gives "123", and the name length varies.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmmssSS");
        String time = f.format(System.currentTimeMillis());
        return prePath + time;
    }

    public static String getCode() {
        // Same millisecond padding as getFileName, so two calls within the same millisecond return
        // the same code.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String time = f.format(System.currentTimeMillis());
        return "" + time;
    }

    public static String formatTime(int ms) {
        // Matches formatTime(long) for int input: 65,000 ms gives "01:05".
        int totalSeconds = ms / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;

        StringBuilder fm = new StringBuilder();
        if (minutes < 10) {
            fm.append(0);
            fm.append(minutes);
        } else {
            fm.append(minutes);
        }
        fm.append(":");

        if (seconds < 10) {
            fm.append(0);
        }
        fm.append(seconds);

        return fm.toString();
    }

    public static boolean isToday() {
        String time = getNowTimeStr();
        // java.time needs API level 26, so older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime localDateTime = LocalDateTime.parse(time, DateTimeFormatter.ofPattern(NORMAL_TIME_FORMAT));
            LocalDateTime todayStart = java.time.LocalDate.now().atTime(0, 0, 0);
            LocalDateTime todayEnd = java.time.LocalDate.now().atTime(23, 59, 59);
            // Both bounds are exclusive, so a time of exactly 00:00:00 or 23:59:59 gives false.
            if (localDateTime.isAfter(todayStart) && localDateTime.isBefore(todayEnd)) {
                return true;
            }
        }
        return false;
    }
}
