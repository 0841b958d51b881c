/*
 * Merchant name for the consumer calendar helper. It adds a conversion from date-picker fields to
 * the calendar2String format.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

import java.util.Calendar;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.util.CalendarUtil}
 */
public class CalendarUtil extends com.ralralor.hdtpro.util.CalendarUtil {

    /**
     * 日期选择器的年、月(从0开始)、日转成与calendar2String相同格式的字符串
     */
    public static String setYearMonthDayString(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so only the picked date reaches calendar2String.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar2String(calendar);
    }
}
