package app.functional;

import core.FunctionType;

/**
 * Three-argument variant, still named invoke; arguments and result are untyped.
 */
public interface TernaryFunction extends FunctionType {

    Object invoke(Object a, Object b, Object c);
}
