/*
 * Selection handler for the preview gallery in MobileActivity: each new position recomputes the
 * register button's visibility from the position and the activity's introduced flag, so moving
 * away from position 2 hides the button again.
 */
package com.jf.qqt.client.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the register button only when the activity is marked as introduced
 * and the third item is selected.
 */
class MobileGallerySelectedListener implements AdapterView.OnItemSelectedListener {
    /** Parent activity responsible for the register button. */
    final MobileActivity activity;

    MobileGallerySelectedListener(final MobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {
        // The check below sets the final state; for position 1 both steps hide the button, and for
        // position 2 with introduced set it ends visible.
        if (position < 2) {
            activity.setRegButtonVisible(false);
        }
        // The button is shown only at position 2 and only when introduced is set. Every other case
        // hides it.
        if (activity.introduced && position == 2) {
            activity.setRegButtonVisible(true);
        } else {
            activity.setRegButtonVisible(false);
        }
    }

    /**
     * Nothing changes when the selection clears, so the button keeps its last state.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
