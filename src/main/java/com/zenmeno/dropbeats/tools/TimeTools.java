/*
 * Gives the current time as Unix seconds, formats it for a named time zone, and parses times in a
 * fixed offset, all through one "yyyyMMddHHmm" formatter. The instance methods change that
 * formatter's time zone, so each call sets its zone before use.
 */
package com.zenmeno.dropbeats.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeTools {
    /**
     * Keeps the last parsed result, which timeConversion returns again when a later parse fails.
     */
    long unixtime;
    DateFormat dfm = new SimpleDateFormat("yyyyMMddHHmm");

    public static Long getMyUnixTime(){
        // Integer division drops the milliseconds, for example 1999 ms gives 1.
        return System.currentTimeMillis()/1000;
    }

    public String my_time_in(String target_time_zone) {

        // An unknown zone ID gives GMT. The output is always 12 digits: year, month, day, hour and
        // minute.
        TimeZone tz = TimeZone.getTimeZone(target_time_zone);
        Calendar calendar = Calendar.getInstance();
        Date currenTimeZone = calendar.getTime();
        dfm.setTimeZone(tz);
        return (dfm.format(currenTimeZone));
    }

    public String getUTC(){
        // Seconds since the epoch, which are the same in every zone.
        long unitTime = getMyUnixTime();
        return String.valueOf(unitTime);
    }

    public long timeConversion(String time)
    {
        // The input is read as local time at offset +5:30, so the same string gives a value 19800
        // seconds earlier than if it were read as UTC.
        dfm.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        try {
            // On a ParseException the previous value is returned, which is 0 if nothing has been
            // parsed yet.
            unixtime = dfm.parse(time).getTime();
            unixtime=unixtime/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;
    }
}
