package com.framework.library.util;

import android.content.Context;

/**
 * Dialog shortcuts that take plain actions instead of DialogInterface listeners.
 */
public class DialogUtils {

    /**
     * Two-choice dialog built with Utils.showAlert: the second choice is the positive (main)
     * button and the first one the negative button. Each button closes the dialog and runs its
     * action.
     */
    public static void showConfirmation(Context context, String title, String message,
                                        String firstLabel, final Runnable firstAction,
                                        String secondLabel, final Runnable secondAction) {
        Utils.showAlert(context, title, message, secondLabel, firstLabel,
                (dialog, which) -> secondAction.run(),
                (dialog, which) -> firstAction.run());
    }
}
