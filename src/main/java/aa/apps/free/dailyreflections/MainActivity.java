/*
 * Shows today's reading from a bundled XML asset, along with a sobriety date and count built from
 * stored settings. onCreate loads readings.xml once and queries it with the day key from the
 * shared DateSelector. If either step returns nonzero, the no-reading string is shown instead.
 * onResume redraws the date and count every time the screen returns, so a date saved in
 * SettingsActivity appears without recreating the activity.
 */
package aa.apps.free.dailyreflections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import aa.apps.free.dailyreflections.Settings.SettingsActivity;
import aa.apps.free.dailyreflections.Utils.DateSelector;
import aa.apps.free.dailyreflections.Utils.XMLReader;

public class MainActivity extends Activity {
  private final DateSelector dateSelector = new DateSelector();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    XMLReader reader = new XMLReader(this);
    TextView content = findViewById(R.id.content);
    // load and query return 0 on success, and query only runs once load has succeeded because &&
    // short-circuits; otherwise prettydate stays empty.
    if(reader.load("readings.xml") == 0 && reader.query(dateSelector.getDayWithLeap()) == 0) {
      ((TextView) findViewById(R.id.prettydate)).setText(reader.prettydate);
      content.setText(reader.content);
    }else {
      content.setText(R.string.no_reading);
    }
  }

  // Also runs on the way back from the settings screen.
  @Override
  protected void onResume() {
    super.onResume();
    ((TextView) findViewById(R.id.sober_date)).setText(dateSelector.prettyDate(this));
    ((TextView) findViewById(R.id.sober_count)).setText(dateSelector.prettyCount(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.settings);
    return true;
  }

  // Settings is the only item.
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    startActivity(new Intent(this, SettingsActivity.class));
    return true;
  }
}
