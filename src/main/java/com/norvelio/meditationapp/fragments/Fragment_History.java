/*
 * Shows the meditation history as a list, newest session first, loaded through a CursorLoader from
 * the history content URI. Each finished load replaces the RecyclerView adapter with a fresh one
 * built from the cursor. Adapter callbacks send taps and edits to the history item screen and
 * deletes straight to the database. When hosted by MainActivity the fragment subscribes to fab
 * clicks, and scrolling hides or shows the fab and navigation.
 */
package com.norvelio.meditationapp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.MainActivity;
import com.norvelio.meditationapp.activities.MeditationHistoryItemActivity;
import com.norvelio.meditationapp.adapters.AdapterHistory;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.interfaces.OnFabClickListener;
import com.norvelio.meditationapp.model.HistoryItem;
import com.norvelio.meditationapp.transition.AnimatedFragment;
import com.norvelio.meditationapp.utils.Utils;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

import java.util.List;

public class Fragment_History extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterHistory.ListItemMenuListener, OnFabClickListener {

    public static final int ID_LOADER = 12;
    private RecyclerViewEmptySupport historyRecycler;

    private Context context;
    /**
     * One runner is reused for every edit and create request that opens the history item screen.
     */
    private MeditationHistoryItemActivity.Runner historyItemRunner = new MeditationHistoryItemActivity.Runner();

    public Fragment_History() {
    }

    /**
     * The coordinates go into the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static Fragment_History newInstance(int[] coordinates) {
        Fragment_History fragment = new Fragment_History();

        Bundle args = new Bundle();
        args.putIntArray("viewIdAnimationCoordinates", coordinates);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyRecycler = view.findViewById(R.id.recyclerHistory);
        historyRecycler.setNestedScrollingEnabled(true);
        historyRecycler.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;

        // Two columns only when the device is both a tablet and in landscape; a phone in landscape
        // still gets a single column.
        if (Utils.isLandScape(context) && Utils.isTablet(context)) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        layoutManager.setAutoMeasureEnabled(false);
        historyRecycler.setLayoutManager(layoutManager);
        historyRecycler.setEmptyView(view.findViewById(R.id.list_empty));

        // Hide fab on scroll down and show on scroll up
        // Hide navigation on scroll down
        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll delta: positive while scrolling toward later items,
                // which hides the bar and fab, and negative, which shows them; zero changes
                // nothing.
                if (dy > 0) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).hideNavigation();
                    }
                    ((MainActivity) context).hideFab();
                } else if (dy < 0) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showNavigation();
                    }
                    ((MainActivity) context).showFab();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (context instanceof MainActivity) {
            ((MainActivity) context).subscribeToFabClicks(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses this fragment's existing loader for ID_LOADER when one exists, so
        // repeated resumes do not create a new loader each time.
        getLoaderManager().initLoader(ID_LOADER, null, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader historyLoader = new CursorLoader(context);
        historyLoader.setUri(DatabaseContract.History.CONTENT_URI);
        // Sorts on the meditation_start column descending, so the most recent session is at the
        // top.
        historyLoader.setSortOrder("meditation_start DESC");
        return historyLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A brand new adapter is built from every delivered cursor, so the whole list is rebuilt
        // rather than updated in place.
        List<HistoryItem> historyItemList = HistoryItem.DataHandler.fromCursorToList(data);
        AdapterHistory adapter = new AdapterHistory(context, historyItemList, Fragment_History.this);
        historyRecycler.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onItemClick(HistoryItem historyItem) {
        // A plain tap and the menu's edit action both open the same editor for the item.
        historyItemRunner.editItem(context, historyItem);

    }

    @Override
    public void onEdit(HistoryItem historyItem) {
        historyItemRunner.editItem(context, historyItem);

    }

    @Override
    public void onDelete(HistoryItem historyItem) {
        // Deletes by row ID through the application context; the list changes only when the loader
        // delivers a new cursor.
        HistoryItem.DataHandler.deleteItemInDatabase(context.getApplicationContext(), historyItem.getId());
    }


    @Override
    public void onFabClicked(int currentMenuItemIndex) {
        // Every subscribed fragment receives each fab click; this one acts only at index 0, while
        // the meditation and reminder fragments check 2 and 4.
        if (currentMenuItemIndex == 0) {
            historyItemRunner.createItem(context);
        }
    }

}
