/*
 * Shows a non-cancelable dialog that wraps a ProgressBar. A fixed tag lets a second start be
 * ignored and lets dismissDialog close whichever instance is showing.
 */
package it.zenvetra.ui24h.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A modal spinner, one at a time per FragmentManager.
 */
public class ProgressFragment24h extends DialogFragment {

    private static final String TAG = "ProgressFragment24h";

    /**
     * Shows the spinner unless it is showing already; with millis above 0 it goes away by itself
     * after that time.
     */
    public static void startTimingLoading(FragmentManager fragmentManager, long millis) {
        // Skipped once state is saved, because showing a fragment then would throw, and skipped
        // when a spinner is already added.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null)
            return;
        ProgressFragment24h progress = new ProgressFragment24h();
        progress.setCancelable(false);
        // showNow adds the fragment synchronously, so a start made right after finds it by tag.
        progress.showNow(fragmentManager, TAG);
        if (millis > 0)
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // dismissDialog may already have closed it, and isAdded stops a second dismiss.
                if (progress.isAdded())
                    progress.dismissAllowingStateLoss();
            }, millis);
    }

    public static void dismissDialog(FragmentManager fragmentManager) {
        Fragment progress = fragmentManager.findFragmentByTag(TAG);
        // Does nothing when no spinner is showing. Allowing state loss lets this run after the
        // state is saved.
        if (progress instanceof DialogFragment)
            ((DialogFragment) progress).dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setView(new ProgressBar(requireContext())).create();
    }
}
