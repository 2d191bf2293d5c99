/*
 * Robolectric tests for the trophies tab. Each test opens the main screen on that tab through
 * TabHost and waits until the grid adapter holds 22 items and the second card is bound, then reads
 * cards by adapter position. Unlocks are written through Trophy, and the grid is polled until it
 * shows them. The second test follows a card tap into the detail dialog and checks that trophy 2
 * is unlocked, with one notification, only once premium is granted.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityMain;
import com.revenuecat.purchases.Purchases;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.session.data.Trophy;
import billing.BillingManager;
import events.TabChangeEvent;

/**
 * The trophies tab (tab 3) in the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrophiesFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open. tearDown works on it, so every test must call open first.
     */
    private ActivityController<ActivityMain> host;

    @After
    public void tearDown() {
        // Pause, stop and destroy, in lifecycle order.
        host.pause().stop().destroy();
    }

    private RecyclerView grid() {
        return host.get().findViewById(R.id.recyclerTrophies);
    }

    private View item(int position) {
        // Null while that position has no bound view holder, for example before the grid's first
        // layout; the waits poll for this.
        RecyclerView.ViewHolder holder = grid().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A locked trophy's icon is shown greyed out (DrawableTintHelper.toDisabled). */
    private boolean disabled(int position) {
        // Any colour filter on the icon's drawable counts as greyed out. The position must already
        // be bound, or item returns null here.
        return ((ImageView) item(position).findViewById(R.id.trophyIcon)).getDrawable().getColorFilter() != null;
    }

    private String dialogText(int id) {
        // The most recent dialog Robolectric recorded, so the text reflects the last tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void open() throws InterruptedException {
        host = TabHost.start(TrophiesFragment.class);
        // The 22 trophies must be in the adapter, and item(1) must be non-null, which means the
        // cards have been laid out and can be read by position.
        TabHost.waitFor(() -> grid().getAdapter() != null && grid().getAdapter().getItemCount() == 22 && item(1) != null);
    }

    @Test
    public void gridShowsTheTrophiesAndFollowsTheTable() throws InterruptedException {
        open();
        assertEquals("First contact", ((TextView) item(0).findViewById(R.id.trophyName)).getText().toString());
        assertTrue(disabled(0));

        // Trophy 1 is the card at position 0. Unlocking it clears that icon's grey, while position
        // 1 stays greyed.
        Trophy.markUnlocked(app, 1);
        TabHost.waitFor(() -> item(0) != null && !disabled(0));
        assertTrue(disabled(1));

        // The current adapter is kept so the wait below can compare by identity.
        RecyclerView.Adapter shown = grid().getAdapter();
        // Index 3 is the trophies tab in TabHost's order. The tab reacts to the event by
        // installing a new adapter, which the wait detects.
        EventBus.getDefault().post(new TabChangeEvent(3));
        TabHost.waitFor(() -> grid().getAdapter() != shown);
    }

    @Test
    public void tapOpensTheDialogAndOnlyPremiumUnlocksTrophy2() throws InterruptedException {
        // Unlocked before open, so the first bind already shows trophy 1 as achieved.
        Trophy.markUnlocked(app, 1);
        open();
        item(0).findViewById(R.id.trophyCard).performClick();
        assertEquals("First contact", dialogText(R.id.trophyName));
        assertEquals("Achieved", dialogText(R.id.isAchieved_tv));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        item(1).findViewById(R.id.trophyCard).performClick();
        assertEquals("Locked", dialogText(R.id.isAchieved_tv));
        assertFalse(Trophy.load(app, 2).isUnlocked());
        // A free user's tap on the locked trophy 2 neither unlocks it nor posts a notification.
        assertEquals(0, shadowOf(notifications).size());

        // The premium entitlement is granted and BillingManager refreshed before the next tap, so
        // that tap runs with premium.
        Purchases.getSharedInstance().grantEntitlementForTest("premium");
        BillingManager.INSTANCE.refresh();
        item(1).findViewById(R.id.trophyCard).performClick();
        assertTrue(Trophy.load(app, 2).isUnlocked());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Supporter", notification.extras.getString(Notification.EXTRA_TEXT));
        // A second tap on the now unlocked trophy posts nothing more, so there is still only one
        // notification.
        item(1).findViewById(R.id.trophyCard).performClick();
        assertEquals(1, shadowOf(notifications).size());
    }
}
