/*
 * Lists the stored trophies in a RecyclerView grid, loaded from the trophies content provider
 * through one cursor loader. Each delivery from the loader builds a fresh AdapterTrophies, and
 * tapping a trophy opens a DialogTrophyOverview for it. Scrolling the list hides or shows the main
 * activity's navigation.
 */
package com.norvelio.meditationapp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.MainActivity;
import com.norvelio.meditationapp.adapters.AdapterTrophies;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.dialogs.DialogTrophyOverview;
import com.norvelio.meditationapp.model.Trophy;
import com.norvelio.meditationapp.transition.AnimatedFragment;
import com.norvelio.meditationapp.utils.Utils;

import java.util.List;

public class Fragment_Trophies extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterTrophies.ListItemMenuListener {

    /**
     * Same number as the period loader in Fragment_Statistic; there is no clash because each
     * fragment has its own LoaderManager.
     */
    public static final int ID_LOADER = 15;

    private Context context;

    private RecyclerView trophiesList;

    /**
     * Stores the animation coordinates under "viewIdAnimationCoordinates", the key their reader
     * must use.
     */
    public static Fragment_Trophies newInstance(int[] coordinatesArray) {
        Fragment_Trophies fragment = new Fragment_Trophies();
        Bundle args = new Bundle();
        args.putIntArray("viewIdAnimationCoordinates",coordinatesArray);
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
        View view = inflater.inflate(R.layout.fragment_trophies, container, false);

        trophiesList = (RecyclerView) view.findViewById(R.id.recyclerTrophies);
        trophiesList.setNestedScrollingEnabled(true);
        trophiesList.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;
        // Three columns on landscape tablets, two everywhere else.
        if (Utils.isLandScape(context) && Utils.isTablet(context)) {
            layoutManager = new GridLayoutManager(context,3);
        } else {
            layoutManager = new GridLayoutManager(context,2);
        }
        layoutManager.setAutoMeasureEnabled(false);
        trophiesList.setLayoutManager(layoutManager);
        trophiesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the navigation and scrolling up shows it. A dy of
                // 0 changes nothing, and a host that is not MainActivity is left alone.
                if (dy > 0) {
                    if (context instanceof  MainActivity) {
                        ((MainActivity)context).hideNavigation();
                    }
                } else if (dy < 0) {
                    if (context instanceof  MainActivity) {
                        ((MainActivity)context).showNavigation();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the loader on the first resume and reuses the existing one on later resumes.
        getLoaderManager().initLoader(ID_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(context);
        // No selection or sort order is set, so every trophy row comes back in the provider's own
        // order.
        cursorLoader.setUri(DatabaseContract.Trophies.CONTENT_URI);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A new adapter replaces the old one on every delivery, including redeliveries after the
        // trophy data changes.
        List<Trophy> trophies = Trophy.DataHandler.fromCursorToList(data);
        AdapterTrophies adapter = new AdapterTrophies(context,trophies,this);
        trophiesList.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onItemClick(Trophy trophy) {
        new DialogTrophyOverview(getContext(),trophy).show();
    }
}
