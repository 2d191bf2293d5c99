/*
 * Holds the ten views of activity_meditation_end, found once in the constructor and exposed as
 * final fields. Both inflate and bind reach the constructor, and getRoot returns the view they
 * wrapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvelio.meditationapp.R;

/**
 * View binding of layout activity_meditation_end, written by hand (there is no binding generator
 * here).
 */
public final class ActivityMeditationEndBinding {
    private final View root;
    public final CheckBox checkBox;
    public final Button saveButton;
    public final EditText commentEditText;
    public final Button tutorialButton;
    public final RatingBar mindfulnessRatingBar;
    public final RatingBar concentrationRatingBar;
    public final TextView mindfulnessValue;
    public final TextView concentrationValue;
    public final TextView durationText;
    public final View contentLayout;

    /**
     * No cast is made on the root, so a root view of any type is accepted.
     */
    private ActivityMeditationEndBinding(View root) {
        this.root = root;
        // findViewById returns null for a missing id, so a field stays null when the layout lacks
        // it. A view of another class than the field's type throws ClassCastException here.
        checkBox = root.findViewById(R.id.checkBox);
        saveButton = root.findViewById(R.id.saveButton);
        commentEditText = root.findViewById(R.id.commentEditText);
        tutorialButton = root.findViewById(R.id.tutorialButton);
        mindfulnessRatingBar = root.findViewById(R.id.mindfulnessRatingBar);
        concentrationRatingBar = root.findViewById(R.id.concentrationRatingBar);
        mindfulnessValue = root.findViewById(R.id.mindfulnessValue);
        concentrationValue = root.findViewById(R.id.concentrationValue);
        durationText = root.findViewById(R.id.durationText);
        contentLayout = root.findViewById(R.id.contentLayout);
    }

    public static ActivityMeditationEndBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller passes getRoot to setContentView
        // or to a parent.
        return bind(inflater.inflate(R.layout.activity_meditation_end, null, false));
    }

    public static ActivityMeditationEndBinding bind(View view) {
        return new ActivityMeditationEndBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
