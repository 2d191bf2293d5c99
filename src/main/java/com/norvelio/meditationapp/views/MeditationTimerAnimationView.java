/*
 * Runs a layered scale animation in a meditation's signature color. Three image layers are tinted
 * alike, then given their animations at 0, 300 and 450 ms so they begin one after another.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.norvelio.meditationapp.R;

public class MeditationTimerAnimationView extends FrameLayout {

    private AppCompatImageView layerBottom;
    private AppCompatImageView layerMiddle;
    private AppCompatImageView layerTop;

    public MeditationTimerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // inflate the layout
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_meditation_timer_signature_animation, this);
        layerBottom = findViewById(R.id.layer_bottom);
        layerMiddle = findViewById(R.id.layer_middle);
        layerTop = findViewById(R.id.layer_top);
    }

    public void startAnimation(int colorId) {
        // Uses the same id-to-color mapping as MeditationSignatureImage, so an unknown id tints
        // the layers green.
        int color = ContextCompat.getColor(getContext(), MeditationSignatureImage.SignatureResources.getColorResId(colorId));
        ImageViewCompat.setImageTintList(layerBottom, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(layerMiddle, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(layerTop, ColorStateList.valueOf(color));

        Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_timer_signature_anim_layer_bottom);
        final Animation middleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_timer_signature_anim_layer_middle);
        // The top layer loads the middle layer's animation resource too, but as its own instance,
        // so the two layers keep separate timing.
        final Animation topAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_timer_signature_anim_layer_middle);

        // The top layer gets its animation at once; the posts below delay the middle layer by 300
        // ms and the bottom layer by 450 ms.
        layerTop.setAnimation(topAnim);
        layerMiddle.postDelayed(new Runnable() {
            @Override
            public void run() {
                layerMiddle.setAnimation(middleAnim);
            }
        }, 300);
        layerBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                layerBottom.setAnimation(bottomAnim);
            }
        }, 450);
    }
}
