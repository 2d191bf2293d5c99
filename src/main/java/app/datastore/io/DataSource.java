/*
 * Exposes data as a Flow plus a suspending update via Function2.
 */
package app.datastore.io;

import kotlin.jvm.functions.Function2;

public interface DataSource {
    kotlinx.coroutines.flow.Flow getData();

    Object updateData(Function2 function, kotlin.coroutines.Continuation continuation);
}
