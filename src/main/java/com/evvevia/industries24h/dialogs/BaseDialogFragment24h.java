/*
 * Dialog fragment base that lets a caller run a listener after the dialog is dismissed, however
 * the dismissal happens.
 */
package com.evvevia.industries24h.dialogs;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment24h extends DialogFragment {

    private View.OnClickListener onDismissListener;

    public void setOnDismissListener(View.OnClickListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onClick(getView());
    }
}
