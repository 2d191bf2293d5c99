// Stand-in for the com.stepstone.stepper library (not served here): only the types and members the
// onboarding screen and its adapter use.
// It shows the adapter's steps one at a time above a Next button, which reads Complete on the
// last step and then calls the listener's onCompleted.
package com.stepstone.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

class StepperLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The library's listener also has onError, which this stub lacks; with no Back button here,
     * onReturn is never called.
     */
    interface StepperListener {
        fun onCompleted(completeButton: View?)

        fun onStepSelected(newStepPosition: Int)

        fun onReturn()
    }

    private val stepContainer = FrameLayout(context).apply { id = View.generateViewId() }
    private val nextButton = Button(context)
    private var adapter: AbstractFragmentStepAdapter? = null
    private var listener: StepperListener? = null
    private var current = 0

    init {
        orientation = VERTICAL
        addView(stepContainer, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(nextButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        nextButton.setOnClickListener { onNext() }
    }

    fun setListener(listener: StepperListener) {
        this.listener = listener
    }

    fun setAdapter(adapter: AbstractFragmentStepAdapter) {
        this.adapter = adapter
        showStep(0)
    }

    private fun showStep(position: Int) {
        val adapter = adapter ?: return
        current = position
        adapter.fragmentManager.beginTransaction()
            .replace(stepContainer.id, adapter.createStep(position) as Fragment)
            .commitNow()
        nextButton.text = if (position == adapter.getCount() - 1) "Complete" else "Next"
        listener?.onStepSelected(position)
    }

    private fun onNext() {
        val adapter = adapter ?: return
        val step = adapter.fragmentManager.findFragmentById(stepContainer.id) as? Step
        // A failed verification only keeps the current step; the library also hands the error to
        // the step's onError.
        if (step?.verifyStep() != null) {
            return
        }
        if (current < adapter.getCount() - 1) {
            showStep(current + 1)
        } else {
            listener?.onCompleted(nextButton)
        }
    }
}
