/*
 * Holds a single logging tag constant and no other members.
 */
package com.norvelio.meditationapp.workers;

public final class UpdateWidgetWorkerKt {
    private static final String TAG = "MyWidget";
}
