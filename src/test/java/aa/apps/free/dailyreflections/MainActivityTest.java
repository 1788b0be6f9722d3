/*
 * Robolectric tests of the main screen. One compares the reading, or the fallback message, with a
 * second XMLReader queried with the same day key, and checks the sobriety fields stay empty when
 * no date is stored. The other stores a date and checks the singular wording of the count. text is
 * shared with SettingsActivityTest.
 */
package aa.apps.free.dailyreflections;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aa.apps.free.dailyreflections.Utils.DateSelector;
import aa.apps.free.dailyreflections.Utils.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void showsTodaysReadingOrTheMessage() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    XMLReader reader = new XMLReader(activity);
    reader.load("readings.xml");
    // The sample asset holds a few days only: on the others the message shows.
    if(reader.query(new DateSelector().getDayWithLeap()) == 0) {
      assertEquals(reader.prettydate, text(activity, R.id.prettydate));
      assertEquals(reader.content, text(activity, R.id.content));
    }else {
      assertEquals("", text(activity, R.id.prettydate));
      assertEquals(activity.getString(R.string.no_reading), text(activity, R.id.content));
    }
    // No sobriety date is stored: nothing shows for it.
    assertEquals("", text(activity, R.id.sober_date) + text(activity, R.id.sober_count));
  }

  @Test
  public void countOfOneIsSingular() {
    // Taking one year, one month and one day off today makes each part of the count exactly 1, the
    // case where every unit must be singular.
    LocalDate date = LocalDate.now().minusYears(1).minusMonths(1).minusDays(1);
    // The date is stored as an MM-dd-yyyy string under the key date, the form the settings dialog
    // writes, and commit makes it readable before the activity is created.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("date", date.format(DateTimeFormatter.ofPattern("MM-dd-yyyy"))).commit();
    assertEquals("1 year, 1 month and 1 day.",
        text(Robolectric.setupActivity(MainActivity.class), R.id.sober_count));
  }

  /**
   * Converts a view's text to a String so empty and filled views compare directly with
   * assertEquals.
   */
  public static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
