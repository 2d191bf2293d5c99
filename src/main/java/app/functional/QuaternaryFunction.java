package app.functional;

import core.FunctionType;

/**
 * Four-argument variant; unlike the smaller arities its method is apply, not invoke.
 */
public interface QuaternaryFunction extends FunctionType {

    Object apply(Object a, Object b, Object c, Object d);

}
