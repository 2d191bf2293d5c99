package app.fragments

import androidx.fragment.app.Fragment
import com.norvelio.meditationapp.activities.ActivityBase

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    /**
     * Requires an attached host that is an ActivityBase; otherwise this throws
     * IllegalStateException.
     */
    protected fun isPremium(): Boolean {
        if (requireActivity() !is ActivityBase) {
            throw IllegalStateException("This fragments activity is not BaseActivity")
        }
        return (requireActivity() as ActivityBase).isPremium
    }
}
