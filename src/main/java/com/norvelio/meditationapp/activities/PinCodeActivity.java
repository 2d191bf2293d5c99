/*
 * Shows a four-digit PIN keypad that either checks the entered PIN against the stored one or
 * stores it as the new PIN; the "pinReason" extra chooses which. Digits gather in pinBuffer, the
 * save button appears only once four are entered, and the indicators are refreshed after every
 * click. The activity is started for a result and reports RESULT_OK only after a correct check or
 * a save; in every other case the caller gets RESULT_CANCELED.
 */
package com.norvelio.meditationapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.helpers.PrefsHelper;

public class PinCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that Runner uses, so the caller's onActivityResult can recognise this screen's
     * result.
     */
    public static final int REQUEST_CODE_PIN_CODE = 111;
    /**
     * Values of the "pinReason" extra: 52 checks the PIN and 51 stores a new one.
     */
    public static final int INTENT_PIN_AUTHORIZE = 52;
    public static final int INTENT_PIN_SET = 51;

    private FloatingActionButton savePinFab;
    private ImageView pinIndicator1;
    private ImageView pinIndicator2;
    private ImageView pinIndicator3;
    private ImageView pinIndicator4;
    private ImageView wrongPinIcon;
    /**
     * Holds 0 to 4 entered digits; appendDigit caps it at four.
     */
    private StringBuilder pinBuffer = new StringBuilder("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        // Set as the default so that closing the screen in any other way returns RESULT_CANCELED
        // to the caller.
        setResult(Activity.RESULT_CANCELED);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        pinIndicator1 = findViewById(R.id.pinIndicator_1);
        pinIndicator2 = findViewById(R.id.pinIndicator_2);
        pinIndicator3 = findViewById(R.id.pinIndicator_3);
        pinIndicator4 = findViewById(R.id.pinIndicator_4);
        wrongPinIcon = findViewById(R.id.wrongPinCodeIcon_iv);
        findViewById(R.id.num_1_btn).setOnClickListener(this);
        findViewById(R.id.num_2_btn).setOnClickListener(this);
        findViewById(R.id.num_3_btn).setOnClickListener(this);
        findViewById(R.id.num_4_btn).setOnClickListener(this);
        findViewById(R.id.num_5_btn).setOnClickListener(this);
        findViewById(R.id.num_6_btn).setOnClickListener(this);
        findViewById(R.id.num_7_btn).setOnClickListener(this);
        findViewById(R.id.num_8_btn).setOnClickListener(this);
        findViewById(R.id.num_9_btn).setOnClickListener(this);
        findViewById(R.id.num_0_btn).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        savePinFab = findViewById(R.id.savePincode_fab);
        // Hidden at start because the buffer is empty; appendDigit and delete toggle it
        // afterwards.
        savePinFab.hide();
        savePinFab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_0_btn:
                appendDigit("0");
                break;
            case R.id.num_1_btn:
                appendDigit("1");
                break;
            case R.id.num_2_btn:
                appendDigit("2");
                break;
            case R.id.num_3_btn:
                appendDigit("3");
                break;
            case R.id.num_4_btn:
                appendDigit("4");
                break;
            case R.id.num_5_btn:
                appendDigit("5");
                break;
            case R.id.num_6_btn:
                appendDigit("6");
                break;
            case R.id.num_7_btn:
                appendDigit("7");
                break;
            case R.id.num_8_btn:
                appendDigit("8");
                break;
            case R.id.num_9_btn:
                appendDigit("9");
                break;
            case R.id.delete_btn:
                // Deleting from an empty buffer does nothing. After a deletion the buffer holds
                // fewer than four digits, so the save button is hidden and the wrong-PIN mark is
                // cleared.
                if (pinBuffer.length() > 0) {
                    pinBuffer.deleteCharAt(pinBuffer.length() - 1);
                    savePinFab.hide();
                    wrongPinIcon.setVisibility(View.GONE);
                }
                break;
        }
        if (v.getId() == savePinFab.getId()) {
            // On a wrong PIN the digits stay in the buffer and only the mark is shown, so the user
            // must delete digits to retry; the result stays canceled.
            if (getIntent().getIntExtra("pinReason", 0) == INTENT_PIN_AUTHORIZE) {
                if (new PrefsHelper(this).getPinCode().equalsIgnoreCase(pinBuffer.toString())) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    wrongPinIcon.setVisibility(View.VISIBLE);
                }
            }
            // A pinReason matching neither value leaves the save button with no effect.
            if (getIntent().getIntExtra("pinReason", 0) == INTENT_PIN_SET) {
                new PrefsHelper(this).savePinCode(pinBuffer.toString());
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        updatePinIndicators();
    }

    private void appendDigit(String digit) {
        // Appends only while fewer than four digits are held; a fifth press is ignored and the
        // save button stays shown.
        if (pinBuffer.length() <= 3) {
            pinBuffer.append(digit);
        }
        if (pinBuffer.length() == 4) {
            savePinFab.show();
        } else {
            savePinFab.hide();
        }
    }

    private void updatePinIndicators() {
        // Indicator n is lit when at least n digits are entered; with "73" the first two are on.
        pinIndicator1.setActivated(pinBuffer.length() >= 1);
        pinIndicator2.setActivated(pinBuffer.length() >= 2);
        pinIndicator3.setActivated(pinBuffer.length() >= 3);
        pinIndicator4.setActivated(pinBuffer.length() >= 4);
    }

    public static class Runner {

        /**
         * The context is cast to AppCompatActivity in order to start for a result, so it must be
         * one. The result returns to that activity with REQUEST_CODE_PIN_CODE.
         */
        public void startActivity(Context context, int pinReason) {
            Intent intent = new Intent(context, PinCodeActivity.class);
            intent.putExtra("pinReason", pinReason);
            ((AppCompatActivity) context).startActivityForResult(intent, REQUEST_CODE_PIN_CODE);
        }
    }
}
