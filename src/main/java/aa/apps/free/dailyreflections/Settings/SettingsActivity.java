/*
 * Builds the settings screen from the preferences XML resource, where the date the main screen
 * shows on resume is picked.
 */
package aa.apps.free.dailyreflections.Settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import aa.apps.free.dailyreflections.R;

public class SettingsActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
  }
}
