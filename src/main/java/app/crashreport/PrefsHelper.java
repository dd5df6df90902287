/*
 * Helpers for building text, writing a single string preference, and naming a two-value status
 * code.
 */
package app.crashreport;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    /**
     * Appends "true" or "false" and then the suffix, and returns the whole builder text; e.g. an
     * empty builder with true and ',' gives "true,".
     */
    public static String appendAndBuild(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Stores one key per call, and apply updates the in-memory preferences at once while writing
     * to disk in the background.
     */
    public static void putStringPref(Context context, String name, int mode, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Only 1 and 2 have names; 3 and every other value give "null", unlike configStatusName.
     */
    public static String statusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }
}
