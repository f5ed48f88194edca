/*
 * Static date helpers: format and parse with a locale picked from the stored app language, parse
 * one fixed day-first pattern in the device locale, render a millisecond gap as hours:minutes,
 * hand out strictly increasing timestamps, and test whether an edited time or date lands after a
 * previous point or before the current one. The pattern constants fit the formato argument of the
 * two locale-aware methods. The only shared state is the last unique timestamp.
 */
package com.framework.library.util.helpers;

import com.framework.library.database.SharedPreferencesTangerino;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    //formatos
    public static String DATE_HOUR = "dd/MM/yyyy HH:mm:ss";
    public static String DATE_HOUR_2 = "yyyy/MM/dd HH:mm:ss";
    public static String DATE_WITHOUT_SECOND = "dd/MM/yyyy HH:mm";
    public static String DEFAULT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static String WITHOUT_HOUR = "dd/MM/yyyy";
    public static String EXTENSIVE_DAY_MONTH = "EEE, dd MMM";
    public static String EXTENSIVE_MONTH = "dd 'de' MMMM 'de' yyyy";
    public static String MONTH = "MMMM";
    public static String DAY_MONTH = "dd MMM";
    public static String HOUR_MINUTE = "HH:mm";
    public static String YEAR = "yyyy";
    public static String DAY = "dd";
    public static String WEEK_EXTENSIVE_DAY = "EEEE";

    /**
     * Written only inside the synchronized nextUniqueDate; two calls in millisecond 1000 return
     * 1000 and then 1001.
     */
    private static long lastUniqueTime = 0;

    /**
     * The current time, or a millisecond after the one this returned last, whichever is later, so
     * file names stamped with it stay distinct within a batch.
     */
    public static synchronized Date nextUniqueDate() {
        lastUniqueTime = Math.max(System.currentTimeMillis(), lastUniqueTime + 1);
        return new Date(lastUniqueTime);
    }

    public static String formatDateToString(Date data, String formato) {
        try {
            if (data != null) {
                // The locale is pt-BR unless the stored language is non-empty and lacks "br" in
                // any case: "pt-BR" or an empty value keeps pt-BR, while "en" gives en-US.
                String appLanguage = SharedPreferencesTangerino.getInstance().getAppLanguage();
                Locale locale = new Locale("pt", "BR");
                if (!appLanguage.isEmpty() && !appLanguage.toLowerCase().contains("br"))
                    locale = new Locale("en", "US");
                return new SimpleDateFormat(formato, locale).format(data);
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static Date formatStringToDate(String data, String formato) {
        try {
            // A null input and text that doesn't match the pattern both give null.
            if (data != null) {
                String appLanguage = SharedPreferencesTangerino.getInstance().getAppLanguage();
                Locale locale = new Locale("pt", "BR");
                if (!appLanguage.isEmpty() && !appLanguage.toLowerCase().contains("br"))
                    locale = new Locale("en", "US");
                return new SimpleDateFormat(formato, locale).parse(data);
            } else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the DATE_WITHOUT_SECOND pattern with the device locale, not the stored app language;
     * unparseable text gives null.
     */
    public static Date fmtStringToDate(String date) {
        Date finalDate;
        Locale locale = Locale.getDefault();

        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);

        try {
            finalDate = fmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return finalDate;
    }

    /**
     * Example: start 10:00 and end 07:30 give diff 9,000,000 ms, minutes 150 % 60 = 30 and hours
     * 2, so "2:30". Math.abs makes the argument order irrelevant, and hours wrap at 24, so a
     * 25-hour gap prints "1:00".
     */
    public static String timeEntreDatas(long start, long end) {
        long diff = start - end;
        long minutes = (diff / (60 * 1000)) % 60;
        long hours = (diff / (3600 * 1000)) % 24;

        return String.format("%d:%02d", Math.abs(hours), Math.abs(minutes));
    }

    public static long getTimeWithoutSeconds(Date date) {
        // Drops seconds and milliseconds: 90,500 ms becomes 60,000.
        return (date.getTime() / 60_000L) * 60_000L;
    }

    /**
     * Puts hour:minute on pointTime's day, keeping its seconds and milliseconds, and returns true
     * when that moment is after previusPointTime.
     */
    public static boolean isInitialTimeInvalid(int hour, int minute, Calendar pointTime, Calendar previusPointTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(pointTime.getTime());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        return cal.after(previusPointTime);
    }

    /**
     * Mirror of the check above: hour:minute is placed on nextPointTime's day, and the result is
     * true when that moment is before pointTime.
     */
    public static boolean isFinalTimeInvalid(int hour, int minute, Calendar pointTime, Calendar nextPointTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(nextPointTime.getTime());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        return cal.before(pointTime);
    }

    /**
     * Keeps pointTime's time of day; month is zero-based (0 is January). Milliseconds are zeroed
     * on both sides, and this writes into the caller's previusPointTime.
     */
    public static boolean isInitialDateInvalid(int day, int month, int year, Calendar pointTime, Calendar previusPointTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(pointTime.getTime());
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MILLISECOND, 0);
        previusPointTime.set(Calendar.MILLISECOND, 0);

        return cal.after(previusPointTime);
    }

    /**
     * Mirror built on nextPointTime's time of day; it also zeroes the milliseconds of the caller's
     * pointTime.
     */
    public static boolean isFinalDateInvalid(int day, int month, int year, Calendar pointTime, Calendar nextPointTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(nextPointTime.getTime());
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MILLISECOND, 0);
        pointTime.set(Calendar.MILLISECOND, 0);

        return cal.before(pointTime);
    }
}
