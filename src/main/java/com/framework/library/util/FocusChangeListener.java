package com.framework.library.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a form field loses focus to something that is not another text
 * field (a spinner, a button, or nothing). Moving between fields keeps the keyboard open.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        // Posted so that the view taking the focus is already known.
        view.post(new Runnable() {
            @Override
            public void run() {
                View focused = view.getRootView().findFocus();
                if (!(focused instanceof EditText)) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
    }
}
