/*
 * Formats dates as text with fixed patterns in the China locale, and builds the cells of one
 * month's sign-in calendar grid. Each format call makes its own SimpleDateFormat, so no formatter
 * is shared between calls or threads.
 */
package com.ralralor.hdtpro.util;

import com.ralralor.hdtpro.mvp.module.MonthSignInItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String calendar2String(Calendar calendar) {
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String calendar2String3(Calendar calendar) {
        return format("yyyy-MM-dd HH:mm:ss", calendar.getTime());
    }

    /**
     * 毫秒时间转成yyyy-MM-dd
     */
    public static String longToString(long timeMillis) {
        return format("yyyy-MM-dd", new Date(timeMillis));
    }

    /**
     * 信用卡有效期, 格式MM/yy
     */
    public static String getCreditCardValidatePeriod(Date date) {
        return format("MM/yy", date);
    }

    /**
     * 一个月的签到日历单元: 先是1号之前的空单元(每周从周日开始), 然后是每一天(未签到).
     * month与Calendar.MONTH一样从0开始, 每一天的monthNum存1-12(与签到记录的月份一致)
     */
    public static List<MonthSignInItem> getMonthSignInInitData(int year, int month) {
        List<MonthSignInItem> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time-of-day fields, so only the year, the month and day 1 are
        // set.
        calendar.clear();
        calendar.set(year, month, 1);
        // Blank cells before day 1 are DAY_OF_WEEK minus SUNDAY: a month that starts on Wednesday
        // (4) gets 3 blanks, and one that starts on Sunday gets none.
        int emptyCount = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < emptyCount; i++) {
            items.add(new MonthSignInItem(null, null, null, false, MonthSignInItem.TYPE_MONTHJIFEN_EMPTY));
        }
        // This is the real length of this month, so February gives 28 or 29 depending on the year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            items.add(new MonthSignInItem(day, month + 1, year, false, MonthSignInItem.TYPE_MONTHJIFEN_NORMAL));
        }
        return items;
    }
}
