/*
 * Runs one of three deferred tasks chosen by kind, casting target and source to the types that
 * kind needs. Kind 0 sets a dashboard AmsComposeView's minimum height to a RelativeLayout's height
 * at run time. Kind 1 runs a wrapped Runnable and reports any Exception it throws to a callback.
 * Every other kind makes one of two calls on an io.sentry.cache object for the file name
 * proguard-uuid.json, depending on whether source is null.
 */
package app.shop.ui2;

import android.view.View;
import android.widget.RelativeLayout;

import ce.h_2$a;
import com.obvomex.baselibrary.composeview.AmsComposeView;

public final class DeferredTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    public DeferredTaskRunnable(Object target, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                int i10 = DashboardFragment.FRAGMENT_ID;
                ((AmsComposeView) target).setMinimumHeight(((RelativeLayout) source).getHeight());
                break;
            case 1:
                final Runnable r = (Runnable) target;
                final ce.h_2.b_2 callback = (ce.h_2.b_2) source;
                // Only Exception is caught, so an Error thrown by r leaves run without reaching
                // the callback.
                try {
                    r.run();
                } catch (Exception e) {
                    // The failure is reported to the callback, then passed on.
                    ((h_2$a) callback).a(e);
                    throw e;
                }
                break;
            default:
                io.sentry.cache.f_2 optionsCache = (io.sentry.cache.f_2) target;
                String s = (String) source;
                // A null source takes the static call with the object's a field and the
                // .options-cache name, and a non-null string is passed to i instead.
                if (s == null) {
                    io.sentry.cache.b_2.a(optionsCache.a, ".options-cache", "proguard-uuid.json");
                } else {
                    optionsCache.i(s, "proguard-uuid.json");
                }
                break;
        }
    }
}
