/*
 * Interface for a component that is set up with an Activity through init, then started and
 * stopped, and that exposes a GoogleApiClient.
 */
package com.norvelio.meditationapp.backup;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Backup {
    void init(@NonNull Activity activity);

    void start();

    void stop();

    GoogleApiClient getClient();
}
