package app.shop.ui2;

import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerCustomCheckout;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DataInputItemClickListener implements AdapterView.OnItemClickListener {
    public final Function1 onDataInput;

    public DataInputItemClickListener(Function1 function1) {
        this.onDataInput = function1;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i10, long j10) {
        int i11 = CustomerCustomCheckout.FIELD_ID;
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        // The callback receives the toString text of the item at the clicked position. A null item
        // there throws NullPointerException.
        function1.invoke(adapterView.getItemAtPosition(i10).toString());
    }
}
