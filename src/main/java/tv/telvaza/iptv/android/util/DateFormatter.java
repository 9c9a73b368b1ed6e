/*
 * Formats epoch milliseconds as strings built from the year, month and day that PersianDate reads
 * off a Calendar, plus that Calendar's hour, minute, second and weekday, with names taken from two
 * key-to-text tables. formatDate uses the default zone and formatDateInZone takes a given one;
 * both go through buildDateString with Farsi names. toIranTime formats its own input to pick an
 * offset by month.
 */
package tv.telvaza.iptv.android.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class DateFormatter {
  private static char[] persianDigits = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
  private static char[] latinDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
  private static long timeZoneOffset = 0;
  private static long lastUpdated = 0;

  static {
    // Static initializers run in text order, so this block must stay below the field initializers
    // that set the offset to 0; above them, they would overwrite what it computes.
    updateTimeZoneOffset(System.currentTimeMillis());
  }

  /**
   * These maps are created before the next static block fills them, and moving that block above
   * them would make its put calls fail on null maps.
   */
  private static HashMap<String, String> persianNames = new HashMap<>();
  private static HashMap<String, String> englishNames = new HashMap<>();

  static {
    // Both tables share keys, and buildDateString looks up week.month1 to week.month12 by numeric
    // month.
    englishNames.put("week.sat", "Saturday");
    persianNames.put("week.sat", "شنبه");

    englishNames.put("week.sun", "Sunday");
    persianNames.put("week.sun", "یکشنبه");

    englishNames.put("week.mon", "Monday");
    persianNames.put("week.mon", "دوشنبه");

    englishNames.put("week.tue", "Tuesday");
    persianNames.put("week.tue", "سه شنبه");

    englishNames.put("week.wed", "Wednesday");
    persianNames.put("week.wed", "چهارشنبه");

    englishNames.put("week.thu", "Thursday");
    persianNames.put("week.thu", "پنجشنبه");

    englishNames.put("week.fri", "Friday");
    persianNames.put("week.fri", "جمعه");

    englishNames.put("week.month1", "January");
    persianNames.put("week.month1", "فروردین");

    englishNames.put("week.month2", "February");
    persianNames.put("week.month2", "اردیبهشت");

    englishNames.put("week.month3", "March");
    persianNames.put("week.month3", "خرداد");

    englishNames.put("week.month4", "April");
    persianNames.put("week.month4", "تیر");

    englishNames.put("week.month5", "May");
    persianNames.put("week.month5", "مرداد");

    englishNames.put("week.month6", "June");
    persianNames.put("week.month6", "شهریور");

    englishNames.put("week.month7", "July");
    persianNames.put("week.month7", "مهر");

    englishNames.put("week.month8", "August");
    persianNames.put("week.month8", "آبان");

    englishNames.put("week.month9", "September");
    persianNames.put("week.month9", "آذر");

    englishNames.put("week.month10", "October");
    persianNames.put("week.month10", "دی");

    englishNames.put("week.month11", "November");
    persianNames.put("week.month11", "بهمن");

    englishNames.put("week.month12", "December");
    persianNames.put("week.month12", "اسفند");
  }

  // Adds 4:30 hours in the first six Persian months and 3:30 hours otherwise.
  public static Long toIranTime(Long time) {
    // A null time yields 0 rather than null.
    if (time == null)
      return 0L;
    // With every flag off the result is year/month, for example 1402/05, so element 1 of the split
    // is the padded month and parses to 5.
    String date = formatDate(time, false, false, false, false);
    int month = Integer.parseInt(date.split("/")[1]);
    // Months 1 to 6 take the larger offset and months 7 to 12 the smaller one.
    if (month < 7)
      time += 16200000L;
    else
      time += 12600000L;
    return time;
  }

  /**
   * The flags here come in the order monthText, hr, wd, dy, and formatDateInZone passes them to
   * buildDateString in a different order.
   */
  public static String formatDate(long time, boolean monthText, boolean hr, boolean wd, boolean dy) {
    return formatDateInZone(time, monthText, hr, wd, dy, null);
  }

  public static String formatDateInZone(long time, boolean monthText, boolean hr, boolean wd, boolean dy, TimeZone timezone) {


    Calendar calendar;
    if (timezone == null) {
      calendar = Calendar.getInstance();
    } else
      calendar = Calendar.getInstance(timezone);

    calendar.setTimeInMillis(time);

    PersianDate pc = new PersianDate();
    pc.fromCalendar(calendar);
    int y = pc.getYear();
    int m = pc.getMonth();
    int d = pc.getDay();
    // Hour, minute, second and weekday come from the Calendar in the chosen zone, not from
    // PersianDate.
    int h = calendar.get(Calendar.HOUR_OF_DAY);
    int min = calendar.get(Calendar.MINUTE);
    int sec = calendar.get(Calendar.SECOND);
    int dow = calendar.get(Calendar.DAY_OF_WEEK);
    // The language is fixed to Farsi here, and the flags are reordered to match buildDateString's
    // parameters.
    return buildDateString(Language.Farsi, y, m, d, h, min, sec, dow, dy, monthText, hr, wd);
  }

  private static String buildDateString(Language language, int year, int month, int day, int hour, int minute, int second, int dow, boolean displayDay, boolean monthAsText, boolean displayHour, boolean displayDayOfWeek) {
    String timeString = null;
    String dayOfWeekString = null;

    if (displayHour) {
      // The leading space separates the time from the date; hour 8, minute 3 and second 7 give "
      // 08:03:07".
      timeString = " ";
      timeString += hour < 10 ? "0" + hour : "" + hour;
      timeString += minute < 10 ? ":0" + minute : ":" + minute;
      timeString += second < 10 ? ":0" + second : ":" + second;
    }

    if (displayDayOfWeek) {
      // dow is a Calendar weekday constant from SUNDAY to SATURDAY, and each of the seven has a
      // case.
      switch (dow) {
        case Calendar.SATURDAY: {
          dayOfWeekString = localize(language, "week.sat");
          // localize returns the key unchanged when it is missing, so getting the key back sends
          // the lookup to the English table.
          if (dayOfWeekString.equalsIgnoreCase("week.sat"))
            dayOfWeekString = localize(Language.English, "week.sat");
          break;
        }
        case Calendar.SUNDAY: {
          dayOfWeekString = localize(language, "week.sun");
          if (dayOfWeekString.equalsIgnoreCase("week.sun"))
            dayOfWeekString = localize(Language.English, "week.sun");
          break;
        }
        case Calendar.MONDAY: {
          dayOfWeekString = localize(language, "week.mon");
          if (dayOfWeekString.equalsIgnoreCase("week.mon"))
            dayOfWeekString = localize(Language.English, "week.mon");
          break;
        }
        case Calendar.TUESDAY: {
          dayOfWeekString = localize(language, "week.tue");
          if (dayOfWeekString.equalsIgnoreCase("week.tue"))
            dayOfWeekString = localize(Language.English, "week.tue");
          break;
        }
        case Calendar.WEDNESDAY: {
          dayOfWeekString = localize(language, "week.wed");
          if (dayOfWeekString.equalsIgnoreCase("week.wed"))
            dayOfWeekString = localize(Language.English, "week.wed");
          break;
        }
        case Calendar.THURSDAY: {
          dayOfWeekString = localize(language, "week.thu");
          if (dayOfWeekString.equalsIgnoreCase("week.thu"))
            dayOfWeekString = localize(Language.English, "week.thu");
          break;
        }
        case Calendar.FRIDAY: {
          dayOfWeekString = localize(language, "week.fri");
          if (dayOfWeekString.equalsIgnoreCase("week.fri"))
            dayOfWeekString = localize(Language.English, "week.fri");
          break;
        }
      }
      // The trailing space separates the weekday from the date that follows.
      dayOfWeekString += " ";
    }


    String monthString;
    if (monthAsText) {

      monthString = localize(language, "week.month" + month);

      // A key that comes back unchanged means the chosen table has no entry for it.
      if (monthString.startsWith("week.month"))
        monthString = localize(Language.English, "week.month" + month);

    } else {
      monthString = month < 10 ? "0" + month : "" + month;
    }

    String dayString = "";
    if (displayDay) {
      // The day part carries its own slash, so with displayDay off the numeric form ends at the
      // month.
      dayString = day < 10 ? "/0" + day : "/" + day;
    }


    String result = "";
    if (monthAsText) {
      // The text form puts the unpadded day first; day 9, year 1402 and the time give 9, the month
      // name, 1402 and 08:03:07, separated by single spaces.
      result = (displayDayOfWeek ? dayOfWeekString : "") + (displayDay ? day : "") + " " + monthString + " " + year + (displayHour ? timeString : "");
    } else {
      // The numeric form pads month and day; year 1402, month 5 and day 9 with the time give
      // 1402/05/09 08:03:07, after any weekday name.
      result = (displayDayOfWeek ? dayOfWeekString : "") + (year < 10 ? "0" + year : "" + year) + (month < 10 ? "/0" + month : "/" + month) + dayString + (displayHour ? timeString : "");
    }
    return result;
  }

  /**
   * Any language other than Farsi, null included, reads the English table, and a missing key comes
   * back as the key itself.
   */
  public static String localize(Language language, String key) {
    HashMap<String, String> names;
    if (language == Language.Farsi)
      names = persianNames;
    else
      names = englishNames;

    if (names.containsKey(key))
      return names.get(key);
    else
      return key;
  }

  // Stores the default zone's raw offset plus the daylight saving offset in effect at the given time.
  private static void updateTimeZoneOffset(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    TimeZone tz = calendar.getTimeZone();
    timeZoneOffset = tz.getRawOffset();
    long dst = tz.inDaylightTime(calendar.getTime()) ? tz.getDSTSavings() : 0;
    timeZoneOffset += dst;

  }
}
