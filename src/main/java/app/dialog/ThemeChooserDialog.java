/*
 * Lets the user pick one of eight color themes in an alert dialog, saves the choice to preferences
 * and announces it on the default EventBus. showDialog binds the eight check-mark image views,
 * highlights the theme stored in PrefsHelper and wires the eight theme buttons to onClick. onClick
 * maps each button to a theme number from 1 to 8 and calls highlightTheme, which moves the check
 * mark and records the number in currentTheme. Save writes currentTheme back and then posts
 * ThemeChangedEvent. When the user is not premium, only the two green themes respond to clicks.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.norvelio.meditationapp.R;

import events.ThemeChangedEvent;
import com.norvelio.meditationapp.helpers.PrefsHelper;
import app.util.DrawableTintHelper;
import org.greenrobot.eventbus.EventBus;

public class ThemeChooserDialog implements View.OnClickListener {

    private Context context;
    private Resources resources;
    private boolean isPremium;

    private PrefsHelper prefs;
    /**
     * Theme number waiting to be saved; it is set from preferences when the dialog opens and by
     * each accepted click.
     */
    private int currentTheme;

    /**
     * Image views that show the check mark on the chosen theme; they are null until showDialog
     * binds them.
     */
    private AppCompatImageView tealLightSign;
    private AppCompatImageView tealDarkSign;
    private AppCompatImageView greenLightSign;
    private AppCompatImageView greenDarkSign;
    private AppCompatImageView blueLightSign;
    private AppCompatImageView blueDarkSign;
    private AppCompatImageView grayLightSign;
    private AppCompatImageView grayDarkSign;

    public ThemeChooserDialog(Context context, boolean isPremium) {
        this.context = context;
        this.resources = context.getResources();
        this.prefs = new PrefsHelper(context);

        this.isPremium = isPremium;
    }

    /**
     * Clears the check marks and puts a newly tinted one on the sign that matches theme; for
     * example, 6 marks blueLightSign. If the vector drawable cannot be created, it returns before
     * touching currentTheme and leaves the earlier choice in place. A number outside 1 to 8 clears
     * the marks but still becomes currentTheme.
     */
    private void highlightTheme(int theme) {
        VectorDrawableCompat selectedDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_selected_theme, null);
        if (selectedDrawable == null) return;
        selectedDrawable.setTint(DrawableTintHelper.resolveColor(context, R.attr.myIconsTintColorActive));

        greenLightSign.setImageDrawable(null);
        greenDarkSign.setImageDrawable(null);

        // onClick ignores the teal, blue and gray buttons for non-premium users, so only the green
        // signs are cleared for them.
        if (isPremium) {
            tealLightSign.setImageDrawable(null);
            tealDarkSign.setImageDrawable(null);
            blueLightSign.setImageDrawable(null);
            blueDarkSign.setImageDrawable(null);
            grayLightSign.setImageDrawable(null);
            grayDarkSign.setImageDrawable(null);
        }

        currentTheme = theme;
        switch (theme) {
            case 1:
                greenDarkSign.setImageDrawable(selectedDrawable);
                break;
            case 2:
                tealDarkSign.setImageDrawable(selectedDrawable);
                break;
            case 3:
                blueDarkSign.setImageDrawable(selectedDrawable);
                break;
            case 4:
                greenLightSign.setImageDrawable(selectedDrawable);
                break;
            case 5:
                tealLightSign.setImageDrawable(selectedDrawable);
                break;
            case 6:
                blueLightSign.setImageDrawable(selectedDrawable);
                break;
            case 7:
                grayLightSign.setImageDrawable(selectedDrawable);
                break;
            case 8:
                grayDarkSign.setImageDrawable(selectedDrawable);
                break;
        }
    }

    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_settings_theme, null);

        tealLightSign = view.findViewById(R.id.sign_teal_light);
        tealDarkSign = view.findViewById(R.id.sign_teal_dark);
        greenLightSign = view.findViewById(R.id.sign_green_light);
        greenDarkSign = view.findViewById(R.id.sign_green_dark);

        blueLightSign = view.findViewById(R.id.sign_blue_light);
        blueDarkSign = view.findViewById(R.id.sign_blue_dark);

        grayLightSign = view.findViewById(R.id.sign_gray_light);
        grayDarkSign = view.findViewById(R.id.sign_gray_dark);

        view.findViewById(R.id.btn_teal_light).setOnClickListener(this);
        view.findViewById(R.id.btn_teal_dark).setOnClickListener(this);
        view.findViewById(R.id.btn_green_light).setOnClickListener(this);
        view.findViewById(R.id.btn_green_dark).setOnClickListener(this);
        view.findViewById(R.id.btn_blue_light).setOnClickListener(this);
        view.findViewById(R.id.btn_blue_dark).setOnClickListener(this);
        view.findViewById(R.id.btn_gray_light).setOnClickListener(this);
        view.findViewById(R.id.btn_gray_dark).setOnClickListener(this);

        // Runs after all signs are bound, since highlightTheme writes to them. Setting
        // currentTheme again keeps it at the saved value even when highlightTheme returned early.
        highlightTheme(prefs.getTheme());
        currentTheme = prefs.getTheme();

        AlertDialog dialog = builder.setView(view).setTitle(this.resources.getString(R.string.prefs_app_appearance_theme))
                .setPositiveButton(context.getResources().getString(R.string.button_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the last highlighted number, for example 6 after tapping blue
                        // light, and then posts the event for EventBus subscribers; AlertDialog's
                        // default button handling closes the dialog.
                        prefs.saveTheme(currentTheme);
                        EventBus.getDefault().post(new ThemeChangedEvent());
                    }
                }).setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
        // The buttons exist only after show(), so the bold styling follows it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
    }

    /**
     * Maps button ids to theme numbers: dark green is 1 and light green is 4. The teal, blue and
     * gray buttons act only when isPremium is true, so a non-premium tap on them leaves the
     * highlight and currentTheme unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_green_light) {
            highlightTheme(4);
        }
        if (id == R.id.btn_green_dark) {
            highlightTheme(1);
        }
        if (id == R.id.btn_teal_light && isPremium) {
            highlightTheme(5);
        }
        if (id == R.id.btn_teal_dark && isPremium) {
            highlightTheme(2);
        }
        if (id == R.id.btn_blue_dark && isPremium) {
            highlightTheme(3);
        }
        if (id == R.id.btn_blue_light && isPremium) {
            highlightTheme(6);
        }
        if (id == R.id.btn_gray_dark && isPremium) {
            highlightTheme(8);
        }
        if (id == R.id.btn_gray_light && isPremium) {
            highlightTheme(7);
        }
    }
}
