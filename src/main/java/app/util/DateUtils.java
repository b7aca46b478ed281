package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them.
 */
public class DateUtils {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A time in milliseconds, as yyyy-MM-dd HH:mm. */
    public static String formatDateTimeMinute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A day as MM-dd; none gives an empty text. */
    public static String formatDate(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** A time in milliseconds, told from now: 刚刚, N分钟前, N小时前, else yyyy-MM-dd HH:mm. */
    public static String formatRelativeTime(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return formatDateTimeMinute(millis);
    }

    /** A time in milliseconds as yyyy-MM-dd HH:mm; none gives an empty text. */
    public static String formatDateTime(Long millis) {
        return millis == null ? "" : formatDateTimeMinute(millis);
    }

    /** A span in seconds as days, hours and minutes (N天N小时N分), leading zero parts left out. */
    public static String formatDuration(Long seconds) {
        if (seconds == null) return "";
        long minutes = seconds / 60;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0) text.append(days).append("天");
        if (days > 0 || hours > 0) text.append(hours).append("小时");
        return text.append(minutes % 60).append("分").toString();
    }

    /** A time in milliseconds in the given pattern; none gives an empty text. */
    public static String formatWith(Long millis, String pattern) {
        return millis == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Now, in milliseconds. */
    public static long today() {
        return System.currentTimeMillis();
    }
}
