// Stand-in for Google Sign-In (play-services-auth, a sign-in service, not served here): the
// signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Intent;

public class GoogleSignInAccount {
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    /** The one account the stand-in signs in. */
    static final String LOCAL_EMAIL = "user@localhost";

    private final String email;

    /** The sign-in screen's result: the local account (used by the stand-in's SignInHubActivity). */
    public static Intent localAccountResult() {
        return new Intent().putExtra(EXTRA_EMAIL, LOCAL_EMAIL);
    }

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
