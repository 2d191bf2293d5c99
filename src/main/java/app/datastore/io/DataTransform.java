/*
 * One suspend-style method applying a Function2, resolved through the Continuation.
 */
package app.datastore.io;

import kotlin.jvm.functions.Function2;

public interface DataTransform {
    Object apply(Function2 function, kotlin.coroutines.Continuation continuation);
}
