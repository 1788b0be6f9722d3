/*
 * Keeps one date in a Calendar, shows it in a DatePicker dialog and stores it as an MM-dd-yyyy
 * string. The preference framework first calls onSetInitialValue, which splits the stored or
 * default string into the Calendar. Opening the dialog builds the picker, and onBindDialogView
 * copies the Calendar into it. Pressing Save copies the picker back into the Calendar, then
 * persists the reformatted string and shows it as the summary.
 */
package aa.apps.free.dailyreflections.Settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Outputs date in String as mm-dd-yyyy
public class DatePickerPreference extends DialogPreference
{

  /**
   * Holds the chosen date; updateCalendar only sets day, month and year, so its time of day stays
   * the moment of construction.
   */
  private Calendar calendar;
  private DatePicker picker = null;

  public DatePickerPreference(Context context)
  {
      this(context, null);
  }

  public DatePickerPreference(Context context, AttributeSet attrs)
  {
      this(context, attrs, android.R.attr.dialogPreferenceStyle);
  }

  public DatePickerPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setPositiveButtonText("Save");
    setNegativeButtonText("Cancel");
    calendar = Calendar.getInstance();
  }  

  @Override
  protected View onCreateDialogView()
  {
      picker = new DatePicker(getContext());
      picker.setCalendarViewShown(false); // gets rid of calendar view
      // Caps the picker at the present moment so no future date can be chosen.
      picker.setMaxDate(System.currentTimeMillis());
      return picker;
  }

  @Override
  protected void onBindDialogView(View v)
  {
      super.onBindDialogView(v);
      picker.updateDate(calendar.get(Calendar.YEAR), 
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
  }

  @Override
  protected void onDialogClosed(boolean positiveResult)
  {
      super.onDialogClosed(positiveResult);
      if (positiveResult)
      {        
          updateCalendar(picker.getDayOfMonth(),
                          picker.getMonth(),
                          picker.getYear());
          // Refreshes the summary; getSummary is overridden to return the freshly formatted date.
          setSummary(getSummary());
          // Listeners receive the formatted string, and it is persisted only if they accept it;
          // the Calendar has already been updated either way.
          if (callChangeListener(formatDate()))
          {
              persistString(formatDate());
              notifyChanged();
          }
      }
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index)
  {
      return a.getString(index);
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
  {
      String date[] = null; 
      if(restoreValue) {
        if(defaultValue == null) {
          // Without a default, the fallback is the Calendar's own date, which is today at this
          // point.
          date = getPersistedString(formatDate()).split("-");
        }
        else {
          date = getPersistedString(defaultValue.toString()).split("-");
        }
      }
      else{
        if(defaultValue==null) {
          date = formatDate().split("-");
        }
        else {
          date = defaultValue.toString().split("-");
        }
      }      

      // Fields are MM, dd, yyyy in that order, so "03-15-2020" gives day 15, month 2 (Calendar
      // months start at zero) and year 2020.
      updateCalendar(Integer.parseInt(date[1]),
                    Integer.parseInt(date[0])-1,
                    Integer.parseInt(date[2]));
      setSummary(getSummary());
  }

  public void updateCalendar(int day, int month, int year) {
    calendar.set(Calendar.DAY_OF_MONTH, day);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.YEAR, year);
  }

  public String formatDate() {
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    return formatter.format(calendar.getTime());
  }

  @Override
  public CharSequence getSummary()
  {
      // Returns null while calendar is still unassigned.
      return calendar == null ? 
               null : formatDate();
  }
}
