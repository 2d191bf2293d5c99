/*
 * Wraps the androidx PopupMenu. Each showItemPopupMenu call builds a new popup on the anchor from
 * a menu resource and sends the picked item to the one listener given at construction.
 */
package com.norvelio.meditationapp.views;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.appcompat.widget.PopupMenu;

/**
 * A popup menu of a list item; the picked entry goes to the listener.
 */
public class CustomPopupMenu {

    private final Context context;
    private final OnMyMenuItemClickListener listener;

    public interface OnMyMenuItemClickListener {
        /**
         * Return true when the item was handled; PopupMenu receives this value unchanged.
         */
        boolean onPopupItemClicked(MenuItem item);
    }

    public CustomPopupMenu(Context context, OnMyMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showItemPopupMenu(View anchor, @MenuRes int menuRes) {
        // A fresh popup is built on every call, so nothing carries over from an earlier menu; the
        // context supplies the popup's theme.
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onPopupItemClicked(item);
            }
        });
        popupMenu.show();
    }
}
