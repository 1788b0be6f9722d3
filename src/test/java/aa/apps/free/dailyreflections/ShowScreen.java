package aa.apps.free.dailyreflections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host here, not a test: README's start command runs MainActivity under Robolectric
 * with it and prints each text on its screen. The test command leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
  @Test
  public void start() {
    print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
  }

  private static void print(View view) {
    if(view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i));
    }
  }
}
