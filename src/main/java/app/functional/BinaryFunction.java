/*
 * A Kotlin Function taking two Object arguments through invoke, returning Object.
 */
package app.functional;

import kotlin.Function;

public interface BinaryFunction extends Function {

    Object invoke(Object a, Object b);

}
