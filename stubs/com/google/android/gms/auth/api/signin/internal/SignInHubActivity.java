// Stand-in for Google Sign-In's sign-in screen (play-services-auth, a sign-in service, not served
// here): answers at once with the fixed local account.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, GoogleSignInAccount.localAccountResult());
        finish();
    }
}
