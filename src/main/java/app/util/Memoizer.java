/*
 * Wraps a Provider so its delegate runs once, and later calls return the stored result. If the
 * delegate throws or returns null, nothing is stored and the next call asks again.
 */
package app.util;

import javax.inject.Provider;

public final class Memoizer<T> implements Provider<T> {
    public final Provider<T> delegate;
    /**
     * Null means not yet computed; volatile lets a reader that sees it non-null also see the fully
     * built object.
     */
    public volatile T value;

    public Memoizer(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T get() {
        // Double-checked locking so the delegate is queried only once
        if (this.value == null) {
            synchronized(this) {
                if (this.value == null) {
                    T result = this.delegate.get();
                    // A null result throws NullPointerException here, so value never holds null
                    // once set.
                    java.util.Objects.requireNonNull(result);
                    this.value = result;
                }
            }
        }

        return this.value;
    }
}
