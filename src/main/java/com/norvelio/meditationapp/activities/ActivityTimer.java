/*
 * Runs the on-screen side of a meditation session: openTimer starts it with a parcelled
 * TimerPreset, onCreate draws the preset's signature and builds the views, and onStart/onStop bind
 * and unbind TimerService so that pause, overtime and finish requests can be forwarded to it.
 * Progress arrives as EventMeditationProgress on the main thread and sets currentState, which the
 * back-press handler reads to decide whether back acts as pause. The pause FAB, close FAB, finish
 * button and signature image share one click handler that branches on view id.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import kotlin.Unit;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.services.TimerService;
import com.norvelio.meditationapp.views.MeditationSignatureImage;
import com.norvelio.meditationapp.views.MeditationTimerAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import ads.AdBanner;
import ads.AdsManager;

import app.session.data.TimerPreset;

import com.norvelio.meditationapp.eventbus.EventMeditationProgress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DateFormatter;

/**
 * Full-screen timer that binds to TimerService while started and redraws itself from
 * EventMeditationProgress states 1, 2 and 3. States 1 and 2 show a running count and state 3 shows the
 * completed time.
 */
public class ActivityTimer extends BaseActivity implements View.OnClickListener {

  /**
   * Starts true, so the first tap on the signature drops brightness to 0 and flips this to false;
   * see toggleScreenBrightness for the full cycle.
   */
  private boolean brightnessDimmed = true;
  private TimerPreset preset;
  private TextView pausePromptView;
  private TextView counterView;
  private FloatingActionButton closeFab;
  private FloatingActionButton pauseFab;
  private TextView startPromptView;
  private MeditationSignatureImage signatureImage;
  private TextView extraTimeView;
  private AppCompatCheckBox logExtraTimeCheckBox;
  private AppCompatButton finishButton;
  /**
   * Last progress type received, 1 until the first event arrives; the back-press callback reads
   * it.
   */
  private int currentState = 1;

  /**
   * Resolved from the preset's signature colour in onCreate before initViews runs, because
   * initViews already uses it to tint the finish button.
   */
  private int themeColor;
  /**
   * Null until onServiceConnected runs; the pause and close branches of onClick check it before
   * calling the service.
   */
  private TimerService timerService;
  private boolean bound;

  /**
   * Used by onStart and onStop; on connect it stores the service and syncs the play/pause controls
   * with the service's paused flag, so a session that is already paused shows the play icon when
   * the screen returns.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      TimerService.TimerBinder timerBinder = (TimerService.TimerBinder) binder;
      timerService = timerBinder.getService();
      bound = true;
      // reflect current pause/resume state in the UI
      updatePlayPauseUi();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // Only clears the flag; timerService keeps its last reference.
      bound = false;
    }
  };

  /**
   * Builds an intent for ActivityMain rather than this screen, carrying the preset id under
   * meditationPresetId and the startMediationFromWidget action; with SINGLE_TOP, an ActivityMain
   * already on top receives it in onNewIntent instead of a new instance being created.
   */
  public static Intent createStartIntent(Context context, long presetId) {
    Intent intent = new Intent(context, ActivityMain.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("meditationPresetId", presetId);
    intent.setAction("startMediationFromWidget");
    return intent;
  }

  private void initViews() {
    pauseFab = findViewById(R.id.fab_pause);
    pauseFab.setOnClickListener(this);
    closeFab = findViewById(R.id.fab_close);
    closeFab.setOnClickListener(this);
    startPromptView = findViewById(R.id.tv_startPrompt);
    counterView = findViewById(R.id.tv_counter);
    pausePromptView = findViewById(R.id.tv_pausePrompt);
    extraTimeView = findViewById(R.id.tv_extraTime);
    logExtraTimeCheckBox = findViewById(R.id.cb_logExtraTime);
    // Forwards the checkbox state to the service and shows the extra-time label only while
    // checked; INVISIBLE rather than GONE keeps the label's space in the layout.
    logExtraTimeCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        timerService.setOvertimeEnabled(logExtraTimeCheckBox.isChecked());
        extraTimeView.setVisibility(logExtraTimeCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
      }
    });
    finishButton = findViewById(R.id.btn_finish);
    finishButton.setBackgroundTintList(ColorStateList.valueOf(themeColor));
    finishButton.setOnClickListener(this);

