/*
 * Gathers static helpers for hash accumulation, map copying, zero checks that throw, and names for
 * numbered constants, and also serves as a callback that hands JSON reading to ke.a_2.b and, when
 * switched on, adds a p9.r to da.r.f and calls da.r.c.
 */
package app.crashreport;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppHashHelper implements da.m_2.a_2, ke.a_2.a_3 {
    /**
     * Folds one value into a running hash as (value.hashCode() + hash) * multiplier; e.g. "a"
     * (hash code 97) with hash 0 and multiplier 31 gives 3007. Overflow wraps around, and a null
     * value throws NullPointerException.
     */
    public static int hashStep(Object value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    /**
     * Same step for a boolean, using 1231 for true and 1237 for false, so (true, 0, 31) gives
     * 38161.
     */
    public static int booleanHashStep(boolean value, int hash, int multiplier) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    /**
     * Copies first, so later changes to the passed map don't show through the unmodifiable result.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Any nonzero value returns normally; zero builds a NullPointerException, passes it with
     * hk.l_2's class name to hk.l_2.l, then throws it.
     */
    public static void throwIfZero(int value) {
        if (value == 0) {
            NullPointerException e = new NullPointerException();
            hk.l_2.l(hk.l_2.class.getName(), e);
            throw e;
        }
    }

    public static void throwNull(int first, int second, Class type) {
        throw null;
    }

    /**
     * Only 1 and 2 have names; any other value returns the four-letter string "null", not a null
     * reference, and workStateName keeps the same rule for 1 to 4.
     */
    public static String sizeModeName(int value) {
        if (value == 1) {
            return "Wrap";
        }
        if (value == 2) {
            return "Expand";
        }
        return "null";
    }

    public static String workStateName(int value) {
        if (value == 1) {
            return "IDLE";
        }
        if (value == 2) {
            return "QUEUING";
        }
        if (value == 3) {
            return "QUEUED";
        }
        if (value == 4) {
            return "RUNNING";
        }
        return "null";
    }

    @Override
    public Object c(JsonReader jr) throws IOException {
        return ke.a_2.b(jr);
    }

    @Override
    public void e(boolean enabled) {
        if (enabled) {
            int s = p9.s_2.a;
            // Runs only while ia.a_2.b reports false for p9.s_2; a Throwable from adding or from
            // da.r.c goes to ia.a_2.a instead of leaving this method.
            if (!ia.a_2.b(p9.s_2.class)) {
                try {
                    p9.r r = new p9.r();
                    da.r.f.add(r);
                    da.r.c();
                } catch (Throwable th) {
                    ia.a_2.a(p9.s_2.class, th);
                }
            }
        }
    }
}
