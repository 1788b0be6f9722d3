/*
 * Checks DateSelector's helpers on instants from years other than the current one. setDayToCurrent
 * keeps the clock time but moves the date to today. isTimeElapsed gives 1 for an instant in 2099
 * and 0 for the last millisecond of a day in 2001. addDayToTime crosses the end of a year.
 */
package aa.apps.free.dailyreflections.Utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateSelectorTest {
  private final DateSelector selector = new DateSelector();

  /**
   * Builds local-time millis with a 0-based month as in Calendar; milliseconds are set separately
   * because Calendar.set keeps the millis of the current instant otherwise.
   */
  private static long time(int year, int month, int day, int hour, int minute, int second, int millis) {
    Calendar cal = Calendar.getInstance();
    cal.set(year, month, day, hour, minute, second);
    cal.set(Calendar.MILLISECOND, millis);
    return cal.getTimeInMillis();
  }

  @Test
  public void timeOfDayCallsWorkWithTimesFromAnotherYear() {
    Calendar today = Calendar.getInstance();
    Calendar moved = Calendar.getInstance();
    moved.setTimeInMillis(selector.setDayToCurrent(time(2001, Calendar.JUNE, 1, 20, 30, 0, 0)));
    assertEquals(time(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
        today.get(Calendar.DAY_OF_MONTH), 20, 30, 0, 0), moved.getTimeInMillis());

    assertEquals(1, selector.isTimeElapsed(time(2099, Calendar.JUNE, 1, 0, 0, 0, 0)));
    assertEquals(0, selector.isTimeElapsed(time(2001, Calendar.JUNE, 1, 23, 59, 59, 999)));

    // December 31 plus one day gives January 1 of the next year at the same hour.
    assertEquals(time(2002, Calendar.JANUARY, 1, 10, 0, 0, 0),
        selector.addDayToTime(time(2001, Calendar.DECEMBER, 31, 10, 0, 0, 0)));
  }
}
