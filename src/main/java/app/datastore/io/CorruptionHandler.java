package app.datastore.io;

import androidx.datastore.core.CorruptionException;

public interface CorruptionHandler {
    Object handle(CorruptionException corruptionException, fa.d_2 continuation);
}
