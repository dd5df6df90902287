package app.shop.ui2;

import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerCustomCheckout;

import android.widget.RadioGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final Function1 onDataInput;
    public final List list;

    public RadioSelectionListener(List arrayList, Function1 function1) {
        this.onDataInput = function1;
        this.list = arrayList;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        int i11 = CustomerCustomCheckout.FIELD_ID;
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        List list = this.list;
        Intrinsics.checkNotNullParameter(list, "$list");
        // The checked button's child position picks the list entry, so list order must match child
        // order. A cleared group (id -1) gives index -1, and get throws.
        function1.invoke(list.get(radioGroup.indexOfChild(radioGroup.findViewById(i10))));
    }
}
