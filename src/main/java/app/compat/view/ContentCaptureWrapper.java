/*
 * Routes content-capture work through small static helpers that call the matching
 * ContentCaptureSession or ViewStructure method with the given arguments and return its result,
 * while the outer class only keeps a view together with a session. newViewStructure takes one
 * extra hop, through RenderNodeHelper.createViewStructure, which calls the session's own
 * newViewStructure. A caller creates structures, reports them with notifyViewAppeared or
 * notifyViewsAppeared, and later reports text changes or disappearance by autofill id.
 */
package app.compat.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;

public final class ContentCaptureWrapper {
    public final View view;
    /**
     * Typed as Object even though the constructor only accepts a ContentCaptureSession, so code
     * reading it must cast it back before calling session methods.
     */
    public final Object session;

    public ContentCaptureWrapper(View view, ContentCaptureSession contentCaptureSession) {
        this.session = contentCaptureSession;
        this.view = view;
    }

    public static final class ContentCaptureBatchHelper {
        /**
         * Reports the whole list in one session call instead of one notifyViewAppeared per
         * structure.
         */
        public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static final class AutofillSessionHelper {
        /**
         * Goes through RenderNodeHelper rather than calling the session here, but the result is
         * still session.newViewStructure(view).
         */
        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
            return RenderNodeHelper.createViewStructure(view, contentCaptureSession);
        }

        /**
         * virtualId is the virtual child's id under the parent autofillId.
         */
        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
        }

        /**
         * Derives the id of a virtual child from its host's autofillId plus virtualId; that host
         * id and child id are what notifyViewsDisappeared later takes back.
         */
        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newAutofillId(autofillId, virtualId);
        }

        /**
         * virtualIds holds the virtual child ids under autofillId that are reported as gone.
         */
        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }
    }

    public static final class ViewStructureHelper {
        /**
         * Returns whatever Bundle ViewStructure.getExtras gives, for callers to read or fill.
         */
        public static Bundle getStructureExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }
}
