package app.functional;

import kotlin.Function;

/**
 * Declares no methods; implementing it only adds the Function supertype.
 */
public interface MarkerV extends Function {
    // Marker interface without methods
}
