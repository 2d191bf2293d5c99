/*
 * Runs a full-screen countdown for one timer preset, driven by a bound TimerService and by
 * progress events. The preset arrives as a parcel extra, and onCreate draws its signature and
 * colour. onStart binds the service and onStop unbinds it, while onMeditationProgress updates the
 * counter and controls for each event, delivered on the main thread. Pause, close and finish
 * forward to the service, so they only reach it once the connection has supplied timerService.
 * progressState keeps the latest event type so the back key can act on it.
 */
package com.norvelio.meditationapp.activities;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.services.TimerService;
import com.norvelio.meditationapp.views.MeditationSignatureImage;
import com.norvelio.meditationapp.views.MeditationTimerAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import com.norvelio.meditationapp.eventbus.EventMeditationProgress;
import app.util.DateFormatter;
import app.session.data.TimerPreset;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMeditationTimer extends BaseActivity implements View.OnClickListener {


    /**
     * Resolved from the preset's signature colour in onCreate just before bindViews, which tints
     * the finish button with it, so that order must stay.
     */
    private int accentColor;
    private AppCompatCheckBox logExtraTimeCheckBox;
    private TextView counterView;
    private TextView startPromptView;
    private TextView pausePromptView;
    private TextView extraTimeView;
    private AppCompatButton finishButton;
    private MeditationSignatureImage signatureImage;
    private FloatingActionButton pauseFab;
    private FloatingActionButton closeFab;
    /**
     * True while brightness follows the system setting; toggleScreenDimming flips it after each
     * change.
     */
    private boolean screenBright = true;
    /**
     * Latest progress type from the service's events, read by onBackPressed.
     */
    private int progressState = EventMeditationProgress.PROGRESS_TYPE_PREPARATION;
    private TimerPreset preset;

    /**
     * Stays null until onServiceConnected runs, some time after the bind in onStart.
     */
    private TimerService timerService;
    /**
     * Takes bindService's return value in onStart, so it is true once the bind is accepted, before
     * the connection arrives; it guards unbindService in onStop.
     */
    private boolean serviceBound;

    /**
     * On connect, takes the service from the binder and syncs the pause and close buttons with its
     * paused state; a disconnect only clears the flag and keeps the last service reference.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            TimerService.TimerBinder binder = (TimerService.TimerBinder) iBinder;
            timerService = binder.getService();
            serviceBound = true;
            updateControls();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
        }
    };

    /**
     * When transitionView is given, adds a shared-element transition named meditationSignature;
     * that path casts the context, so it must then be an AppCompatActivity. SINGLE_TOP reuses an
     * instance already on top instead of stacking another.
     */
    public static void start(Context callerContext, TimerPreset meditationPreset, View transitionView) {
        Intent intent = new Intent(callerContext, ActivityMeditationTimer.class);
        intent.putExtra("meditationPresetParcel", meditationPreset);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (transitionView != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((AppCompatActivity) callerContext, transitionView, "meditationSignature");
            callerContext.startActivity(intent, options.toBundle());
        } else {
            callerContext.startActivity(intent);
        }
    }

    /**
     * Targets ActivityMain, not this screen, and carries only the preset id and an action string,
     * not the preset parcel that onCreate here requires.
     */
    public static Intent createWidgetIntent(Context context, long presetId) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("meditationPresetId", presetId);
        intent.setAction("startMediationFromWidget");
        return intent;
    }

    /**
     * The extra-time checkbox passes its state to the service and shows or hides the extra-time
     * text to match.
     */
    private void bindViews() {
        pauseFab = findViewById(R.id.fab_pause);
        pauseFab.setOnClickListener(this);
        closeFab = findViewById(R.id.fab_close);
        closeFab.setOnClickListener(this);
        startPromptView = findViewById(R.id.tv_startPrompt);
        counterView = findViewById(R.id.tv_counter);
        pausePromptView = findViewById(R.id.tv_pausePrompt);
        extraTimeView = findViewById(R.id.tv_extraTime);
        logExtraTimeCheckBox = findViewById(R.id.cb_logExtraTime);
        logExtraTimeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerService.setOvertimeEnabled(logExtraTimeCheckBox.isChecked());
                extraTimeView.setVisibility(logExtraTimeCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        finishButton.setOnClickListener(this);
    }

    /**
     * Runs when the signature image is tapped. The flag flips after the window is updated, so the
     * message reflects the new state: after dimming, screenBright is false and the
     * battery-saving-on text shows.
     */
    private void toggleScreenDimming() {
        // toggle battery saver (screen brightness)
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // A bright screen is dimmed to brightness 0. A dimmed one gets -1, which hands brightness
        // back to the system setting.
        layout.screenBrightness = screenBright ? 0F : -1F;
        getWindow().setAttributes(layout);
        // display a snackbar message
        screenBright = !screenBright;
        String text = getString(screenBright ? R.string.msg_saving_battery_isOff : R.string.msg_saving_battery_isOn);
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(accentColor);
        // Looks up the snackbar's own text view by its library id to put white text on the accent
        // background.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(this, R.color.app_color_white));
        snackbar.show();

    }

    /**
     * Paused shows the play icon in the accent colour with the pause prompt and close button.
     * Running shows the pause icon with the neutral tint and hides the close button, so the close
     * button is offered only while paused.
     */
    private void updateControls() {
        if (timerService.isPaused()) {
            pauseFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow));
            pauseFab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            pausePromptView.setVisibility(View.VISIBLE);
            closeFab.show();
        } else {
            pauseFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
            pauseFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.meditation_fabs_color)));
            pausePromptView.setVisibility(View.GONE);
            closeFab.hide();
        }
    }

    /**
     * Never calls the superclass, so back does not leave this screen. In the preparation and
     * meditation states it taps the pause button, toggling pause, and in state 3 or any other
     * state it does nothing.
     */
    @Override
    public void onBackPressed() {
        switch (progressState) {
            case EventMeditationProgress.PROGRESS_TYPE_PREPARATION:
                pauseFab.performClick();
                break;
            case EventMeditationProgress.PROGRESS_TYPE_MEDITATION:
                pauseFab.performClick();
            case 3:
                break;
        }
    }

    /**
     * Close and finish end the activity before asking the service to finish the session; the
     * service call is skipped if no connection has arrived yet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == pauseFab.getId() && timerService != null) {
            timerService.setPaused(!timerService.isPaused());
            updateControls();
        }
        if (v.getId() == closeFab.getId() || finishButton.getId() == v.getId()) {
            finish();
            if (timerService != null) {
                timerService.finishSession();
            }
        }
        if (v.getId() == signatureImage.getId()) {
            toggleScreenDimming();
        }
    }

    /**
     * Orientation, the no-title feature and fullscreen are set before super.onCreate and
     * setContentView, since window features must be requested before content is added. Tablets are
     * locked to landscape, other devices to portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation);

        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The preset parcel is required, since every step below reads from it.
        if (!getIntent().hasExtra("meditationPresetParcel")) {
            throw new IllegalArgumentException("Meditation preset is not provided");
        }

        this.preset = getIntent().getParcelableExtra("meditationPresetParcel");
        this.signatureImage = findViewById(R.id.meditationSignatureImage);
        signatureImage.setSignature(this.preset.getSignatureColor(), this.preset.getSignatureIcon());
        signatureImage.setOnClickListener(this);

        MeditationTimerAnimationView animationView = findViewById(R.id.meditationTimerAnimationView);
        animationView.startAnimation(this.preset.getSignatureColor());

        this.accentColor = MeditationSignatureImage.SignatureResources.resolveColor(this, this.preset.getSignatureColor());

        bindViews();
    }


    /**
     * Preparation and meditation show the time left. State 3 switches to the completed layout: the
     * counter is fixed at the preset duration divided by 1000 (600000 gives 600), pause hides,
     * finish and the extra-time checkbox appear, and timeLeft is shown as extra time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeditationProgress(EventMeditationProgress event) {
        this.progressState = event.getProgressType();
        switch (event.getProgressType()) {
            case EventMeditationProgress.PROGRESS_TYPE_PREPARATION:
                startPromptView.setVisibility(View.VISIBLE);
                counterView.setText(DateFormatter.formatTime(event.getTimeLeft()));
                break;
            case EventMeditationProgress.PROGRESS_TYPE_MEDITATION:
                startPromptView.setVisibility(View.GONE);
                counterView.setText(DateFormatter.formatTime(event.getTimeLeft()));
                break;
            case 3:
                startPromptView.setVisibility(View.VISIBLE);
                startPromptView.setText(R.string.timer_completed_time);

                counterView.setText(DateFormatter.formatTime((int) (preset.getDuration() / 1000)));
                pauseFab.hide();
                finishButton.setVisibility(View.VISIBLE);
                logExtraTimeCheckBox.setVisibility(View.VISIBLE);
                extraTimeView.setVisibility(logExtraTimeCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
                extraTimeView.setText(DateFormatter.formatExtraTime(event.getTimeLeft()));

                break;
        }
    }

    /**
     * Dropping the keep-on flag lets the device sleep once this screen leaves the foreground;
     * onResume adds it back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The bind is paired with the
     * unbind in onStop, so the connection lasts only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, TimerService.class);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }


}
