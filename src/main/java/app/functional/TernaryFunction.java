/*
 * A Kotlin Function taking three Object arguments through invoke, returning Object.
 */
package app.functional;

import kotlin.Function;

public interface TernaryFunction extends Function {

    Object invoke(Object a, Object b, Object c);
}
