/*
 * Supplies the Context used by the stub's transaction handler, and the caller check that each
 * handled transaction runs first.
 */
package app.auth;

import android.content.Context;
import android.os.Binder;

import app.security.CallerCheck;

/**
 * Implementation of the RevocationService API.
 */
public final class RevocationServiceImpl extends RevocationServiceStub {
  public final Context context;

  public RevocationServiceImpl(Context context) {
    this.context = context;
  }

  public final void verifyCallingUid() {
    // Binder.getCallingUid names the remote caller only while a transaction is running, so this
    // check belongs inside onTransact.
    int callingAppUid = Binder.getCallingUid();
    if (!CallerCheck.isGooglePlayServicesUid(callingAppUid, context)) {
      throw new SecurityException("Calling UID " + callingAppUid + " is not Google Play services.");
    }
  }
}
