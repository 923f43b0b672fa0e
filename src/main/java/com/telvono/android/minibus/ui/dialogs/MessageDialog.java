/*
 * Builds a stateless alert with the score title, the help text and one OK button; the null
 * listener means a tap only dismisses it, and recreation rebuilds the same dialog.
 */
package com.telvono.android.minibus.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.telvono.android.minibus.R;

/**
 * Tells how points and badges are earned.
 */
public class MessageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.score_profile)
                .setMessage(R.string.help_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
