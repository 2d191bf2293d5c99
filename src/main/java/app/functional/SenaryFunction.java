/*
 * A Kotlin Function taking six Object arguments through apply, returning Object.
 */
package app.functional;

import kotlin.Function;

public interface SenaryFunction extends Function {

    Object apply(Object a, Object b, Object c, Object d, Object e, Object f);

}
