/*
 * Collects a four-digit PIN on an on-screen keypad and either checks it against the stored PIN or
 * stores it, depending on the pinReason extra. Digit and delete buttons edit the enteredPin
 * buffer, and the four indicators follow its length after every click. The save button is shown
 * only when exactly four digits are held. The result starts as cancelled in onCreate and becomes
 * OK only after a matching check (52) or a saved PIN (51); PinLauncher starts this screen for a
 * result with request code 111.
 */
package com.norvelio.meditationapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelio.meditationapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.norvelio.meditationapp.helpers.PrefsHelper;

public class ActivityPinCode extends BaseActivity implements View.OnClickListener {

    /**
     * Holds zero to four digits; appendDigit refuses a fifth.
     */
    private StringBuilder enteredPin = new StringBuilder("");
    private ImageView pinIndicator1, pinIndicator2, pinIndicator3, pinIndicator4;
    private FloatingActionButton saveFab;
    private ImageView wrongPinIcon;

    private void bindViews() {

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
        saveFab = findViewById(R.id.savePincode_fab);
        saveFab.hide();
        saveFab.setOnClickListener(this);

    }

    /**
     * Indicator n lights when at least n digits are entered, so a length of 2 activates the first
     * two and clears the rest.
     */
    private void updateIndicators() {
        pinIndicator1.setActivated(enteredPin.length() >= 1);
        pinIndicator2.setActivated(enteredPin.length() >= 2);
        pinIndicator3.setActivated(enteredPin.length() >= 3);
        pinIndicator4.setActivated(enteredPin.length() >= 4);

    }

    /**
     * Appends only while fewer than four digits are held, then shows the save button at exactly
     * four and hides it otherwise.
     */
    private void appendDigit(String digit) {
        if (enteredPin.length() <= 3) {
            enteredPin.append(digit);
        }
        if (enteredPin.length() == 4) {
            saveFab.show();
        } else {
            saveFab.hide();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.num_0_btn:
                appendDigit("0");
                break;
            case R.id.delete_btn:
                // Any deletion leaves fewer than four digits, so save hides, and the wrong-PIN
                // icon clears for a new attempt.
                if (enteredPin.length() > 0) {
                    enteredPin.deleteCharAt(enteredPin.length() - 1);
                    saveFab.hide();
                    wrongPinIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }

        // Checked after the switch because the save button's id is not among its cases and falls
        // to default.
        if (v.getId() == saveFab.getId()) {
            if (getIntent().getIntExtra("pinReason", 0) == 52) {
                // Only a match with the stored PIN returns OK. A mismatch keeps the screen open
                // with the digits in place and shows the wrong-PIN icon.
                if (new PrefsHelper(this).getPinCode().equalsIgnoreCase(enteredPin.toString())) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    wrongPinIcon.setVisibility(View.VISIBLE);
                }
            }
            if (getIntent().getIntExtra("pinReason", 0) == 51) {
                new PrefsHelper(this).savePinCode(enteredPin.toString());
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        // Runs after every click, save included, so the indicators always match the buffer length.
        updateIndicators();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);
        // Set first so any exit other than a successful check or save, such as back, reports
        // cancelled to the caller.
        setResult(Activity.RESULT_CANCELED);
        bindViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * launch is an instance method, so callers create a PinLauncher before starting the screen.
     */
    public static class PinLauncher {
        public void launch(Context activityContext, int pinReason) {
            Intent intent = new Intent(activityContext, ActivityPinCode.class);
            // The caller's reason travels as an extra, while the activity result always
            // uses 111. The context must be an AppCompatActivity.
            intent.putExtra("pinReason", pinReason);
            ((AppCompatActivity) activityContext).startActivityForResult(intent, 111);
        }
    }
}
