/*
 * Feeds the onboarding stepper with fragment pages built from two parallel arrays of string
 * resource ids. createStep pairs the title and the text at the same index and packs them into a
 * new IntroStep's arguments, which the fragment reads back when it inflates its view. getCount is
 * the size of the titles array, so both arrays must keep the same length and order.
 */
package stepper

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norvelio.meditationapp.R
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

/**
 * The onboarding's pages: a title and a text each.
 */
class StepperAdapter(fm: FragmentManager, context: Context) : AbstractFragmentStepAdapter(fm, context) {

    /**
     * The same position indexes both arrays, e.g. position 1 pairs the presets title with the
     * presets text.
     */
    override fun createStep(position: Int): Step = IntroStep.newInstance(TITLES[position], TEXTS[position])

    override fun getCount(): Int = TITLES.size

    class IntroStep : Fragment(), Step {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.fragment_intro_step, container, false)
            // The ids come from the arguments bundle rather than from fields, so a page that the
            // system re-creates still finds them; requireArguments throws if none were set.
            view.findViewById<TextView>(R.id.tv_stepTitle).setText(requireArguments().getInt(ARG_TITLE))
            view.findViewById<TextView>(R.id.tv_stepText).setText(requireArguments().getInt(ARG_TEXT))
            return view
        }

        /**
         * Pages have nothing to check: returning null lets the stepper move on at once.
         */
        override fun verifyStep(): VerificationError? = null

        companion object {
            private const val ARG_TITLE = "title"
            private const val ARG_TEXT = "text"

            /**
             * Factory used by createStep; both values are string resource ids, later given to
             * setText(int).
             */
            fun newInstance(title: Int, text: Int) = IntroStep().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE, title)
                    putInt(ARG_TEXT, text)
                }
            }
        }
    }

    companion object {
        /**
         * Index i of TITLES goes with index i of TEXTS, and their order is the page order.
         */
        private val TITLES = intArrayOf(R.string.intro_step_welcome_title, R.string.intro_step_presets_title,
            R.string.intro_step_progress_title)
        private val TEXTS = intArrayOf(R.string.intro_step_welcome_text, R.string.intro_step_presets_text,
            R.string.intro_step_progress_text)
    }
}
