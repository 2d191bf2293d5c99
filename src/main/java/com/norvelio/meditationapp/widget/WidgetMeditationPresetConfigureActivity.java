/*
 * An activity that lets the user pick a meditation preset for a newly placed widget. When a preset
 * is picked, it stores that preset's id under the widget id, updates the widget and returns
 * RESULT_OK to the host. onCreate sets RESULT_CANCELED first, so leaving without a choice cancels
 * the placement, and it sends non-premium users to the premium screen. onResume starts a
 * CursorLoader on the preset content URI. onLoadFinished turns the cursor into presets and
 * installs a new adapter, whose card taps come back through onItemClick to saveWidget.
 */
package com.norvelio.meditationapp.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.activities.ActivityPremium;
import com.norvelio.meditationapp.activities.BaseActivity;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

import java.util.List;

import app.session.data.TimerPreset;

import com.norvelio.meditationapp.content.DatabaseContract;

import com.norvelio.meditationapp.helpers.PrefsHelper;

import app.util.DeviceUtils;

public class WidgetMeditationPresetConfigureActivity
    extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor>, AdapterConfigureActivity.ItemClickListener {
    /**
     * initLoader in onResume reuses an existing loader with this id rather than creating a new one
     * on every resume.
     */
    public static final int ID_LOADER = 2;
    private RecyclerViewEmptySupport mRecyclerView;
    /**
     * Filled from the launching intent's extras when a preset is saved.
     */
    private int mAppWidgetId;

    private void saveWidget(TimerPreset tp)
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Falls back to INVALID_APPWIDGET_ID when the extras lack the widget id key.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Save selected timer id
        long timerId = tp.getId();
        // Stores the preset id under this widget id through PrefsHelper.
        new PrefsHelper(this).saveWidgetPreset(mAppWidgetId, timerId);

        final Context context = this;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
            R.layout.widget_layout_meditation_preset);

        // Pushes the base widget layout before the result is returned to the host.
        appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        Intent resultValue = new Intent();
        // The widget host expects its widget id back alongside RESULT_OK to complete placing the
        // widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        // Runs only after the preset id is written, so the provider's forced update happens after
        // the choice is stored.
        WidgetMeditationPresetProvider.forceUpdate(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_configure_meditation_preset);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.widget_meditation_selection_title));
            mToolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        // Set before anything else, so closing through the toolbar or back button reports a
        // cancelled configuration and the host drops the widget.
        setResult(RESULT_CANCELED);

        if (!isPremium())
        {
            finish();
            Intent intent = new Intent(this, ActivityPremium.class);
            startActivity(intent);
        }

        mRecyclerView = findViewById(R.id.recyclerWidgetPresets);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager;

        // Two columns only on a tablet held in landscape; every other case gets a single-column
        // list.
        if (DeviceUtils.isTablet(this) && DeviceUtils.isLandscape(this)) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }

        mRecyclerView.setLayoutManager(layoutManager);
        View emptyView = findViewById(R.id.list_empty);
        // The list_empty view is handed to the recycler as its empty view.
        mRecyclerView.setEmptyView(emptyView);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // No projection, selection or sort order is set, so the query asks for all columns of
        // every preset row in the provider's default order.
        CursorLoader cursorLoader = new CursorLoader(this);
        cursorLoader.setUri(DatabaseContract.MeditationPreset.CONTENT_URI);
        return cursorLoader;
    }

    @Override
    public void onItemClick(TimerPreset preset)
    {
        saveWidget(preset);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        List<TimerPreset> list = TimerPreset.TimerPresetDao.listFromCursor(data);
        // A fresh adapter is built for each load result, so a reload replaces the whole list.
        AdapterConfigureActivity mAdapter = new AdapterConfigureActivity(this, list, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starting the loader here rather than in onCreate means it is attached each time the
        // activity returns to the foreground.
        getSupportLoaderManager().initLoader(ID_LOADER, null, this);
    }
}
