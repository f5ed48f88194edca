/*
 * Sets a bundled font on a text view as each constructor runs. The asset is loaded once, and the
 * resulting Typeface is shared by all instances through a static field.
 */
package com.framework.tangerino.core.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in Roboto Regular (assets/fonts/Roboto-Regular.ttf), the app's default font. Without the
 * asset it keeps the system font.
 */
public class CustomTextViewRegular extends AppCompatTextView {

    private static final String FONT_PATH = "fonts/Roboto-Regular.ttf";

    private static Typeface typeface;

    public CustomTextViewRegular(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Layout previews skip the asset load and keep the default font.
        if (isInEditMode()) {
            return;
        }
        try {
            // Loaded on first use only. If loading throws, the field stays null and the next view
            // tries again.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            }
            setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
