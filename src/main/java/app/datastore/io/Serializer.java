/*
 * Suspend-style contract that reads a value from an InputStream and writes one to an OutputStream;
 * readFrom declares CorruptionException, and getDefaultValue supplies a default.
 */
package app.datastore.io;

import androidx.datastore.core.CorruptionException;

import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, kotlin.coroutines.Continuation continuation) throws CorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, kotlin.coroutines.Continuation continuation);
}