    // in states 1 and 2 the back press acts like the pause button
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (currentState == EventMeditationProgress.PROGRESS_TYPE_PREPARATION
            || currentState == EventMeditationProgress.PROGRESS_TYPE_MEDITATION) {
          // performClick goes through onClick, so back gets the same null check and UI update as
          // tapping the FAB.
          pauseFab.performClick();
        }
      }
    };
    // The callback is registered enabled and never disabled, so a back press in state 3 or any
    // other state is consumed and does nothing; the completed screen is left through the finish
    // button.
    getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
  }

  private Unit loadAd() {
    AdBanner adBanner = new AdBanner(this, "ca-app-pub-0000000000000000/0000000000", this);
    adBanner.load((FrameLayout) findViewById(R.id.adContainer), isPremium());
    return null;
  }

  /**
   * When signatureImage is non-null, context must be an AppCompatActivity, because it is cast for
   * the shared-element transition named meditationSignature; with null the activity starts without
   * a transition.
   */
  public static void openTimer(Context context, TimerPreset preset, View signatureImage) {
    Intent intent = new Intent(context, ActivityTimer.class);
    intent.putExtra("meditationPresetParcel", preset);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    if (signatureImage != null) {
      context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((AppCompatActivity) context, signatureImage, "meditationSignature").toBundle());
    } else {
      context.startActivity(intent);
    }
  }

  /**
   * Trace: with brightnessDimmed true it sets screenBrightness 0f (lowest), flips to false and
   * shows msg_saving_battery_isOn; the next tap sets -1f, which returns to the user's system
   * brightness, flips back to true and shows msg_saving_battery_isOff.
   */
  private void toggleScreenBrightness() {
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.screenBrightness = brightnessDimmed ? 0f : -1f;
    getWindow().setAttributes(layoutParams);
    brightnessDimmed = !brightnessDimmed;
    String message = getString(brightnessDimmed ? R.string.msg_saving_battery_isOff : R.string.msg_saving_battery_isOn);
    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
    // The snackbar is tinted with the preset colour and its text is set to white so it reads on
    // that background.
    snackbar.getView().setBackgroundColor(themeColor);
    TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(this, R.color.app_color_white));
    snackbar.show();
  }

  /**
   * Switches the pause FAB icon between play (when paused) and pause (when running),
   * and toggles the close FAB and pause prompt accordingly.
   */
  private void updatePlayPauseUi() {
    // Must run only after timerService is set; both callers, onServiceConnected and the guarded
    // pause branch of onClick, ensure this.
    if (timerService.isPaused()) {
      pauseFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow));
      pauseFab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
      pausePromptView.setVisibility(View.VISIBLE);
      closeFab.show();
    } else {
      pauseFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
      pauseFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.meditation_fabs_color)));
      pausePromptView.setVisibility(View.GONE);
      closeFab.hide();
    }
  }

  @Override public void onClick(View v) {
    if (v.getId() == pauseFab.getId() && timerService != null) {
      // acts as play/pause toggle
      timerService.setPaused(!timerService.isPaused());
      updatePlayPauseUi();
    }
    // The activity is finished before the session is ended; finishSession is called only if the
    // service was connected.
    if (v.getId() == closeFab.getId() || finishButton.getId() == v.getId()) {
      finish();
      if (timerService != null) timerService.finishSession();
    }
    if (v.getId() == signatureImage.getId()) {
      toggleScreenBrightness();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Orientation and window features are set before super.onCreate and setContentView, because
    // requestWindowFeature fails once content has been set.
    if (getResources().getBoolean(R.bool.isTablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meditation_timer);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // A missing preset is a hard error, since the screen needs its colour, icon and duration.
    if (getIntent().hasExtra("meditationPresetParcel")) {
      preset = getIntent().getParcelableExtra("meditationPresetParcel");
    } else {
      throw new IllegalArgumentException("Meditation preset is not provided");
    }
    signatureImage = findViewById(R.id.meditationSignatureImage);
    signatureImage.setSignature(preset.getSignatureColor(), preset.getSignatureIcon());
    signatureImage.setOnClickListener(this);
    MeditationTimerAnimationView animationView = findViewById(R.id.meditationTimerAnimationView);
    animationView.startAnimation(preset.getSignatureColor());
    themeColor = MeditationSignatureImage.SignatureResources.resolveColor(this, preset.getSignatureColor());
    initViews();
    // Banner loading is deferred to the callback passed to AdsManager.initialize.
    AdsManager.initialize(this, this::loadAd);
  }

  // DO NOT DELETE
  // THIS METHOD IS USED IN EVENTBUS
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMeditationProgress(EventMeditationProgress meditationTimerProgress) {
    // Stored before the switch, so an unknown type also stops back from acting as pause.
    currentState = meditationTimerProgress.getProgressType();
    switch (meditationTimerProgress.getProgressType()) {
      case EventMeditationProgress.PROGRESS_TYPE_PREPARATION:
        startPromptView.setVisibility(View.VISIBLE);
        counterView.setText(DateFormatter.formatTime(meditationTimerProgress.getTimeLeft()));
        break;
      case EventMeditationProgress.PROGRESS_TYPE_MEDITATION:
        startPromptView.setVisibility(View.GONE);
        counterView.setText(DateFormatter.formatTime(meditationTimerProgress.getTimeLeft()));
        break;
      // Completed state: the counter shows the planned duration, for example getDuration 900000 ms
      // becomes 900 seconds for formatTime, while getTimeLeft is now shown as extra time through
      // formatExtraTime; the pause FAB is hidden and the finish controls appear.
      case 3:
        startPromptView.setVisibility(View.VISIBLE);
        startPromptView.setText(R.string.label_completed_time);
        counterView.setText(DateFormatter.formatTime((int) (preset.getDuration() / 1000)));
        pauseFab.hide();
        finishButton.setVisibility(View.VISIBLE);
        logExtraTimeCheckBox.setVisibility(View.VISIBLE);
        extraTimeView.setVisibility(logExtraTimeCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
        extraTimeView.setText(DateFormatter.formatExtraTime(meditationTimerProgress.getTimeLeft()));
        break;
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // The screen is kept on only between onResume and onPause.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override protected void onResume() {
    super.onResume();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override protected void onStart() {
    super.onStart();
    Intent intent = new Intent(this, TimerService.class);
    // bound takes bindService's result, so onStop unbinds only when binding was requested
    // successfully; BIND_AUTO_CREATE creates the service if it is not running.
    bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
  }

  @Override protected void onStop() {
    super.onStop();
    if (bound) {
      unbindService(serviceConnection);
      bound = false;
    }
  }
}
