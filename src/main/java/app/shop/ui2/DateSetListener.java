/*
 * Formats the picked date as day, month and year separated by "/ " and passes it to the callback.
 * The picker's month is zero-based, so month 0 is written as 1.
 */
package app.shop.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Function1<String, Unit> onDateSet;

    public DateSetListener(Function1 onDateSet) {
        this.onDateSet = onDateSet;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        onDateSet.invoke(dayOfMonth + "/ " + (month + 1) + "/ " + year);
    }
}
