// Stand-in for Google Sign-In (play-services-auth): there is no Google account here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Every sign-in ends cancelled (ApiException 12501, SIGN_IN_CANCELLED) whatever result Intent it
 * gets, unless a test's own call to {@link #setAccount(String)} has set the account that the
 * account chooser would return.
 */
public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Test hook: sign-ins now return an account with this server auth code (null: none again). */
    public static void setAccount(String serverAuthCode) {
        account = serverAuthCode == null ? null : new GoogleSignInAccount(serverAuthCode);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Tasks.forResult(account);
    }
}
