package app.functional;

import core.FunctionType;

/**
 * Two-argument variant of UnaryFunction, also named invoke, untyped Objects throughout.
 */
public interface BinaryFunction extends FunctionType {

    Object invoke(Object a, Object b);

}
