/*
 * Mixes static helpers (flag tests on values 1 to 4, name lookups, string building, a one-entry
 * map and zero checks that throw) with callback methods for several interfaces. When e(true) is
 * called and o9.q0_2.b() holds, it passes three da.n_2 objects, built with the CrashReport,
 * ErrorReport and AnrReport constants, to da.o_2.c in that order.
 */
package app.crashreport;

import android.util.JsonReader;

import androidx.compose.foundation.layout.VerticalAlignElement;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class AppHooks implements be.f_2, da.m_2.a_2, TextInputLayout.f_2, be.g_2, ke.a_2.a_3 {
    /**
     * Accepts only 1 to 4: 1 and 2 give true, 3 and 4 give false, and anything else, e.g. 0,
     * reaches throw null and raises a NullPointerException.
     */
    public static boolean isFirstOrSecond(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 2) {
            return true;
        }
        if (value == 3) {
            return false;
        }
        if (value != 4) {
            throw null;
        }
        return false;
    }

    /**
     * Same range rule as isFirstOrSecond, but true for 1 and 3 instead.
     */
    public static boolean isFirstOrThird(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return true;
        }
        if (value != 4) {
            throw null;
        }
        return false;
    }

    public static androidx.compose.ui.e_2 alignVertically(androidx.compose.ui.e_2 modifier) {
        return modifier.k(new VerticalAlignElement());
    }

    /**
     * String concatenation turns a null argument into the text "null", so concat(null, "x") gives
     * "nullx".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Returns a new mutable HashMap on each call, so callers may add further entries.
     */
    public static HashMap singleEntryMap(Class key, ve.a_2 value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    // A zero flag means the named parameter was null.
    public static void throwIfParameterNull(int flag, String parameterName) {
        // A nonzero flag returns at once; zero throws a NullPointerException whose message comes
        // from hk.l_2.j(parameterName), after handing it to hk.l_2.l.
        if (flag == 0) {
            NullPointerException e = new NullPointerException(hk.l_2.j(parameterName));
            hk.l_2.l(hk.l_2.class.getName(), e);
            throw e;
        }
    }

    public static void throwNull(Object target, int first, int second, int third) {
        throw null;
    }

    /**
     * Appends in argument order with the number as decimal digits; e.g. "a", "b", 3, "c" adds
     * "ab3c".
     */
    public static void appendParts(StringBuilder builder, String first, String second, int number, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(number);
        builder.append(third);
    }

    /**
     * The return unboxes the Boolean, so a null from flag.c that gets past hk.l_2.f raises a
     * NullPointerException here.
     */
    public static boolean readFlag(sl.b_2.a_2 flag, int flags, String message) {
        Boolean value = flag.c(flags);
        hk.l_2.f(value, message);
        return value;
    }

    /**
     * Values 1 to 3 map to Left, Middle and Right, and anything else gives the string "null";
     * boundName follows the same pattern.
     */
    public static String positionName(int value) {
        if (value == 1) {
            return "Left";
        }
        if (value == 2) {
            return "Middle";
        }
        if (value == 3) {
            return "Right";
        }
        return "null";
    }

    public static String boundName(int value) {
        if (value == 1) {
            return "INFLEXIBLE";
        }
        if (value == 2) {
            return "FLEXIBLE_UPPER_BOUND";
        }
        if (value == 3) {
            return "FLEXIBLE_LOWER_BOUND";
        }
        return "null";
    }

    /**
     * Returns the component list that the given Firebase ComponentRegistrar declares.
     */
    @Override
    public List a(ComponentRegistrar reg) {
        return reg.getComponents();
    }

    /**
     * Returns the same ce.n_2.INSTANCE whatever container is passed in.
     */
    @Override
    public Object b(be.y_2 componentContainer) {
        be.r<ScheduledExecutorService> r = ExecutorsRegistrar.a;
        return ce.n_2.INSTANCE;
    }

    @Override
    public Object c(JsonReader jr) throws IOException {
        return ke.a_2.b(jr);
    }

    @Override
    public void e(boolean enabled) {
        if (enabled && o9.q0_2.b()) {
            da.m_2 c = da.m_2.a;
            da.m_2.b_2 b = da.m_2.b_2.CrashReport;
            CrashShieldInitializer l = new CrashShieldInitializer();
            // Each of the three calls passes one new object together with its report-type constant
            // to da.o_2.c.
            da.o_2.c(new da.n_2(l, b));

            da.m_2.b_2 b2 = da.m_2.b_2.ErrorReport;
            j0.s_2 s1 = new j0.s_2(4);
            da.o_2.c(new da.n_2(s1, b2));

            da.m_2.b_2 b3 = da.m_2.b_2.AnrReport;
            fa.c_2 b1 = new fa.c_2();
            da.o_2.c(new da.n_2(b1, b3));
        }
    }
}
