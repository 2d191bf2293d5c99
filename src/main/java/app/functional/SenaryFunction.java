package app.functional;

import core.FunctionType;

/**
 * Six-argument variant; its method is apply, matching QuaternaryFunction rather than invoke.
 */
public interface SenaryFunction extends FunctionType {

    Object apply(Object a, Object b, Object c, Object d, Object e, Object f);

}
