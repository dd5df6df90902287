/*
 * Runs Runnables on the Android main thread through one shared instance. getInstance creates that
 * instance only once, and post builds the main-looper handler on its first call and reuses it for
 * every later post.
 */
package app.main;

import android.os.Looper;

public final class MainThreadPoster extends android.support.v4.media.a_2 {

    /**
     * Volatile, so a thread that returns early from getInstance without taking the lock still sees
     * a fully built instance.
     */
    public static volatile MainThreadPoster instance;
    public static final EmptyCallback emptyCallback = new EmptyCallback();

    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (MainThreadPoster.class) {
                if (instance == null) {
                    instance = new MainThreadPoster();
                }
            }
            return instance;
        }
    }

    public final HandlerHolder handler = new HandlerHolder();

    public final void post(Runnable r){
        HandlerHolder holder = this.handler;
        // Creates the main-thread handler on first use.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(r);
    }
}
