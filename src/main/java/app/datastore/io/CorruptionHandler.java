/*
 * Suspend-style callback taking a CorruptionException; returns a value or suspension marker.
 */
package app.datastore.io;

import androidx.datastore.core.CorruptionException;

public interface CorruptionHandler {
    Object handle(CorruptionException corruptionException, kotlin.coroutines.Continuation continuation);
}
