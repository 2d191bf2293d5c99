package app.functional;

import core.FunctionType;

/**
 * Declares no methods; implementing it only adds the FunctionType supertype.
 */
public interface MarkerG extends FunctionType {
    // Marker interface without methods
}
