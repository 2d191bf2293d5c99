// Stand-in for Google Sign-In (play-services-auth, a sign-in service, not served here): only the
// members the app calls. Signs in one fixed local account at once.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Options are ignored here, unlike the library, whose client requests the email and scopes
     * they name.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account in the sign-in screen's result; a failed task when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}
