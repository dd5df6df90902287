/*
 * Dispatches incoming binder transactions by code. Code 1 checks the caller, loads the cached
 * account and options, and builds an AccountClient. With an account it logs, takes the stored
 * refresh token, clears sign-in data and picks one of three pending results, then attaches a
 * callback to it. Without an account it signs out. Code 2 checks the caller and resets the
 * ClientManager, and any other code returns false.
 */
package app.auth;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.internal.BinderStub;
import app.results.StatusResult;
import app.runtime.ComposeRuntimeChecks;
import app.signin.AccountClient;
import app.tasks.CompletionSource;

import rb.e0_2;
import rb.n_2;

/**
 * A stub for the IRevocationService binder interface.
 */
public abstract class RevocationServiceStub extends BinderStub {

  /** Constructs a stub. */
  public RevocationServiceStub() {
    super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 1:
        // The cast throws ClassCastException if this stub is anything other than a
        // RevocationServiceImpl.
        RevocationServiceImpl revoke = (RevocationServiceImpl) this;
        // Throws SecurityException before any cached data is read, so rejected callers trigger no
        // side effects.
        revoke.verifyCallingUid();
        Context context = revoke.context;
        SignInCache signInCache = SignInCache.getInstance(context);
        GoogleSignInAccount account = signInCache.getAccount();
        // Default options apply when no account is cached; otherwise the cached options replace
        // them and configure the AccountClient.
        GoogleSignInOptions options = GoogleSignInOptions.D;
        if (account != null) {
          options = signInCache.getOptions();
        }
        n_2.i(options);
        AccountClient accountClient =
                new AccountClient(context, options);
        if (account != null) {
          boolean silentSignIn = accountClient.getMode() == 3;
          Object[] objects = new Object[0];
          SignInUtils.logger.log("Revoking access", objects);
          // The token is read from the cache before clearSignInData runs on the same context.
          String refreshToken = SignInCache.getInstance(accountClient.context).getString("refreshToken");
          SignInUtils.clearSignInData(accountClient.context);
          BasePendingResult pendingResult1;
          if (silentSignIn) {
            // In mode 3 with no stored token, a StatusResult over a non-success Status is returned
            // and no thread starts.
            if (refreshToken == null) {
              Status status = new Status(4, null);
              n_2.a("Status code must not be SUCCESS", !(status.t <= 0));
              pendingResult1 = new StatusResult<>(status);
              pendingResult1.f(status);
            } else {
              RevocationTask revocationTask = new RevocationTask(refreshToken);
              // The task runs on its own thread so the transaction returns without waiting;
              // revocationTask.result is the pending result.
              new Thread(revocationTask).start();
              pendingResult1 = revocationTask.result;
            }
          } else {
            // In any mode other than 3, the revocation is enqueued on the AccountClient's api
            // client instead.
            PendingRevocation pendingResult = new
                    PendingRevocation(accountClient.apiClient);
            pendingResult1 = pendingResult;
            accountClient.apiClient.enqueue(pendingResult);
          }
          ComposeRuntimeChecks runtimeChecks = new ComposeRuntimeChecks();
          CompletionSource completionSource = new CompletionSource<>();
          // Whichever branch produced pendingResult1, the same callback wiring is attached here.
          pendingResult1
                  .a(new e0_2(pendingResult1, completionSource, runtimeChecks));
        } else {
          accountClient.signOut();
        }
        break;
      case 2:
        RevocationServiceImpl service = (RevocationServiceImpl) this;
        service.verifyCallingUid();
        // Code 2 only needs the caller check and the reset; it touches no account data.
        ClientManager.getInstance(service.context).reset();
        break;
      default:
        return false;
    }
    return true;
  }
}
