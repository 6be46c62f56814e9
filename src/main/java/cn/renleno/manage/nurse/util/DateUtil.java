/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone and locale.
 * They format and parse dates with the pattern constants below, check same-day and range
 * conditions, compute day differences, and produce random delays. Each method creates its own
 * Calendar, formatter or Random, so calls share no mutable state and need no particular order.
 */
package cn.renleno.manage.nurse.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtil {
    public static final String tag =DateUtil.class.getSimpleName();

    /**
     * Matches two 14-digit runs (the width of formatYmdhms) joined by a dash and followed by one
     * or more letters.
     */
    public static final String timeProgramRegex = "\\d{14}-\\d{14}[a-zA-Z]+";
    /**
     * Matches one or more HH:mm-HH:mm ranges joined by |, e.g. 08:00-12:00|14:00-18:00; only the
     * digit counts are checked, so 99:99 also matches.
     */
    public static final String downtimeregex = "^(\\d{2}:\\d{2}-\\d{2}:\\d{2})([|](\\d{2}:\\d{2}-\\d{2}:\\d{2}))*$";

    public static final String formatHMS = "HHmmss";// 时分秒(无下划线)
    public static final String formatYmd = "yyyy-MM-dd";// 年月日(有横线)
    public static final String formatY_m_d  = "yyyy_MM_dd";// 年月日(有下划线)
    public static final String formatHM = "HH:mm";// 时分(无下划线) 23:22
    public static final String formatMd = "MM-dd";
    public static final String outputMMDDHHMMSSformat = "MM-dd HH:mm:ss";
    public static final String formatYmdhms = "yyyyMMddHHmmss";// 年月日时分秒(无下划线)
    public static final String formatyyyyMMdd = "yyyyMMdd";// 年月日(无下划线)
    public static final String outputYYYYMMDDHHMMSSformat = "yyyy-MM-dd HH:mm:ss";


    /**
     * 86,400,000 ms; the int product fits before it is widened to long.
     */
    private static final long ONE_DAY_MILLIS_TIME = 24 * 60 * 60 * 1000;


    /**
     * 判定是否相当于今天
     *
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        // Compares only year and day-of-year, so the time of day does not matter; a date exactly
        // one year earlier on the same day-of-year gives false.
        Calendar now = Calendar.getInstance();
        Calendar dateC = Calendar.getInstance();
        dateC.setTime(date);
        if (now.get(Calendar.YEAR) == dateC.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == dateC.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calendar.add carries over into months and years, e.g. day 31 of a 31-day month plus 1 gives
     * day 1 of the next month; a negative day moves back.
     */
    public static Date addDay(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * 判断两个日期是否是同一天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar dateA = Calendar.getInstance();
        dateA.setTime(date1);
        Calendar dateB = Calendar.getInstance();
        dateB.setTime(date2);
        return dateA.get(Calendar.YEAR) == dateB.get(Calendar.YEAR)
                && dateA.get(Calendar.DAY_OF_YEAR) == dateB.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 根据时间获取对应格式字符串
     */
    public static String getDateFormat(String format,Date date) {
        // A null date, or a result equal to one of the two year-1 strings checked below, gives an
        // empty string; any other date gives the formatted text.
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        if (date == null) {
            time = "";
        } else {
            time = sdf.format(date);
            if (TextUtils.isEmpty(time)) {
                time = "";
            } else if (TextUtils.equals("0001-01-01 00:00:00", time)) {
                time = "";
            } else if (TextUtils.equals("0001-01-01", time)) {
                time = "";
            } else {
                time = sdf.format(date);
            }
        }
        return time;
    }

    public static Date parseDate(String format ,String datestr) throws Exception{
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Throws when the text does not match the pattern; parseDateL below is the variant that
        // does not throw.
        return sdf.parse(datestr);
    }

    public static long parseDateL(String format ,String datestr) {
        // Returns 0 for null, empty or unparsable text, so a result of 0 cannot be told apart from
        // the epoch itself.
        long millis = 0;

        if (!TextUtils.isEmpty(datestr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                Date date = sdf.parse(datestr);
                millis = date.getTime();
            } catch (Exception e) {

            }
        }


        return millis;
    }


    /**
     * 判断是否在今天以前
     *
     * @param date
     * @return
     */
    public static boolean beforeToday(Date date) {
        // True for an earlier year, or for the same year with an earlier day-of-year; an earlier
        // moment of today gives false.
        Calendar now = Calendar.getInstance();
        Calendar dateC = Calendar.getInstance();
        dateC.setTime(date);
        if (dateC.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (dateC.get(Calendar.YEAR) == now.get(Calendar.YEAR) && dateC.get(Calendar.DAY_OF_YEAR) < now
                .get(Calendar.DAY_OF_YEAR))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 两个日期之间的判断
     *
     * @param begin
     * @param end
     * @return
     */
    public static boolean withinZone(Date begin, Date end) {
        Calendar now = Calendar.getInstance();
        Calendar begindate = Calendar.getInstance();
        begindate.setTime(begin);

        Calendar enddate = Calendar.getInstance();
        enddate.setTime(end);

        // Both bounds are exclusive: a current time equal to begin or to end gives false.
        if (now.after(begindate) && now.before(enddate)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 两个日期之间的判断
     *
     * @param dateA
     * @param dateB
     * @param begin
     * @param end
     * @return
     */
    public static boolean withinDrationZone(Date dateA, Date dateB, Date begin, Date end) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(dateA);

        Calendar calendarB = Calendar.getInstance();
        calendarB.setTime(dateB);

        Calendar begindate = Calendar.getInstance();
        begindate.setTime(begin);

        Calendar enddate = Calendar.getInstance();
        enddate.setTime(end);

        // True when [begin, end] lies inside [dateA, dateB], bounds included: dateA ≤ begin and
        // dateB ≥ end.
        if (calendarA.compareTo(begindate) <= 0 && calendarB.compareTo(enddate) >= 0) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 计算天数差
     *
     * @param time1
     * @param time2
     * @return
     */
    public static float calculateTimeGapDay(Date time1, Date time2){
        // The result is negative when time2 is before time1.
        float day = 0;
        try{
            // The division is done on floats, so the fraction stays: 36 hours gives 1.5. A null
            // argument is caught and gives 0.
            day = (float) (time2.getTime() - time1.getTime()) / (ONE_DAY_MILLIS_TIME);
        }catch (Exception e){
            e.printStackTrace();
        }
        return day;
    }

    public static Date getRandomDate(int interval){
        Date date = new Date();
        // Returns now minus (interval - 5000) ms: interval 15000 gives ten seconds ago, and
        // interval below 5000 gives a future time.
        long updatetime = date.getTime()-(interval-5000);
        return new Date(updatetime);
    }

    public static long getRandomTime(int base_second,int interval_second){
        Random r=new Random();
        // Milliseconds from base_second plus a random whole number of seconds below
        // interval_second: base 5 and interval 3 give 5000, 6000 or 7000; interval_second must be
        // positive or nextInt throws.
        return base_second*1000+r.nextInt(interval_second)*1000;
    }



    /**
     * 返回 星期 + (日、一、二、三、四、五、六)，由于 Calendar 中 1 表示为星期日，所以前面放一个占位符。
     */
    private static final String[] WEEK = {"Error", "日", "一", "二", "三", "四", "五", "六"};

    /**
     * 输出当前日期的周数，如：星期日，周数会因时区原因变化。
     *
     * @param date 日期
     * @return 星期 + (日、一、二、三、四、五、六)
     */
    public static String getDayofWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2 maps to 星期一.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return (week > 0 && week <= WEEK.length) ? "星期" + WEEK[week] : WEEK[0];
    }

    /**
     * 获取当前日期与日期fromDate相差天数
     **/
    public static String getDaysToToday(Date fromDate) {
        long fromTime = fromDate.getTime();
        long toTime = System.currentTimeMillis();
        long diffTime = toTime - fromTime;
        // Integer division truncates before 1 is added: a date 36 hours ago gives 1 + 1 = 2天, a
        // moment ago gives 1天, and a time less than a day in the future also gives 1天.
        long diffDays = diffTime / ONE_DAY_MILLIS_TIME + 1;
        return diffDays + "天";
    }
}
