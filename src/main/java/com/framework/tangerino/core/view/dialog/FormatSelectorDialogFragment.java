/*
 * Lets the user tick which ZBar barcode formats to use and returns the chosen positions in
 * BarcodeFormat.ALL_FORMATS to a listener. newInstance stores a copy of the indices and the
 * listener in fields, not in arguments, and setRetainInstance keeps this instance across
 * configuration changes so those fields survive. Each checkbox toggle edits the list in place; OK
 * hands the whole list over, and Cancel returns nothing.
 */
package com.framework.tangerino.core.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.framework.tangerino.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.BarcodeFormat;

public class FormatSelectorDialogFragment extends DialogFragment {
    private FormatSelectorDialogListener mListener;
    /**
     * Holds positions in ALL_FORMATS iteration order, not format ids.
     */
    private ArrayList<Integer> mSelectedIndices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fields set by newInstance across activity recreation, since they are not saved
        // in the arguments bundle.
        setRetainInstance(true);
    }

    public static FormatSelectorDialogFragment newInstance(
            FormatSelectorDialogListener listener, ArrayList<Integer> selectedIndices) {
        // A null selection means no format starts checked.
        if (selectedIndices == null) {
            selectedIndices = new ArrayList<Integer>();
        }

        FormatSelectorDialogFragment dialogFragment = new FormatSelectorDialogFragment();
        // Copying means later toggles don't change the caller's list.
        dialogFragment.mSelectedIndices = new ArrayList<Integer>(selectedIndices);
        dialogFragment.mListener = listener;

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // If the fragment was created without newInstance, or after a process restart, these
        // fields are null; the dialog dismisses and returns no Dialog.
        if (mSelectedIndices == null || mListener == null) {
            dismiss();
            return null;
        }

        String[] formats = new String[BarcodeFormat.ALL_FORMATS.size()];
        boolean[] selectedFormats = new boolean[BarcodeFormat.ALL_FORMATS.size()];
        int i = 0;
        for (BarcodeFormat format : BarcodeFormat.ALL_FORMATS) {
            formats[i] = format.getName();
            // Example: if mSelectedIndices holds 0 and 2, the first and third formats start
            // checked.
            selectedFormats[i] = mSelectedIndices.contains(i);
            i++;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_formats)
                .setMultiChoiceItems(formats, selectedFormats, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int indexSelected, boolean isChecked) {
                        if (isChecked) {
                            mSelectedIndices.add(indexSelected);
                        } else if (mSelectedIndices.contains(indexSelected)) {
                            // Integer.valueOf forces remove(Object), which removes that value;
                            // remove(int) would remove by list position instead.
                            mSelectedIndices.remove(Integer.valueOf(indexSelected));
                        }
                    }
                })
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // Passes the list itself, not a copy.
                            mListener.onFormatsSaved(mSelectedIndices);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {

                    }
                });
        return builder.create();
    }

    public static interface FormatSelectorDialogListener {
        void onFormatsSaved(ArrayList<Integer> selectedIndices);
    }
}
