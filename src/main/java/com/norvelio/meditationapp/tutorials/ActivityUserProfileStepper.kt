/*
 * Runs a multi-step profile setup screen on a StepperLayout whose pages come from StepperAdapter.
 * onCreate locks the orientation by device type, makes this activity the stepper's listener and
 * pads the stepper above the system bars. onCompleted is the only exit: on Android 13 and later it
 * first asks for notification permission, then ends with RESULT_OK.
 */
package com.norvelio.meditationapp.tutorials

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norvelio.meditationapp.R
import com.stepstone.stepper.StepperLayout
import permission.Permission
import permission.PermissionStatus
import permission.Permissions
import stepper.StepperAdapter

class ActivityUserProfileStepper : AppCompatActivity(), StepperLayout.StepperListener {

    /**
     * Replaces only the bottom padding with the system bars' bottom inset and keeps the other
     * three sides. A 48px navigation bar gives 48px of bottom padding, and because the value is
     * set rather than added, repeated inset passes never make it grow. The insets are returned
     * unconsumed.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat) = insets.apply {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
    }

    /**
     * Moving between steps or going back triggers nothing here.
     */
    override fun onStepSelected(newStepPosition: Int) {
    }

    override fun onReturn() {
    }

    override fun onCompleted(completeButton: View?) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request and finish at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Permissions.request(
                this, permissions = arrayOf(Permission.POST_NOTIFICATIONS),
            ) { result ->
                if (result.statusOf(Permission.POST_NOTIFICATIONS) == PermissionStatus.DENIED) {
                    Toast.makeText(
                        this,
                        R.string.notification_msg_permission_denied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // A denial still ends with RESULT_OK; the toast is its only visible effect.
                setResult(android.app.Activity.RESULT_OK)
                finish()
            }
        } else {
            setResult(android.app.Activity.RESULT_OK)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //check if the device is tablet or mobile
        //set the screen orientation according to the device type
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // Phones are locked to portrait and tablets to landscape, based on the isTablet boolean
        // resource.
        requestedOrientation =
            if (!isTablet) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_intro_stepper)
        val stepperLayout = findViewById<StepperLayout>(R.id.stepperLayout)
        stepperLayout.setListener(this)
        val stepperAdapter = StepperAdapter(supportFragmentManager, this@ActivityUserProfileStepper)
        stepperLayout.setAdapter(stepperAdapter)

        // Remove the window background
        window.decorView.setBackgroundColor(0x00000000)
        window.navigationBarColor = getColor(R.color.app_color_green)

        val stepperLayoutInsetsListener =
            androidx.core.view.OnApplyWindowInsetsListener { v: View, windowInsets: WindowInsetsCompat ->
                applyInsetsPadding(v, windowInsets)
            }

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.stepperLayout),
            stepperLayoutInsetsListener
        )

    }

}
