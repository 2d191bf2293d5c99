// Stand-in for Google's OAuth token service on the device (GoogleAuthUtil of play-services-auth-base,
// which needs Google Play services): only the members the Drive client's credential calls. Every
// account gets the same local token, which the local Drive server stand-in accepts.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) {
        return "local-token";
    }

    /**
     * Ignored here; the library evicts the cached token.
     */
    public static void clearToken(Context context, String token) {
    }
}
