package app.functional;

import core.FunctionType;

/**
 * One-argument function over untyped Objects; callers cast the result themselves.
 */
public interface UnaryFunction extends FunctionType {

    Object invoke(Object a);

}
