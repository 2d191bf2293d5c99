package app.fragments

import androidx.fragment.app.Fragment
import com.norvelio.meditationapp.activities.BaseActivity

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    /**
     * Requires an attached host that is a BaseActivity; otherwise this throws
     * IllegalStateException.
     */
    protected val isPremium: Boolean
        get() {
            if (requireActivity() !is BaseActivity) {
                throw IllegalStateException("This fragments activity is not BaseActivity")
            }
            return (requireActivity() as BaseActivity).isPremium
        }
}
