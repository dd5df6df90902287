/*
 * Sends the toString of the tapped list item to the field callback, so the adapter's items must
 * print as the exact value to store.
 */
package app.shop.ui2;

import android.view.View;
import android.widget.AdapterView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Function1<String, Unit> onDataInput;

    public ItemClickListener(Function1<String, Unit> onDataInput) {
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        onDataInput.invoke(parent.getItemAtPosition(position).toString());
    }
}
