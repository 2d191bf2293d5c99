/*
 * Lets the user choose a signature colour and icon for an existing preset, with a live preview. It
 * is opened with a shared-element transition, and the two adapters call back into selectColor and
 * selectIcon. Those methods update both the preview image and a working preset. The working preset
 * survives recreation through the saved instance state and is written to the database only when
 * save is pressed.
 */
package com.norvelio.meditationapp.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.MeditationSignatureImage;
import com.norvelio.meditationapp.widget.WidgetMeditationPresetProvider;

import app.adapter.SignatureAdapter;
import app.session.data.TimerPreset;
import events.PresetChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class ActivitySignatureIcon extends BaseActivity implements SignatureAdapter.SignatureListener, View.OnClickListener {

    private TimerPreset meditationPreset;
    private MeditationSignatureImage signatureImage;
    private AppCompatButton btnSave;
    private AppCompatImageView btnClose;

    /**
     * Casts context to AppCompatActivity to build the scene transition, so the caller must be one.
     * The shared view is matched to the target screen by the name "meditationSignature".
     */
    public static void startWithTransition(Context context, @NonNull TimerPreset timerPreset, View signatureView) {
        Intent startMeditationSignature = new Intent(context, ActivitySignatureIcon.class);

        startMeditationSignature.putExtra(ActivityMeditationPreset.ActivityLauncher.KEY_PRESET_PARCEL, timerPreset);

        context.startActivity(startMeditationSignature, ActivityOptions.makeSceneTransitionAnimation((AppCompatActivity) context, signatureView, "meditationSignature").toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_signature_icon);


        if (!getIntent().hasExtra(ActivityMeditationPreset.ActivityLauncher.KEY_PRESET_PARCEL)) {
            throw new IllegalArgumentException("Meditation preset is not provided");
        }

        // A saved state takes priority over the intent, so selections made before a recreation are
        // kept. The literal key equals KEY_PRESET_PARCEL's value.
        if (savedInstanceState != null) {
            meditationPreset = savedInstanceState.getParcelable("meditationPresetParcel");
        } else {
            // On a first launch the screen edits the result of TimerPreset.copy applied to the
            // preset from the intent.
            meditationPreset = TimerPreset.copy((TimerPreset) getIntent().getParcelableExtra(ActivityMeditationPreset.ActivityLauncher.KEY_PRESET_PARCEL));
        }


        signatureImage = findViewById(R.id.meditationSignature);
        signatureImage.setSignature(meditationPreset.getSignatureColor(), meditationPreset.getSignatureIcon());

        final RecyclerView iconList = findViewById(R.id.recyclerIcons);
        iconList.setLayoutManager(new LinearLayoutManager(this));

        final RecyclerView colorList = findViewById(R.id.recyclerColors);
        colorList.setLayoutManager(new LinearLayoutManager(this));

        // 20 selects the icon list, 10 the color list
        final SignatureAdapter iconAdapter = new SignatureAdapter(this, 20, this);
        final SignatureAdapter colorAdapter = new SignatureAdapter(this, 10, this);
        iconList.setAdapter(iconAdapter);
        colorList.setAdapter(colorAdapter);

        // Both lists share one layout animation; notifyDataSetChanged followed by
        // scheduleLayoutAnimation makes it run on their next layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        iconList.setLayoutAnimation(controller);
        iconList.getAdapter().notifyDataSetChanged();
        iconList.scheduleLayoutAnimation();

        colorList.setLayoutAnimation(controller);
        colorList.getAdapter().notifyDataSetChanged();
        colorList.scheduleLayoutAnimation();

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("meditationPresetParcel", meditationPreset);
    }

    @Override
    public void selectColor(int color) {
        signatureImage.setColor(color);
        meditationPreset.setSignatureColor(color);
    }

    @Override
    public void selectIcon(int icon) {
        signatureImage.setIcon(icon);
        meditationPreset.setSignatureIcon(icon);
    }


    @Override
    public void onClick(View view) {
        // Save updates the existing row, closes with the reverse transition, then refreshes the
        // widget and posts PresetChangedEvent. Close discards the selections.
        if (view.getId() == btnSave.getId()) {
            TimerPreset.TimerPresetDao.update(this, meditationPreset);
            finishAfterTransition();
            WidgetMeditationPresetProvider.forceUpdate(this);
            EventBus.getDefault().post(new PresetChangedEvent());
        }
        if (view.getId() == btnClose.getId()) {
            finishAfterTransition();
        }

    }
}
