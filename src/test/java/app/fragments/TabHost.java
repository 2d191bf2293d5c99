/*
 * Helpers shared by the fragment tests. start launches the main activity, selects a tab through
 * the bottom navigation and drains the main looper. tab finds that tab's fragment in the
 * activity's fragment manager. waitFor polls a condition while running the main looper, and views
 * flattens a view tree. start must come first, since tab and the waits work on the controller it
 * returns.
 */
package app.fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.norvelio.meditationapp.helpers.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens the main screen as the launcher does (past the first start's onboarding) and selects a
 * tab through the bottom navigation; and the waits the tabs' background loads need.
 */
public class TabHost {
    /**
     * The order matches the bottom navigation menu. A tab's index here is the menu position start
     * selects, so MeditationPresetsFragment is item 0 and TrophiesFragment is item 3. A class not
     * in this list gives indexOf -1, which is no menu position.
     */
    private static final List<Class<? extends Fragment>> TABS = Arrays.asList(MeditationPresetsFragment.class,
            StatisticsFragment.class, HistoryFragment.class, TrophiesFragment.class);

    public static ActivityController<ActivityMain> start(Class<? extends Fragment> tab) {
        // Set before the activity is built, so its setup already sees a launch that is not the
        // first.
        new PrefsHelper(RuntimeEnvironment.getApplication()).setIsFirstLaunch(false);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        BottomNavigationView navigation = main.get().findViewById(R.id.bottomNavigation);
        // Selecting by item id fires the navigation's selection listener as a tap would. The
        // looper run after it lets the resulting fragment work finish before the controller is
        // returned.
        navigation.setSelectedItemId(navigation.getMenu().getItem(TABS.indexOf(tab)).getItemId());
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static <T extends Fragment> T tab(ActivityController<ActivityMain> main, Class<T> type) {
        // Returns the first fragment of the given type among those this activity's fragment
        // manager holds directly; child fragments are not searched.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not in the main screen");
    }

    /**
     * Runs the main looper until the condition holds (loaders, AsyncTasks, WorkManager and the Drive
     * calls work on threads), and fails if it does not within 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds, each a looper run plus a 10 ms sleep, which gives the 10 s limit.
        // The condition is checked before each round, so one that already holds skips the loop.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that became true during the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
        // A final run handles messages posted while the condition came true, before the caller
        // goes on to assert.
        ShadowLooper.idleMainLooper();
    }

    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Depth first, with the parent listed before its children. For a view that is not a
        // ViewGroup, the instanceof test ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
