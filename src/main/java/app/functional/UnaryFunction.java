/*
 * A Kotlin Function taking one Object argument through invoke, returning Object.
 */
package app.functional;

import kotlin.Function;

public interface UnaryFunction extends Function {

    Object invoke(Object a);

}
