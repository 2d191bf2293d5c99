// Stand-in for the com.stepstone.stepper library (not served here): only the types and members the
// onboarding screen and its adapter use.
package com.stepstone.stepper

/** A page of the stepper; a non-null error keeps the stepper on it. */
interface Step {
    /**
     * The library's Step also declares onSelected and onError.
     */
    fun verifyStep(): VerificationError?
}

class VerificationError(val errorMessage: String)
