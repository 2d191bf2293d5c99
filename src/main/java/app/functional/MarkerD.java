package app.functional;

import kotlin.Function;

/**
 * Declares no methods; implementing it only adds the Function supertype.
 */
public interface MarkerD extends Function {
    // Marker interface without methods
}
