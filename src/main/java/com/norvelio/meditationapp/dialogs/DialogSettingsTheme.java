/*
 * Lets the user pick one of six colour themes in a dialog and stores the pick through PrefsHelper
 * when Save is pressed. show() reads the stored theme, marks it with a tinted check icon and wires
 * the six buttons to onClick, which moves the check mark and updates selectedTheme. Without
 * premium, only the green light theme can be picked, and taps on the other five are ignored.
 * Cancel leaves the stored theme as it was.
 */
package com.norvelio.meditationapp.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import com.norvelio.meditationapp.utils.ThemeUtils;

public class DialogSettingsTheme implements View.OnClickListener {
    private Context context;
    private Resources resources;
    private PrefsHelper prefsHelper;
    /**
     * The theme code that Save writes. Taps set it to a value from 1 to 6, while its starting
     * value is whatever the preferences return.
     */
    private int selectedTheme;

    private AppCompatImageView
            signGreenLight, signGreenDark, signTealLight, signTealDark, signBlueLight, signBlueDark;

    /**
     * Set once by the caller; it decides both which taps are honoured and which check marks get
     * cleared.
     */
    private boolean isPremium;

    public DialogSettingsTheme(Context context, boolean isPremium){
        this.context = context;
        this.resources = context.getResources();
        this.prefsHelper = new PrefsHelper(context);
        this.isPremium = isPremium;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_settings_theme, null);
        this.signTealLight = (AppCompatImageView) dialogView.findViewById(R.id.sign_teal_light);
        this.signTealDark = (AppCompatImageView) dialogView.findViewById(R.id.sign_teal_dark);
        this.signGreenLight = (AppCompatImageView) dialogView.findViewById(R.id.sign_green_light);
        this.signGreenDark = (AppCompatImageView) dialogView.findViewById(R.id.sign_green_dark);
        this.signBlueLight = (AppCompatImageView) dialogView.findViewById(R.id.sign_blue_light);
        this.signBlueDark = (AppCompatImageView) dialogView.findViewById(R.id.sign_blue_dark);

        dialogView.findViewById(R.id.btn_teal_light).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_teal_dark).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_green_light).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_green_dark).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_blue_light).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_blue_dark).setOnClickListener(this);

        // markThemeSelected sets selectedTheme only when the icon loads, so the next line assigns
        // it directly to keep it set even if the vector cannot be created.
        markThemeSelected(prefsHelper.getTheme());
        selectedTheme = prefsHelper.getTheme();

        AlertDialog dialog = (AlertDialog) dialogBuilder.
                setView(dialogView)
                .setTitle(resources.getString(R.string.prefs_appearance_theme))
                .setPositiveButton(context.getResources().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only stores the code; nothing in this dialog applies the theme to the
                        // current screen.
                        prefsHelper.saveTheme(selectedTheme);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTypeface(null, Typeface.BOLD);
        (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTypeface(null, Typeface.BOLD);
    }

    private void markThemeSelected(int theme){

        // A new drawable is built on every call, tinted with the active icon colour, and placed
        // only on the sign view of the chosen theme.
        VectorDrawableCompat icCheckedVector = VectorDrawableCompat.create(resources, R.drawable.ic_selected_theme, null);

        if (icCheckedVector != null) {

            int iconColor = ThemeUtils.getThemedColor(context, R.attr.myIconsTintColorActive);
            icCheckedVector.setTint(iconColor);

            // Without premium, only the green light sign is cleared and the other five keep their
            // current image, because by tap only green light can be chosen.
            signGreenLight.setImageDrawable(null);
            if(isPremium) {
                signTealLight.setImageDrawable(null);
                signGreenDark.setImageDrawable(null);
                signTealDark.setImageDrawable(null);
                signBlueLight.setImageDrawable(null);
                signBlueDark.setImageDrawable(null);
            }
            // Set before the switch, so a code that matches no case is still kept and saved while
            // no sign shows a check.
            selectedTheme = theme;
            switch (theme) {
                case 4: // green light
                    signGreenLight.setImageDrawable(icCheckedVector);
                    break;
                case 1: // green dark
                    signGreenDark.setImageDrawable(icCheckedVector);
                    break;
                case 5: // teal light
                    signTealLight.setImageDrawable(icCheckedVector);
                    break;
                case 2: // teal dark
                    signTealDark.setImageDrawable(icCheckedVector);
                    break;
                case 6: // blue light
                    signBlueLight.setImageDrawable(icCheckedVector);
                    break;
                case 3: // blue dark
                    signBlueDark.setImageDrawable(icCheckedVector);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // For example, a free user who taps Blue dark leaves selectedTheme and the check marks
        // unchanged, so Save writes back the theme that was already selected.
        int id = view.getId();
        // Green light, code 4, is the only choice not gated on isPremium.
        if (id == R.id.btn_green_light) {
            markThemeSelected(4);
        }
        if (id == R.id.btn_green_dark) {
            if(isPremium)
                markThemeSelected(1);
        }
        if (id == R.id.btn_teal_light) {
            if(isPremium)
                markThemeSelected(5);
        }
        if (id == R.id.btn_teal_dark) {
            if(isPremium)
                markThemeSelected(2);
        }
        if (id == R.id.btn_blue_dark) {
            if(isPremium)
                markThemeSelected(3);
        }
        if (id == R.id.btn_blue_light) {
            if(isPremium)
                markThemeSelected(6);
        }
    }
}
