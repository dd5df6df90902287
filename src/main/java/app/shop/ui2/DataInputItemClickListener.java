/*
 * Passes the chosen entry of a dropdown or list to a form callback. On an item click, the
 * adapter's item at that position is turned into text with toString and handed to onDataInput, so
 * a null item throws NullPointerException.
 */
package app.shop.ui2;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class DataInputItemClickListener implements AdapterView.OnItemClickListener {
    public final Function1 onDataInput;

    public DataInputItemClickListener(Function1 onDataInput) {
        this.onDataInput = onDataInput;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onDataInput.invoke(adapterView.getItemAtPosition(position).toString());
    }
}
