/*
 * A property delegate that caches one binding and rebuilds it whenever requireView returns a
 * different view object.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding: bound on first use after the view is created, and bound again when
 * the fragment gets a new view. Reading it while the fragment has no view throws.
 */
class FragmentViewBindingDelegate<T>(
    private val fragment: Fragment,
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        // This is an identity comparison. A recreated fragment view is a new object even if it
        // looks the same, so it gets a fresh binding.
        if (view !== boundView) {
            boundView = view
            binding = bind(view)
        }
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }
}
