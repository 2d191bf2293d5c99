/*
 * Finds three views of one inflated layout once and keeps them in final fields, so callers avoid
 * repeated findViewById calls. Both inflate and bind end in the private constructor.
 */
package com.norvelio.meditationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.norvelio.meditationapp.R;
import com.norvelio.meditationapp.views.RecyclerViewEmptySupport;

/**
 * View binding of layout fragment_meditation, written by hand (there is no binding generator
 * here).
 */
public final class FragmentMeditationBinding {
    private final View root;
    public final RecyclerViewEmptySupport recyclerView;
    public final View emptyView;
    public final View raterContainer;

    private FragmentMeditationBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, and bind accepts any view without
        // checking which layout it came from.
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        raterContainer = root.findViewById(R.id.raterContainer);
    }

    public static FragmentMeditationBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes have nothing to resolve against
        // until the caller attaches getRoot.
        return bind(inflater.inflate(R.layout.fragment_meditation, null, false));
    }

    public static FragmentMeditationBinding bind(View view) {
        return new FragmentMeditationBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
