/*
 * Shows the trophy list in a grid of two columns, or three on a landscape tablet, fed by a cursor
 * loader over the trophies URI. The loader starts in onCreateView and again on the tab-3 event;
 * each delivery builds a new adapter and replays the entry animation. Tapping a trophy opens its
 * dialog. Tapping trophy 2 as a premium user also unlocks it and shows a notification, but only
 * while it is still locked.
 */
package app.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;

import app.adapter.TrophyAdapter;
import app.dialog.TrophyDialog;
import app.session.data.Trophy;

import com.norvelio.meditationapp.content.DatabaseContract;

import events.TabChangeEvent;

import notifications.TrophyNotifier;

import app.util.DeviceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class TrophiesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, TrophyAdapter.TrophyListener {

    private RecyclerView recyclerView;

    private Context context;

    public TrophiesFragment() {
        super(R.layout.fragment_trophies);
    }

    /**
     * initLoader reuses loader 15 if it exists, and LoaderManager hands back its last cursor, so
     * showTrophies rebuilds the grid. Other tabs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventTabChange(TabChangeEvent event) {
        switch (event.getTab()) {
            case 3: {
                LoaderManager.getInstance(this).initLoader(15, null, this);
                break;
            }
            default:
                return;
        }
    }

    @Override
    public void onTrophyClick(Trophy trophy) {
        TrophyDialog trophyDialog = new TrophyDialog(getContext(), trophy);
        trophyDialog.showDialog();
        // The stored trophy is read before marking, so the unlock and the notification happen only
        // while it is still locked, not on every later tap.
        if (trophy.getId() == 2) {
            if (isPremium() && !Trophy.load(context, 2).isUnlocked()) {
                Trophy.markUnlocked(context, 2);
                TrophyNotifier.show(context, 2);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this); // Init eventBus
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored: every loader id reads the whole trophies URI with no
        // selection or sort order.
        CursorLoader loader = new CursorLoader(context);
        loader.setUri(DatabaseContract.Trophies.PROJECTION);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trophies, container, false);

        recyclerView = view.findViewById(R.id.recyclerTrophies);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;
        // Landscape tablets get three columns; every other case gets two.
        if (DeviceUtils.isTablet(context) && DeviceUtils.isLandscape(context)) {
            layoutManager = new GridLayoutManager(context, 3);
        } else {
            layoutManager = new GridLayoutManager(context, 2);
        }
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        // Initialize trophies loader
        LoaderManager.getInstance(this).initLoader(15, null, this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showTrophies(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void showTrophies(Loader loader, Cursor cursor) {

        // A new adapter replaces the old one on every delivery, and the layout animation is
        // scheduled for the next layout pass.
        List<Trophy> trophies = Trophy.fromCursor(cursor);

        TrophyAdapter adapter = new TrophyAdapter(context, trophies, this);
        recyclerView.setAdapter(adapter);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }
}
