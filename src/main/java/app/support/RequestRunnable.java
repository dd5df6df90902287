/*
 * Processes a request's values when run and reports the outcome to completeRequest.
 */
package app.support;

import android.os.Bundle;

import sdk.SdkException;

public final class RequestRunnable implements Runnable {
    public final RequestHandler owner;
    public final AuthClient.Request request;
    public final Bundle values;

    public RequestRunnable(RequestHandler requestHandler, AuthClient.Request request, Bundle bundle) {
        this.owner = requestHandler;
        this.request = request;
        this.values = bundle;
    }

    @Override
    public final void run() {
        RequestHandler communicator = owner;
        AuthClient.Request request = this.request;
        Bundle values = this.values;
        try {
            communicator.handleValues(values, request);
            communicator.completeRequest(request, values, null);
        } catch (SdkException e) {
            communicator.completeRequest(request, null, e);
        }
    }
}
