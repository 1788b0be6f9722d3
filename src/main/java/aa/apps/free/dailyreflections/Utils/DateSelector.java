/*
 * Date helpers built on the device's current time: getters for today's fields, a leap-year
 * adjusted day number, time-of-day checks that move a timestamp onto today, and rounding helpers.
 * prettyCount and prettyDate read the "date" string from default shared preferences, parse it as
 * MM-dd-yyyy with Joda-Time, and return either the years, months and days between it and today in
 * words or the date spelled out for the app's locale. Both return null when no date is stored.
 */
package aa.apps.free.dailyreflections.Utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class DateSelector{

  public int getDayOfYear() {
    Calendar cal = Calendar.getInstance();
    return cal.get(Calendar.DAY_OF_YEAR);
  }
  public int getDayOfMonth() {
    Calendar cal = Calendar.getInstance();
    return cal.get(Calendar.DAY_OF_MONTH);
  }
  public int getMonth() {
    Calendar cal = Calendar.getInstance();
    return cal.get(Calendar.MONTH);}
  public int getYear() {
      Calendar cal = Calendar.getInstance();
      return cal.get(Calendar.YEAR);
  }
  
  public boolean isLeapYear() {
      Calendar cal = Calendar.getInstance();
      // Sets the year it already holds; the check relies on the actual length of the current year,
      // which exceeds 365 only in a leap year.
      cal.set(Calendar.YEAR, getYear());
      if(cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365 )
        return true;
      else
        return false;
  }

  // Fits leap year
  public String getDayWithLeap() {
    // In a common year, days from 60 (March 1) on are shifted up by one so each date gets the same
    // number as in a leap year; March 1 gives "61" in both, and 60 stays reserved for February 29.
    if(!isLeapYear()) {
      if(getDayOfYear() >= 60)
        return Integer.toString(getDayOfYear()+1);
    }
    return Integer.toString(getDayOfYear());
  }

  // Compares the time of day only, the time is moved to today
  public int isTimeElapsed(Long time) {
    Calendar now = Calendar.getInstance();
    long new_time = setDayToCurrent(time);
    long current_time = now.getTimeInMillis();

    if(current_time >= new_time) {
      return 1;
    }else {
      return 0;
    }
  }

  public long addDayToTime(Long time) {
    Calendar new_day = Calendar.getInstance();
    new_day.setTimeInMillis(time);

    new_day.add(Calendar.DAY_OF_YEAR, 1);
    return new_day.getTimeInMillis();
  }

  public long setDayToCurrent(Long time) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);

    // Keeps the time of day of time and moves it to today.
    cal.set(getYear(), getMonth(), getDayOfMonth());
    return cal.getTimeInMillis();
  }

  public long resetMillis(Long time) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);

    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }
  public long resetSeconds(Long time) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);

    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  public String prettyCount(Activity activity) {

    String date = PreferenceManager.getDefaultSharedPreferences(activity).getString("date", null);
    String output = null;
    if(date != null) {
      //Set current day
      Calendar cal = Calendar.getInstance();

      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
      DateTimeFormatter fmt = DateTimeFormat.forPattern("MM-dd-yyyy");
      // Formatting today and parsing it back drops the time of day, so the period counts whole
      // days.
      DateTime today = fmt.parseDateTime(sdf.format(cal.getTime()));

      //parse date pref into a dateTime
      DateTime date_time = fmt.parseDateTime(date);

      //build period between
      Period period = new Period(today.toLocalDate(), date_time.toLocalDate(),  PeriodType.yearMonthDay());

      //build words
      PeriodFormatter wordBased = 
        PeriodFormat.wordBased(activity.getResources().getConfiguration().locale);


      output = (wordBased.print(period))
            .replaceAll("-","")+".";    
      // A count of -1 is printed with the plural unit word, so it is made singular here;
      // replaceAll acts on the whole sentence.
      if(period.getYears() == -1) {
        output = output.replaceAll("years","year");
      }
      if(period.getMonths() == -1) {
        output = output.replaceAll("months","month");
      }
      if(period.getDays() == -1) {
        output = output.replaceAll("days","day");
      } 
    } 
    return output;
  }
  
  public String prettyDate(Activity activity) {
    String output = null;
    String date = PreferenceManager.getDefaultSharedPreferences(activity).getString("date", null);
    if(date != null) {
      //Parse date
      DateTimeFormatter fmt = DateTimeFormat.forPattern("MM-dd-yyyy");
      DateTime date_time = fmt.parseDateTime(date);

      output = date_time.toString("MMMM d, yyyy", activity.getResources().getConfiguration().locale);
    }
    return output;
  }
}
