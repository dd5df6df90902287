/*
 * Holds the listener, id and state flags of a request and lets it be cancelled. cancelRequest
 * treats the object as a RequestImpl and works on its currentTask and pending fields. toString
 * writes a short class tag followed by the id.
 */
package request;

import debug.ClassTags;
import text.StringBuilderUtil;

import android.content.Context;

public class BaseRequest<D>
{

    public OnRequestListener<D> listener;
    public int requestId;
    public boolean isReleased = false;
    public boolean isCanceled = false;
    public boolean isEnabled = true;

    public boolean isStale = false;

    public BaseRequest(Context context) {
        context.getApplicationContext();
    }

    public final void cancelRequest() {
        // Any instance that is not a RequestImpl makes this cast throw ClassCastException.
        RequestImpl request = (RequestImpl) this;

        if (request.currentTask != null) {
            // Only a request that has not been released is marked stale.
            if (!request.isReleased) {
                request.isStale = true;
            }

            // When a pending task already exists, the current task is dropped without touching its
            // future.
            if (request.pending != null) {
                request.currentTask = null;
            } else {
                RequestTask task = request.currentTask;
                task.cancelled.set(true);
                // cancel(false) does not interrupt a running task. The task is kept as pending
                // only when the future reports that the cancel succeeded.
                if (task.future.cancel(false)) {
                    request.pending = request.currentTask;
                }

                request.currentTask = null;
            }
        }

    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        ClassTags.appendShortTag(this, builder);

        return StringBuilderUtil.appendAndToString(builder.append(" id="), this.requestId, "}");
    }

    public interface OnRequestListener<D> {
    }
}
