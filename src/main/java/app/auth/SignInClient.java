/*
 * Connects to the sign-in service through GmsClient. The constructor starts from the given
 * options, or from defaults when they are null. It stores a fresh random Base64 string in the
 * builder, adds every scope from the client settings, and keeps the built result in options. Those
 * options feed the sign-in intent. The other overrides name the service descriptor, start action
 * and minimum APK version, and wrap the service binder in a SignInServiceProxy.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.internal.RandomSource;

public final class SignInClient extends GmsClient {

  public final GoogleSignInOptions options;

  public SignInClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      GoogleSignInOptions options,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener)  {
    super(context, looper, 91, clientSettings, connectionCallbacks, onConnectionFailedListener);

    GoogleSignInOptions.Builder builder =
        options != null ? new GoogleSignInOptions.Builder(options) : new GoogleSignInOptions.Builder();

    // 16 bytes from the shared random source are drawn again for each client instance, so each
    // gets its own encoded value.
    byte[] bytes = new byte[16];
    RandomSource.random.nextBytes(bytes); //creates random bytes
    String sessionId = Base64.encodeToString(bytes, 11);
    builder.i = sessionId;
    Set<Scope> scopes = clientSettings.c;
    // Each scope goes into the builder's HashSet, so a scope already present in the given options
    // is not duplicated.
    if (!scopes.isEmpty()) {
      for (Scope scope : scopes) {
        Scope[] scopeArray = new Scope[0];
        HashSet<Scope> scopeSet = builder.a;
        scopeSet.add(scope);
        scopeSet.addAll(Arrays.asList(scopeArray));
      }
    }
    // build() runs only after the random value and scopes are set, so the stored options include
    // both.
    this.options = builder.build();
  }

  @Override
  public final String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.signin.internal.ISignInService";
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.auth.api.signin.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }

  @Override
  public final Intent getSignInIntent() {
    return SignInUtils.buildSignInIntent(h, options);
  }

  @Override
  public final IInterface createServiceInterface(IBinder binder) {
    // A null binder yields no interface rather than a proxy around null.
    if (binder == null)
      return null;
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
    // queryLocalInterface returns an object only when the service is in this process; that object
    // is reused if it is already a SignInServiceProxy, otherwise the binder is wrapped in a new
    // proxy.
    return iInterface instanceof SignInServiceProxy
        ? (SignInServiceProxy) iInterface : new SignInServiceProxy(binder);
  }

}
