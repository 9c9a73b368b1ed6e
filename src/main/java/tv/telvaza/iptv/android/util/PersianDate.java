package tv.telvaza.iptv.android.util;

import java.util.Calendar;

/**
 * A Jalali (Persian solar) date, converted arithmetically from a Gregorian calendar day; months
 * are 1..12, the first six of 31 days, the next five of 30, Esfand of 29 or 30.
 */
public class PersianDate {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private int year, month, day;

    public void fromCalendar(Calendar calendar) {
        int gy = calendar.get(Calendar.YEAR), gm = calendar.get(Calendar.MONTH) + 1;
        int leapYearBound = gm > 2 ? gy + 1 : gy;
        // days since the Jalali epoch, with 33-year cycles of 12053 days and 4-year runs of 1461
        int days = 355666 + 365 * gy + (leapYearBound + 3) / 4 - (leapYearBound + 99) / 100 + (leapYearBound + 399) / 400
                + calendar.get(Calendar.DAY_OF_MONTH) + DAYS_BEFORE_MONTH[gm - 1];
        year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
