/*
 * Hosts four main screens in a pager that the bottom navigation bar drives, and keeps the toolbar
 * title, toolbar elevation and floating action button in step with the chosen tab. Every tab
 * change goes through selectTab, which records the position, moves the pager and posts a
 * TabChangeEvent. The position survives recreation through the saved-state bundle. FAB clicks go
 * to registered OnFabClickListener objects along with that position. The screen also starts a
 * timer when opened from the home-screen widget, shows onboarding on first launch, loads ads
 * according to premium state and broadcasts to the widget provider on every creation.
 */
package com.norvelio.meditationapp.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.services.TimerService
import com.norvelio.meditationapp.tutorials.ActivityTutorialBasics
import com.norvelio.meditationapp.tutorials.ActivityUserProfileStepper
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider

import ads.AdBanner
import ads.AdsManager
import ads.InterstitialAds
import databinding.ActivityMainBinding
import events.PresetChangedEvent
import events.TabChangeEvent
import helpers.AdContainerHelper
import com.norvelio.meditationapp.helpers.PrefsHelper
import com.norvelio.meditationapp.interfaces.OnFabClickListener
import app.session.data.TimerPreset
import app.util.DrawableTintHelper
import startup.hook.StartupHook

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.fragments.HistoryFragment
import app.fragments.MeditationPresetsFragment
import app.fragments.StatisticsFragment
import app.fragments.TrophiesFragment

