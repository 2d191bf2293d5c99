/*
 * Shows the stored meditation presets in a RecyclerView fed by a CursorLoader over the presets
 * URI, sorted by position_in_list. Each load result goes through bindPresets, which builds the
 * adapter once and afterwards only hands it the new list. The adapter calls back into the fragment
 * to delete, edit, drag, open the signature icon or start a session. A delete removes the row,
 * offers an undo that reinserts the held preset, and broadcasts a widget refresh. The floating
 * action button, reached through ActivityMain's listener list, opens the new-preset screen, but
 * non-premium users are capped by a preset count.
 */
package app.fragments

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MeditationPresetsAdapter
import app.adapter.SwipeCallback
import com.norvelio.meditationapp.content.DatabaseContract
import com.norvelio.meditationapp.interfaces.OnFabClickListener
import app.session.data.TimerPreset
import app.ui.FragmentViewBindingDelegate
import app.ui.ViewUtils
import app.util.DeviceUtils
import app.utils.IntentUtils
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.ActivityMain
import com.norvelio.meditationapp.activities.ActivityMeditationPreset
import com.norvelio.meditationapp.activities.ActivityPremium
import com.norvelio.meditationapp.activities.ActivitySignatureIcon
import com.norvelio.meditationapp.activities.ActivityTimer
import com.norvelio.meditationapp.databinding.FragmentMeditationBinding
import com.norvelio.meditationapp.services.TimerService
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider
import com.google.android.material.snackbar.Snackbar

/**
 * Fragment with list of avaliable meditation presets
 */
