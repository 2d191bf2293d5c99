// Stand-in for play-services-auth-base's GoogleAuthException (see GoogleAuthUtil): the Drive
// client's credential names it.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
