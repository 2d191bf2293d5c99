package app.datastore.io;

import androidx.datastore.core.CorruptionException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * An unreadable input is reported by throwing CorruptionException from readFrom, not through its
 * return value.
 */
public interface Serializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, fa.d_2 continuation) throws CorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, fa.d_2 continuation);
}
