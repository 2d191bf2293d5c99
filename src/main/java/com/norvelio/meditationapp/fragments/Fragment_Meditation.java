/*
 * Lists the saved meditation presets loaded through a CursorLoader and lets the user start, edit
 * or delete each one through adapter callbacks. Starting a preset starts the timer service with
 * that preset, then opens the meditation screen. When hosted by MainActivity it subscribes to fab
 * clicks and creates a preset at menu index 2, capping non-premium users at three presets. One
 * second after the activity is created it may also show the app rating prompt.
 */
package com.norvelio.meditationapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.Toast;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.BaseActivity;
import com.norvelio.meditationapp.activities.MainActivity;
import com.norvelio.meditationapp.activities.MeditationActivity;
import com.norvelio.meditationapp.activities.MeditationPresetActivity;
import com.norvelio.meditationapp.adapters.AdapterMeditationPresets;
import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.interfaces.OnFabClickListener;
import com.norvelio.meditationapp.model.MeditationPreset;
import com.norvelio.meditationapp.premium.PremiumActivity;
import com.norvelio.meditationapp.rater.AppRater;
import com.norvelio.meditationapp.services.TimerService;
import com.norvelio.meditationapp.transition.AnimatedFragment;
import com.norvelio.meditationapp.utils.Utils;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

import java.util.List;

public class Fragment_Meditation extends AnimatedFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterMeditationPresets.ListItemMenuListener, OnFabClickListener {

    public static final int ID_LOADER = 11;
    private RecyclerViewEmptySupport meditationRecycler;

    private Context context;
    /**
     * Two runners: one opens the preset editor, the other opens the running-meditation screen.
     */
    private MeditationPresetActivity.Runner presetRunner = new MeditationPresetActivity.Runner();
    private MeditationActivity.Runner meditationRunner = new MeditationActivity.Runner();

    public Fragment_Meditation() {
    }

    public static Fragment_Meditation newInstance(int[] coordinates) {
        Fragment_Meditation fragment = new Fragment_Meditation();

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

        View view = inflater.inflate(R.layout.fragment_meditation, container, false);
        meditationRecycler = view.findViewById(R.id.recyclerMeditations);
        // Nested scrolling is turned off for this list, while the history and reminder lists turn
        // it on.
        meditationRecycler.setNestedScrollingEnabled(false);
        meditationRecycler.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;

        // Same rule as the other lists: a two-column grid only on a tablet in landscape, otherwise
        // one column.
        if (Utils.isLandScape(context) && Utils.isTablet(context)) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        meditationRecycler.setLayoutManager(layoutManager);
        meditationRecycler.setEmptyView(view.findViewById(R.id.list_empty));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (context instanceof MainActivity) {
            ((MainActivity) context).subscribeToFabClicks(this);
        }
        // The rater check is posted to the main thread with a 1000 ms delay, and getView() is read
        // when the runnable fires, not when it is posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The prompt appears only when AppRater reports it is due and the device is
                // online; otherwise nothing happens and nothing is rescheduled.
                if (AppRater.isReadyToBeShown(context)
                        && Utils.isOnline(context)) {
                    AppRater.showRater(context, getView());
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        getLoaderManager().initLoader(ID_LOADER, null, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader presetsLoader = new CursorLoader(context);
        // No sort order is set, so presets arrive in the provider's default order.
        presetsLoader.setUri(DatabaseContract.MeditationPreset.CONTENT_URI);
        return presetsLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<MeditationPreset> meditationPresets = MeditationPreset.DataHandler.fromCursorToList(data);
        AdapterMeditationPresets adapter = new AdapterMeditationPresets(context, meditationPresets, Fragment_Meditation.this);
        meditationRecycler.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onStartMeditation(MeditationPreset meditationPreset) {
        Intent service = new Intent(context, TimerService.class);
        // The preset travels to the service as an intent extra under the key meditationPreset, so
        // MeditationPreset must be Parcelable or Serializable.
        service.putExtra("meditationPreset", meditationPreset);
        // The timer runs as a started service, so its lifetime is not tied to this fragment or to
        // the screen opened next.
        getActivity().startService(service);
        meditationRunner.start(context);
    }

    @Override
    public void onEdit(MeditationPreset meditationPreset) {
        presetRunner.editItem(context, meditationPreset);
    }

    @Override
    public void onDelete(MeditationPreset meditationPreset) {
        // Deletes by preset ID through the application context; the list changes only when the
        // loader delivers new data.
        MeditationPreset.DataHandler.deleteItemInDatabase(context.getApplicationContext(), meditationPreset.getId());
    }


    @Override
    public void onFabClicked(int currentMenuitemIndex) {
        if (currentMenuitemIndex == 2) {
            // Every fab press runs a full query, but its count only matters for the non-premium
            // limit.
            Cursor presetCursor = context.getContentResolver().query(DatabaseContract.MeditationPreset.CONTENT_URI, null, null, null, null);
            if (((BaseActivity) getActivity()).isPremium()) {
                presetRunner.createItem(context);
                presetCursor.close();
            } else {
                // Non-premium limit: with 3 or more presets, e.g. 3, the user gets a toast and the
                // premium screen instead of a new preset; with 2 the editor opens, and a null
                // cursor also lets creation through.
                if ((presetCursor != null) && (presetCursor.getCount() >= 3)) {
                    Toast.makeText(context, R.string.premium_presetLimit_msg, Toast.LENGTH_SHORT).show();
                    Intent premiumIntent = new Intent(context, PremiumActivity.class);
                    startActivity(premiumIntent);
                    presetCursor.close();
                } else {
                    if (presetCursor != null) {
                        presetCursor.close();
                    }
                    presetRunner.createItem(context);
                }
            }
        }
    }

}
