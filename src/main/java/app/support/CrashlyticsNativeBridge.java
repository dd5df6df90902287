/*
 * Wraps one delegate and serves several callback interfaces, casting the delegate to the type each
 * method needs, so an instance works only through the interface that matches its delegate. handle
 * logs at debug level when that level is enabled, then stores the component taken from the source
 * in the proxy.
 */
package app.support;

import android.util.Log;

import crashreport.NativeComponent;
import crashreport.NativeComponentProxy;

import deferred.ComponentSource;
import deferred.LazyComponent;

import guard.Guard;

import store.StoreOperation;

public final class CrashlyticsNativeBridge implements AuthClient.Listener, Guard.Work, LazyComponent.Handler {
    public final Object delegate;

    public CrashlyticsNativeBridge(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final Object execute() {
        return ((StoreOperation) delegate).perform();
    }

    @Override
    public final void handle(ComponentSource provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) delegate;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        NativeComponent component = (NativeComponent) provider.get();
        proxy.availableComponent.set(component);
    }
}
