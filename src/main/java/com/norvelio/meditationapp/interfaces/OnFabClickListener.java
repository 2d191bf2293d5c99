/*
 * Single-method callback that receives an int position when invoked.
 */
package com.norvelio.meditationapp.interfaces;

public interface OnFabClickListener {
    void onFabClicked(int position);
}
