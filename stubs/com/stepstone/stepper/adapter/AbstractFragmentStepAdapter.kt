// Stand-in for the com.stepstone.stepper library (not served here): only the types and members the
// onboarding screen and its adapter use.
package com.stepstone.stepper.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.Step

/** Supplies the stepper's pages; each Step is a Fragment. */
abstract class AbstractFragmentStepAdapter(val fragmentManager: FragmentManager, protected val context: Context) {
    abstract fun createStep(position: Int): Step

    abstract fun getCount(): Int
}
