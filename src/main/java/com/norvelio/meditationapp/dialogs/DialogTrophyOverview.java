/*
 * Shows a read-only dialog for one trophy. Its icon and name come from static Trophy lookups keyed
 * by the trophy id, and a status line shows achieved or locked text with a matching icon above it.
 * The dialog has a single Close button and returns nothing to the caller.
 */
package com.norvelio.meditationapp.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.model.Trophy;

public class DialogTrophyOverview {

    private Context context;
    private Trophy trophy;

    public DialogTrophyOverview(Context context, Trophy trophy) {
        this.context = context;
        this.trophy = trophy;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        ViewGroup dialogView = (ViewGroup) inflater.
                inflate(R.layout.dialog_content_trophy_overview, null);

        AppCompatImageView trophyIcon = (AppCompatImageView) dialogView.findViewById(R.id.trophyIcon);
        TextView trophyName = (TextView) dialogView.findViewById(R.id.trophyName);
        // The icon resource is looked up from the id alone, so the picture is the same whether or
        // not the trophy is achieved; that state shows only in the status text below.
        trophyIcon.setImageDrawable(ContextCompat.getDrawable(context, Trophy.getIconRes(trophy.getId())));

        TextView trophyIsAchieved = (TextView) dialogView.findViewById(R.id.isAchieved_tv);
        String isAchieved;
        Drawable drawableAchived;
        if (trophy.isAchieved()) {
            isAchieved = context.getString(R.string.trophy_status_achieved_true);
            drawableAchived = ContextCompat.getDrawable(context, R.drawable.ic_trophy_36dp);
        } else {
            isAchieved = context.getString(R.string.trophy_status_achieved_false);
            drawableAchived = ContextCompat.getDrawable(context, R.drawable.ic_lock_36dp);
        }
        // Places the trophy or lock icon above the text at its intrinsic size, so no explicit
        // setBounds call is needed.
        trophyIsAchieved.setCompoundDrawablesWithIntrinsicBounds(null, drawableAchived, null, null);

        trophyIsAchieved.setText(isAchieved);
        trophyName.setText(Trophy.getTrophyName(context, trophy.getId()));



        AlertDialog dialog = (AlertDialog) dialogBuilder.
                setView(dialogView)
                .setNegativeButton(context.getResources().getString(R.string.button_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Shown first because getButton returns the buttons only after the dialog has been shown.
        dialog.show();
        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTypeface(null, Typeface.BOLD);
        (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTypeface(null, Typeface.BOLD);

    }
}
