/*
 * A Kotlin Function taking four Object arguments through apply, returning Object.
 */
package app.functional;

import kotlin.Function;

public interface QuaternaryFunction extends Function {

    Object apply(Object a, Object b, Object c, Object d);

}
