/*
 * Checks XMLReader against the bundled readings.xml. load returns 0 for that asset and 1 for a
 * missing one. query returns 0 and fills prettydate and content for an id that exists, and returns
 * 2 for an absent id.
 */
package aa.apps.free.dailyreflections.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMLReaderTest {
  private final XMLReader reader = new XMLReader(RuntimeEnvironment.getApplication());

  @Test
  public void eachReadingGivesItsOwnFieldsInAnyOrderOfCalls() {
    // Ids are day-of-year numbers with 60 kept for February 29, so 61 is March 1 in every year;
    // both ends, 1 and 366, are covered.
    String[][] readings = {{"1", "January 1"}, {"59", "February 28"}, {"60", "February 29"},
        {"61", "March 1"}, {"366", "December 31"}};
    assertEquals(0, reader.load("readings.xml"));
    for(int i = 0; i < 2 * readings.length; i++) {
      // Forwards, then backwards.
      String[] reading = readings[i < readings.length ? i : 2 * readings.length - 1 - i];
      assertEquals(0, reader.query(reading[0]));
      assertEquals(reading[1], reader.prettydate);
      assertEquals(true, reader.content.contains(reading[1]));
    }
  }

  @Test
  public void absentIdGivesTwoAndMissingAssetGivesOne() {
    assertEquals(0, reader.load("readings.xml"));
    assertEquals(2, reader.query("2"));
    assertEquals(1, reader.load("missing.xml"));
  }
}
