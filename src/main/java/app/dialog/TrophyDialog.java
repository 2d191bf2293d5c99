/*
 * Shows a read-only dialog for one trophy. The icon and name are looked up from the trophy id
 * through Trophy's static helpers. A status line shows, by its text and its top icon, whether the
 * trophy is unlocked. The only button is Close, which dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.norvelio.meditationapp.R;

import app.session.data.Trophy;

public class TrophyDialog {

    private Context context;
    private Trophy trophy;

    public TrophyDialog(Context context, Trophy trophy) {
        this.context = context;
        this.trophy = trophy;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_content_trophy_overview, null);

        AppCompatImageView trophyImage = view.findViewById(R.id.trophyIcon);
        TextView trophyName = view.findViewById(R.id.trophyName);

        trophyImage.setImageDrawable(ContextCompat.getDrawable(context, Trophy.getIconResId(trophy.getId())));

        TextView trophyAchieved = view.findViewById(R.id.isAchieved_tv);
        Drawable drawable;
        String text;
        // An unlocked trophy gets the achieved text with a trophy icon; a locked one gets the
        // not-achieved text with a lock icon.
        if (trophy.isUnlocked()) {
            text = context.getString(R.string.trophy_status_achieved_true);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_trophy_36dp);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_lock_36dp);
            text = context.getString(R.string.trophy_status_achieved_false);
        }
        // The WithIntrinsicBounds variant sizes the icon from its own dimensions, so no setBounds
        // call is needed; the icon is placed above the text.
        trophyAchieved.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        trophyAchieved.setText(text);

        trophyName.setText(Trophy.getName(context, trophy.getId()));

        AlertDialog dialog = builder.setView(view)
                .setNegativeButton(context.getResources().getString(R.string.button_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Buttons can be fetched only after show(), so the styling comes last.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
    }
}