class MeditationPresetsFragment : BaseFragment(R.layout.fragment_meditation), LoaderManager.LoaderCallbacks<Cursor>,
    MeditationPresetsAdapter.PresetListener, OnFabClickListener,
    MeditationPresetsAdapter.SignatureIconListener {

    /**
     * Bound from the fragment's view through the delegate; list setup, bindPresets and the Rater
     * actions all read it, so they need the view to exist.
     */
    private val binding: FragmentMeditationBinding by FragmentViewBindingDelegate(this, FragmentMeditationBinding::bind)

    /**
     * Created in onViewCreated; startDrag uses it, so drags can only start after the view is set
     * up.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Created before any adapter exists; bindPresets gives it the adapter as listener once the
     * first load arrives.
     */
    private lateinit var itemTouchHelperCallback: SwipeCallback

    /**
     * Null until the first load finishes; kept so later loads update the same adapter instead of
     * replacing it.
     */
    private var adapter: MeditationPresetsAdapter? = null
    /**
     * Holds only the last deleted preset, so a second delete before undo replaces it and undo
     * restores only the most recent one.
     */
    private var recentlyDeletedPreset: TimerPreset? = null

    /**
     * Reinserts the held preset through the DAO when the snackbar action is tapped.
     */
    private val onUndoClicked: (View) -> Unit = { _: View ->
        // User has asked to undo the deleted item
        TimerPreset.TimerPresetDao.insert(requireContext(), recentlyDeletedPreset!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This fragment is added as a listener only when hosted by ActivityMain. Other hosts do
        // not register it. onDetach removes it again.
        if (requireActivity() is ActivityMain) {
            (requireActivity() as ActivityMain).addListener(this)
        }
    }

    /**
     * The cast yields null for any other host, so nothing is removed there.
     */
    override fun onDetach() {
        (activity as? ActivityMain)?.removeListener(this)
        super.onDetach()
    }

    /**
     * Creates a loader that queries the presets ordered by their position in the list
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // No projection or selection is set, so every preset row is queried.
        val loader = CursorLoader(requireContext())
        loader.setUri(DatabaseContract.MeditationPreset.PRESETS_URI)
        // Ascending order puts the smallest stored position first, so the list follows each
        // preset's saved place.
        loader.setSortOrder("position_in_list ASC")
        return loader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        bindPresets(loader, data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Nothing to release
    }

    /**
     * Sets a layoutManager for recyclerView
     *
     * @param view               view which is being returned by onCreateView()
     * @param savedInstanceState saved instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Size is not fixed because the item count changes with each load and deletion.
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(false)

        val context = requireContext()
        // Two columns only on a tablet in landscape; a landscape phone or a portrait tablet gets a
        // single-column list.
        if (DeviceUtils.isTablet(context) && DeviceUtils.isLandscape(context)) {
            binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }

        binding.recyclerView.setEmptyView(binding.emptyView)
        itemTouchHelperCallback = SwipeCallback()
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // Init data loader
        LoaderManager.getInstance(this).initLoader(11, null, this)
        setUpEmptyHook()
    }

    /**
     * Shows the loaded presets in the list
     */
    fun bindPresets(loader: Loader<Cursor>, data: Cursor) {
        // Converts the whole cursor into presets on each load; the cursor itself is not kept.
        val presets = TimerPreset.TimerPresetDao.listFromCursor(data)
        var adapter = this.adapter

        // if adapter is null, create it
        if (adapter == null) {
            // isPremium is passed only here, so a change in premium status after the first load
            // does not reach this adapter.
            adapter = MeditationPresetsAdapter(
                requireContext(),
                presets,
                this,
                this,
                isPremium
            )
            this.adapter = adapter
            binding.recyclerView.adapter = adapter
            itemTouchHelperCallback.setListener(adapter)
        } else {
            adapter.updatePresets(presets)
        }
    }

    /**
     * Stores the preset for undo, shows the undo bar, deletes the row with the application
     * context, then asks the widget to refresh.
     */
    override fun onPresetDeleted(meditationPreset: TimerPreset) {
        recentlyDeletedPreset = meditationPreset
        // Anchored to the host's mainContent view, so the host layout must contain that id.
        Snackbar.make(
            requireActivity().findViewById<View>(R.id.mainContent),
            R.string.snackBar_deleted_item,
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.snackBar_action_undo, onUndoClicked)
            .show()
        TimerPreset.TimerPresetDao.delete(requireContext().applicationContext, meditationPreset)

        // Refresh update widget
        val intent = Intent(requireContext(), WidgetMeditationPresetProvider::class.java)
        // An explicit broadcast to the widget provider with its update action, so the widget can
        // drop the deleted preset.
        intent.action = WidgetMeditationPresetProvider.ACTION_WIDGET_UPDATE_MEDITATION_PRESET
        requireContext().sendBroadcast(intent)
    }

    /**
     * Called by the adapter to begin a drag with the helper made in onViewCreated.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onPresetEdit(meditationPreset: TimerPreset) {
        ActivityMeditationPreset.ActivityLauncher.startEditPreset(requireContext(), meditationPreset)
    }

    override fun onSignatureIconClick(meditationPreset: TimerPreset, sharedElementView: View) {
        ActivitySignatureIcon.startWithTransition(requireContext(), meditationPreset, sharedElementView)
    }

    /**
     * Starts ActivityTimer with chosen meditation meditationPreset
     */
    override fun startMeditation(meditationPreset: TimerPreset, sharedElementView: View) {
        // Starts the timer service before opening the timer screen, both with the same preset.
        TimerService.start(requireContext(), meditationPreset)
        ActivityTimer.openTimer(requireContext(), meditationPreset, sharedElementView)
    }

    /**
     * Starts ActivityMeditationPreset to create new preset
     */
    override fun onFabClicked(position: Int) {
        // Only position 0 acts; any other position is ignored.
        if (position != 0) return
        if (isPremium) {
            ActivityMeditationPreset.ActivityLauncher.startNewPreset(requireContext())
        } else {
            // Check if adding a preset is allowed
            val currentTemplates = TimerPreset.TimerPresetDao.count(requireContext())
            // Non-premium users may hold at most 3 presets: with 3 stored the count is 3, so a
            // message shows and the premium screen opens; with 2, a new preset is allowed.
            if (currentTemplates >= 3) {
                Toast.makeText(
                    requireContext(),
                    R.string.premium_templates_limit_msg,
                    Toast.LENGTH_SHORT
                ).show()
                startActivity(Intent(requireContext(), ActivityPremium::class.java))
            } else {
                // Allow preset
                ActivityMeditationPreset.ActivityLauncher.startNewPreset(requireContext())
            }
        }
    }

    private fun setUpEmptyHook() {}

    private inner class RaterHideAction() : () -> Unit {
        override fun invoke() {
            ViewUtils.hide(binding.raterContainer)
        }
    }

    /**
     * Hides the rater container, then opens feedback labelled with the app name.
     */
    private inner class RaterFeedbackAction(private val activity: FragmentActivity) : () -> Unit {
        override fun invoke() {
            ViewUtils.hide(binding.raterContainer)
            IntentUtils.sendFeedback(activity, getString(R.string.app_name))
        }
    }

    /**
     * Hides the rater container before sending the user to rate the app.
     */
    private inner class RaterRateAction(private val activity: FragmentActivity) : () -> Unit {
        override fun invoke() {
            ViewUtils.hide(binding.raterContainer)
            IntentUtils.rateApp(activity)
        }
    }

    companion object
}