class ActivityMain : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMainBinding

    private lateinit var prefsHelper: PrefsHelper

    /**
     * Index of the shown tab. It is also the pager page index and the value passed to FAB
     * listeners, so it must follow the page order in MainPagerAdapter.
     */
    private var tabPosition: Int = 0
    /**
     * Menu item ids in menu order, so a position maps to an id and back. It is filled in
     * setupBottomNavigation, which is why onNewIntent checks isInitialized.
     */
    private lateinit var menuItemIds: List<Int>

    private var listeners: ArrayList<OnFabClickListener> = ArrayList()

    /**
     * Lazy, so the object is built on first use: from the AdsManager callback, a launcher result
     * or a PresetChangedEvent.
     */
    private val interstitialAds by lazy { InterstitialAds(this, this) }

    /**
     * Every screen opened from the options menu uses this launcher. Returning from any of them,
     * whatever the result, reloads the interstitial for the current premium state.
     */
    private val premiumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        interstitialAds.load(isPremium)
    }

    private val bannerAds by lazy {
        AdBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this)
    }

    /**
     * Only tab 1 turns elevation off. The other tabs use the toolBarElevation dimension in pixels.
     */
    private fun setToolbarElevation(shouldBeElevated: Boolean) {
        if (shouldBeElevated) {
            binding.appBarLayout.elevation =
                resources.getDimensionPixelSize(R.dimen.toolBarElevation).toFloat()
        } else {
            binding.appBarLayout.elevation = 0f
        }
    }

    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        val menu = binding.bottomNavigation.menu
        menuItemIds = menu.iterator().asSequence()
            .map { it.itemId }
            .toList()

        // ColorStateList uses the first state set that matches. A checked item gets the first
        // color, and an unchecked item, matched by the negated state, gets the second.
        val stateSelected = intArrayOf(android.R.attr.state_checked)
        val stateNormal = intArrayOf(-android.R.attr.state_checked)
        val states = arrayOf(stateSelected, stateNormal)

        val colors = intArrayOf(
            resources.getColor(R.color.app_color_white),
            resources.getColor(R.color.app_color_black_38p)
        )

        val colorState = ColorStateList(states, colors)
        binding.bottomNavigation.itemIconTintList = colorState
        binding.bottomNavigation.itemTextColor = colorState

        binding.bottomNavigation.setBackgroundColor(
            DrawableTintHelper.resolveColor(this, R.attr.colorPrimary)
        )

        // A missing bundle or key gives tab 0. The listener is attached only below, so setting
        // selectedItemId here does not reach onNavItemSelected, and selectTab is called directly
        // instead.
        val position = savedInstanceState?.getInt("tabPosition", 0) ?: 0
        if (position in menuItemIds.indices) {
            binding.bottomNavigation.selectedItemId = menuItemIds[position]
        }
        selectTab(position)

        binding.bottomNavigation.setOnItemSelectedListener { onNavItemSelected(it) }
    }

    /**
     * Maps the tapped item back to its position; the third menu item gives 2 and opens the history
     * page. Returning true lets the bar mark the item as selected.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        val position = menuItemIds.indexOf(item.itemId)
        if (position != -1) {
            selectTab(position)
        }
        return true
    }

    private fun startMeditationFromWidget(intent: Intent) {
        // With no extra the id is -1. Whatever getById returns is passed unchanged to the service
        // and the timer screen.
        val meditationId = intent.getLongExtra("meditationPresetId", -1L)
        val meditationPreset = TimerPreset.TimerPresetDao.getById(this, meditationId)

        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var serviceRunning = false

        // Checks whether the timer service is already running
        @Suppress("DEPRECATION")
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TimerService::class.java.name == service.service.className) {
                serviceRunning = true
                break
            }
        }

        // If the service is already running, only the timer screen opens. Otherwise the service
        // starts first.
        if (serviceRunning) {
            ActivityTimer.openTimer(this, meditationPreset, null)
            Log.d("startTest", "startMeditationAsWidgetClickAction() service exists starting activity only")
        } else {
            TimerService.start(this, meditationPreset)
            ActivityTimer.openTimer(this, meditationPreset, null)
            Log.d("startTest", "startMeditationAsWidgetClickAction() service DON'T exists start it")
        }
    }

    private fun selectTab(tabPosition: Int) {
        this.tabPosition = tabPosition
        // Positions match MainPagerAdapter: 0 presets, 1 statistics, 2 history, 3 trophies. A
        // position outside 0..3 leaves the title and elevation unchanged.
        when (tabPosition) {
            0 -> {
                supportActionBar?.setTitle(R.string.title_meditations_screen)
                setToolbarElevation(true)
            }
            1 -> {
                supportActionBar?.title = ""
                setToolbarElevation(false)
            }
            2 -> {
                supportActionBar?.setTitle(R.string.title_meditation_history)
                setToolbarElevation(true)
            }
            3 -> {
                supportActionBar?.setTitle(R.string.title_trophies)
                setToolbarElevation(true)
            }
        }
        if (tabPosition == 0) {
            binding.fab.show()
        } else {
            binding.fab.hide()
        }
        // false jumps to the page without animation. The event is posted on every call, including
        // the first one from onCreate.
        binding.viewPager.setCurrentItem(tabPosition, false)
        EventBus.getDefault().post(TabChangeEvent(tabPosition))
    }

    fun addListener(addClickListener: OnFabClickListener) {
        if (!listeners.contains(addClickListener)) {
            listeners.add(addClickListener)
        }
    }

    fun removeListener(removeClickListener: OnFabClickListener) {
        listeners.remove(removeClickListener)
    }

    /**
     * Only the FAB is routed here. Listeners are called in the order they were added, each with
     * the current tab position.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.fab.id -> {
                for (listener in listeners) {
                    listener.onFabClicked(tabPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the layout is inflated.
        StartupHook.run(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefsHelper = PrefsHelper(this)
        // addListener skips duplicates, so each listener gets onFabClicked once per FAB click.
        listeners = ArrayList()

        // The flag is cleared right after the onboarding screen starts, so onboarding appears only
        // once even if the user leaves it early.
        if (prefsHelper.getIsFirstLaunch()) {
            val intent = Intent(this, ActivityUserProfileStepper::class.java)
            startActivity(intent)
            prefsHelper.setIsFirstLaunch(false)
        }

        setSupportActionBar(binding.toolbar)

        // With four pages and an offscreen limit of 3, every page fragment stays alive, while this
        // adapter behaviour resumes only the current one.
        binding.viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.offscreenPageLimit = 3

        binding.fab.setOnClickListener(this)

        // Needs the binding, the pager adapter and the FAB set up first, because it calls
        // selectTab, which uses all three.
        setupBottomNavigation(savedInstanceState)

        // A recreated screen (rotation) keeps the intent; its widget action was handled already.
        if (savedInstanceState == null && intent.action != null && intent.action == "startMediationFromWidget") {
            startMeditationFromWidget(intent)
        }

        if (isPremium) {
            AdContainerHelper.hide(binding.adContainer)
        }

        // Banner and interstitial setup wait for this initialisation callback.
        AdsManager.initialize(this) {
            interstitialAds.updatePremiumState(isPremium)
            bannerAds.load(binding.adContainer, isPremium)
        }

        // Widget :
        val widgetUpdateIntent = Intent(this, WidgetMeditationPresetProvider::class.java)
        // Explicit broadcast, so the widget provider receives this action each time the screen is
        // created.
        widgetUpdateIntent.action = "com.norvelio.meditationapp.app.ACTION_WIDGET_UPDATE_MEDITATION_PRESET"
        sendBroadcast(widgetUpdateIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val isPurchased = isPremium
        // Premium users get a different menu resource. findItem is followed by safe calls, so a
        // menu without the tutorial item is tolerated.
        if (isPurchased) {
            menuInflater.inflate(R.menu.menu_main_pro, menu)
        } else {
            menuInflater.inflate(R.menu.menu_main, menu)
        }

        val menuItemTutorial = menu.findItem(R.id.action_tutorial)
        // Until the tutorial has been opened, its item always shows in the toolbar; after that it
        // moves to the overflow.
        if (prefsHelper.getIsTutorialViewed()) {
            menuItemTutorial?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        } else {
            menuItemTutorial?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PresetChangedEvent) {
        interstitialAds.load(isPremium)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A notification intent jumps to the trophies tab at position 3. Setting selectedItemId
        // after the listener is attached leads to selectTab. The guards skip this if the menu ids
        // are not read yet or there are fewer than four.
        if (intent.hasExtra("byNotification") && ::menuItemIds.isInitialized && 3 < menuItemIds.size) {
            binding.bottomNavigation.selectedItemId = menuItemIds[3]
        }
        // Unlike onCreate, there is no saved-state check here, because each call brings a newly
        // delivered intent.
        if (intent.action != null && intent.action == "startMediationFromWidget") {
            startMeditationFromWidget(intent)
            Log.d("startTest", "onNewIntent() called action from widget")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_settings) {
            val intentFilePreferenceActivity = Intent(this, ActivityPreferences::class.java)
            premiumLauncher.launch(intentFilePreferenceActivity)
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            return true
        }

        if (id == R.id.action_getPremium) {
            val intentPremium = Intent(this, ActivityPremium::class.java)
            premiumLauncher.launch(intentPremium)
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            return true
        }

        if (id == R.id.action_tutorial) {
            val intentTutorialMain = Intent(this, ActivityTutorialBasics::class.java)
            premiumLauncher.launch(intentTutorialMain)
            // onCreateOptionsMenu reads this flag the next time the menu is built.
            prefsHelper.setIsTutorialViewed(true)
            return true
        }

        if (id == R.id.action_reminder) {
            val intentReminder = Intent(this, ActivityReminders::class.java)
            premiumLauncher.launch(intentReminder)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in setupBottomNavigation.
        outState.putInt("tabPosition", tabPosition)
    }

    /**
     * Pages are created on demand by position. Anything outside 0..3 throws, and a count of 4
     * keeps the pager from asking for such a position.
     */
    private inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 4

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> MeditationPresetsFragment()
                1 -> StatisticsFragment()
                2 -> HistoryFragment()
                3 -> TrophiesFragment()
                else -> throw IllegalArgumentException("Invalid tab position")
            }
        }
    }

    companion object {
    }
}
