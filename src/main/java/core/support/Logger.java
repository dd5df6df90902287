/*
 * Provides one shared logger for the process: get() creates a LogcatLogger under a lock on its
 * first call and returns that same object on later calls, unless other code assigns the public
 * instance field. Each level method of LogcatLogger forwards to the matching android.util.Log call
 * only when that level's priority is at or above the configured level. tagWithPrefix builds tags
 * in a fixed "WM-" form.
 */
package core.support;

import android.util.Log;

public abstract class Logger
{
    /**
     * Volatile, so a logger stored under the lock, or assigned directly, is visible to other
     * threads. It stays null until the first get() call.
     */
    public static volatile Logger instance = null;
    public static final Object lock = new Object();

    /**
     * Every call takes the lock, so concurrent first calls still create only one logger.
     */
    public static Logger get() {
        synchronized (lock) {
            if (instance == null) {
                // Log.DEBUG lets every method through, debug included.
                instance = new LogcatLogger(Log.DEBUG);
            }
            return instance;
        }
    }

    // Prefixes the tag with "WM-" and keeps at most 20 characters of the original tag
    public static String tagWithPrefix(String tag) {
        int length = tag.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // Example: a 25-character tag keeps characters 0 to 19 and gives a 23-character result. A
        // 20-character tag is kept whole on either branch. A 5-character tag gives 8 characters.
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    public abstract void debug(String tag, String message);

    public abstract void error(String tag, String message);

    public abstract void errorWithThrowable(String tag, String message, Throwable throwable);

    public abstract void info(String tag, String message);

    public abstract void warning(String tag, String message);

    /**
     * Levels follow android.util.Log priorities; a message is emitted when its priority is at or
     * above level.
     */
    public static final class LogcatLogger extends Logger
    {
        /**
         * Compared with the android.util.Log priority constants. For example, Log.WARN lets only
         * warning and the two error methods through.
         */
        public final int level;

        public LogcatLogger(int level) {
            this.level = level;
        }

        @Override
        public final void debug(String tag, String message) {
            if (this.level <= Log.DEBUG)
                Log.d(tag, message);
        }

        @Override
        public final void error(String tag, String message) {
            if (this.level <= Log.ERROR)
                Log.e(tag, message);
        }

        @Override
        public final void errorWithThrowable(String tag, String message, Throwable throwable) {
            if (this.level <= Log.ERROR)
                Log.e(tag, message, throwable);
        }

        @Override
        public final void info(String tag, String message) {
            if (this.level <= Log.INFO)
                Log.i(tag, message);
        }

        @Override
        public final void warning(String tag, String message) {
            if (this.level <= Log.WARN)
                Log.w(tag, message);
        }
    }
}
