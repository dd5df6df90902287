/*
 * Runs one of two deferred actions chosen by kind, casting target and payload to match. Kind 0
 * sets a dashboard AmsComposeView's minimum height to the height of the fragment's cart layout
 * parent, read when the runnable executes rather than when it is created. Any other kind builds a
 * p9.p_2 from the Context returned by o9.w_2.a and passes the Bundle and the event name to its d
 * method.
 */
package app.shop.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The arguments arrive as target, kind, payload. For kind 0 these must be an AmsComposeView
     * and a DashboardFragment, and otherwise a String and a Bundle.
     */
    public DeferredActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                View view = (AmsComposeView) target;
                DashboardFragment dashboardFragment = (DashboardFragment) payload;
                int i10 = DashboardFragment.FRAGMENT_ID;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                View cartLayoutParent = dashboardFragment.mCartLayoutParent;
                // mCartLayoutParent must be set before this runs. If it is still null the helper
                // throws an uninitialized-property exception, so the throw null after it is never
                // reached.
                if (cartLayoutParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCartLayoutParent");
                    throw null;
                }
                view.setMinimumHeight(cartLayoutParent.getHeight());
                return;
            }
            default: {
                String str = (String) target;
                Bundle bundle = (Bundle) payload;
                s9.a_2 instance = s9.a_2.a;
                // The body runs only when ia.a_2.b returns false for s9.a_2's class.
                if (!ia.a_2.b(s9.a_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(str, "$eventName");
                        Intrinsics.checkNotNullParameter(bundle, "$parameters");
                        Context context = o9.w_2.a();
                        new p9.p_2(context, null).d(bundle, str);
                    } catch (Throwable th2) {
                        ia.a_2.a(s9.a_2.class, th2);
                    }
                }
                return;
            }
        }
    }
}
