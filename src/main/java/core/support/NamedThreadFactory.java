/*
 * Creates threads named with one of two prefixes, chosen once per factory, followed by a running
 * number, so threads from each factory can be told apart.
 */
package core.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean isTaskThread;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(boolean isTaskThread) {
        this.isTaskThread = isTaskThread;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String prefix;
        if (this.isTaskThread) {
            prefix = "WM.task-";
        } else {
            prefix = "androidx.work-";
        }

        // incrementAndGet numbers threads from 1 per factory and stays unique under concurrent
        // calls. For example, a task factory names its threads WM.task-1, then WM.task-2.
        return new Thread(runnable, new StringBuilder(prefix).append(this.threadCount.incrementAndGet()).toString());
    }
}
