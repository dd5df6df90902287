/*
 * Turns on crash handling when e(true) is called: under a lock it installs a single ha.c_2 as the
 * default uncaught exception handler, built around whichever default was set before. Then, if
 * da.m_2 reports CrashShield on, it gathers stored files, sends those that qualify as one request
 * batch and sets ia.a_2.b. Alongside sit static string-building helpers, name lookups for numbered
 * constants, and an identity h.
 */
package app.crashreport;

import j0.t_2$a_2$a;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashShieldInitializer implements j0.t_2, j1.i_2, y5.b_2.b_3, da.m_2.a_2 {
    /**
     * Returns the builder's whole content, not just what was appended; e.g. a builder holding "x"
     * with 5 and ';' gives "x5;". The builder keeps the text, so repeated calls make it grow.
     */
    public static String appendIntAndChar(StringBuilder builder, int number, char suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Values 1 to 3 give OK, BAD_CONFIG and AUTH_ERROR; anything else gives the string "null".
     */
    public static String configStatusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        if (value == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    /**
     * Values 1 to 5 give the operation names in order, while 0 or 6 give "null".
     */
    public static String pathOperationName(int value) {
        if (value == 1) {
            return "MERGE";
        }
        if (value == 2) {
            return "ADD";
        }
        if (value == 3) {
            return "SUBTRACT";
        }
        if (value == 4) {
            return "INTERSECT";
        }
        if (value == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    @Override
    public j0.q_2 a(j0.t0_2 loop) {
        return j0.w_2.a(loop, t_2$a_2$a.a);
    }

    @Override
    public void e(boolean enabled) {
        if (enabled) {
            // Installs the uncaught exception handler only once.
            synchronized (ha.c_2.t) {
                o9.w_2 sdk = o9.w_2.a;
                if (o9.q0_2.b()) {
                    ha.c_2.a_2.a();
                }
                if (ha.c_2.u != null) {
                    a5.a_2.z("ha.c", "Already enabled!");
                } else {
                    // The previous default, which may be null, goes into the new ha.c_2's
                    // constructor before the new handler replaces it.
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(ha.c_2.u = new ha.c_2(defaultUncaughtExceptionHandler));
                }
            }

            da.m_2 c = da.m_2.a;
            if (da.m_2.c(da.m_2.b_2.CrashShield)) {
                androidx.lifecycle.r0_2.u = true;
                if (o9.q0_2.b() && !da.h0_2.x()) {
                    // Sends the stored crash-shield reports in one batch.
                    File fa = e8.c_2.d();
                    // A null directory, or a null from listFiles when the path cannot be listed,
                    // both become an empty array, so the loop then does nothing.
                    File[] list = fa == null ? new File[0] : fa.listFiles(new fa.e_2());
                    if (list == null) {
                        list = new File[0];
                    }
                    ArrayList reqs = new ArrayList();

                    for (File f : list) {
                        fa.b_2 b = new fa.b_2(f);
                        // Only files whose b.b() is true are sent, each as a JSON object whose
                        // single key crash_shield holds b.toString().
                        if (b.b()) {
                            JSONObject jo = new JSONObject();
                            try {
                                // A JSONException while building the object drops just that file,
                                // and the loop moves on.
                                jo.put("crash_shield", b.toString());

                                String templ = o9.z_2.j;
                                // For a base value v from o9.w_2.b(), the path becomes
                                // "v/instruments".
                                String st = String.format("%s/instruments", o9.w_2.b());
                                reqs.add(o9.z_2.c_2.h(null, st, jo, new fa.a_2(0, b)));
                            } catch (JSONException je) {
                            }
                        }
                    }
                    // When no file qualified, no batch is built or started.
                    if (!reqs.isEmpty()) {
                        o9.d0_2 d0 = new o9.d0_2(reqs);
                        String templ = o9.z_2.j;
                        // The batch goes to da.i0_2.c first, then o9.c0_2 wraps it and is started
                        // through executeOnExecutor with the executor from o9.w_2.c().
                        da.i0_2.c(d0);
                        o9.c0_2 c0 = new o9.c0_2(d0);
                        c0.executeOnExecutor(o9.w_2.c(), new Void[0]);
                    }
                }
                // Set whenever CrashShield is on, even if nothing was sent.
                ia.a_2.b = true;
            }
            da.m_2 c2 = da.m_2.a;
            if (da.m_2.c(da.m_2.b_2.ThreadCheck)) {
                int threadCheck = ka.a_2.a;
            }
        }
    }

    /**
     * Returns its argument unchanged, e.g. 0.25 gives 0.25.
     */
    @Override
    public double h(double value) {
        return value;
    }
}
