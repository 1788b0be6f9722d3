/*
 * Robolectric tests of the date preference dialog. openDialog opens it by clicking the preference
 * screen's first item and returns its DatePicker; close presses a dialog button and then drains
 * the main looper. One test goes from the main screen's menu to settings, saves a date and checks
 * it on the main screen after resuming. The other checks that the dialog starts at a stored date
 * and that cancelling keeps that date.
 */
package aa.apps.free.dailyreflections.Settings;

import static aa.apps.free.dailyreflections.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import aa.apps.free.dailyreflections.MainActivity;
import aa.apps.free.dailyreflections.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  private DatePickerPreference preference;

  private DatePicker openDialog(SettingsActivity settings) {
    preference = (DatePickerPreference) settings.findPreference("date");
    // Position 0 relies on the date preference being the screen's first item; this call also sets
    // the preference field that close uses, so openDialog must run first.
    settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
    FrameLayout custom = preference.getDialog().findViewById(android.R.id.custom);
    return (DatePicker) custom.getChildAt(0);
  }

  private void close(int button) {
    ((AlertDialog) preference.getDialog()).getButton(button).performClick();
    // Idling runs the work the click posted to the main looper, so the stored value and summary
    // are updated before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void savedDateShowsOnTheMainScreen() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(main.get()).clickMenuItem(0);
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        shadowOf(main.get()).getNextStartedActivity()).setup().get();
    // Pausing and stopping the main screen, then restarting and resuming it later, makes onResume
    // run again with the new date, as coming back from settings does.
    main.pause().stop();

    DatePicker picker = openDialog(settings);
    // With no date stored, the summary shows today's date in the same MM-dd-yyyy form the value is
    // saved in.
    assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date()), preference.getSummary());
    // DatePicker months count from 0, so month 2 is March, matching the stored 03-15-2020.
    picker.updateDate(2020, 2, 15);
    close(DialogInterface.BUTTON_POSITIVE);
    assertEquals("03-15-2020",
        PreferenceManager.getDefaultSharedPreferences(settings).getString("date", null));
    assertEquals("03-15-2020", preference.getSummary());

    main.restart().start().resume();
    Period since = Period.between(LocalDate.of(2020, 3, 15), LocalDate.now());
    assertEquals("March 15, 2020", text(main.get(), R.id.sober_date));
    String count = text(main.get(), R.id.sober_count);
    // Only the year count and the final period are checked, because the month and day parts change
    // with today's date.
    assertTrue(count, count.startsWith(since.getYears() + " years") && count.endsWith("."));
  }

  @Test
  public void dialogOpensOnStoredDateAndCancelKeepsIt() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    prefs.edit().putString("date", "03-15-2020").commit();
    DatePicker picker = openDialog(Robolectric.setupActivity(SettingsActivity.class));
    // Month 2 is March in DatePicker's 0-based months, so the stored 03-15-2020 was parsed into
    // the picker correctly.
    assertEquals("2020-2-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());

    picker.updateDate(2021, 5, 1);
    close(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("03-15-2020", prefs.getString("date", null));
    assertEquals("03-15-2020", preference.getSummary());
  }
}
