/*
 * Stand-in for the com.crowdfire CFAlertDialog library, which no registry here serves: a plain
 * android.app.Dialog holding a vertical list of image, title, message, single-choice items, footer
 * view and full-width buttons, built from the Builder calls the app makes.
 */
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends Dialog {

    /**
     * The library's style enum also offers BOTTOM_SHEET and NOTIFICATION; this stub has only
     * ALERT.
     */
    public enum CFAlertStyle { ALERT }

    public enum CFAlertActionStyle { DEFAULT, NEGATIVE, POSITIVE }

    /** JUSTIFIED buttons take the whole width of the dialog. */
    public enum CFAlertActionAlignment { JUSTIFIED }

    private CFAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static final class Action {
        String text;
        int textColor;
        int backgroundColor;
        CFAlertActionStyle style;
        CFAlertActionAlignment alignment;
        DialogInterface.OnClickListener listener;
    }

    public static class Builder {

        private final Context context;
        private CFAlertStyle dialogStyle = CFAlertStyle.ALERT;
        private int textGravity = android.view.Gravity.START;
        private CharSequence title;
        private CharSequence message;
        private int contentImageRes;
        private int footerLayoutRes;
        private boolean cancelable = true;
        private CharSequence[] items;
        private int checkedItem = -1;
        private DialogInterface.OnClickListener itemListener;
        private final List<Action> actions = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            // The style is stored but create never reads it, so every dialog is laid out as a
            // centred alert here, while the library places other styles differently.
            this.dialogStyle = style;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setContentImageDrawable(int drawableRes) {
            this.contentImageRes = drawableRes;
            return this;
        }

        public Builder setFooterView(int layoutRes) {
            this.footerLayoutRes = layoutRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The listener gets the index of the chosen item; the dialog stays open. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        /** A colour of -1 means the default colour of the action style. */
        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            Action action = new Action();
            action.text = text;
            action.textColor = textColor;
            action.backgroundColor = backgroundColor;
            action.style = style;
            action.alignment = alignment;
            action.listener = listener;
            actions.add(action);
            return this;
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * The alignment given to addButton is never read here, and each button is added at full
         * width. In the library, START, END and CENTER place buttons differently from JUSTIFIED.
         */
        private CFAlertDialog create() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            int pad = dp(16);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);

            if (contentImageRes != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(contentImageRes);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
                lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = dp(8);
                content.addView(image, lp);
            }
            if (title != null) {
                TextView titleView = text(title, 20);
                titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
                content.addView(titleView, fullWidth(dp(8)));
            }
            if (message != null) {
                content.addView(text(message, 16), fullWidth(dp(8)));
            }
            if (items != null) {
                RadioGroup group = new RadioGroup(context);
                for (int i = 0; i < items.length; i++) {
                    RadioButton radio = new RadioButton(context);
                    radio.setId(View.generateViewId());
                    radio.setText(items[i]);
                    group.addView(radio);
                    if (i == checkedItem) {
                        group.check(radio.getId());
                    }
                    final int index = i;
                    radio.setOnClickListener(v -> {
                        if (itemListener != null) {
                            itemListener.onClick(dialog, index);
                        }
                    });
                }
                content.addView(group, fullWidth(dp(8)));
            }
            if (footerLayoutRes != 0) {
                content.addView(LayoutInflater.from(context).inflate(footerLayoutRes, content, false));
            }
            for (int i = 0; i < actions.size(); i++) {
                content.addView(button(dialog, actions.get(i), i), fullWidth(dp(8)));
            }

            ScrollView scroll = new ScrollView(context);
            scroll.addView(content);
            dialog.setContentView(scroll);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private Button button(final CFAlertDialog dialog, final Action action, final int index) {
            Button button = new Button(context);
            button.setText(action.text);
            int background;
            int textColor;
            switch (action.style) {
                case POSITIVE:
                    background = Color.rgb(0xE8, 0x64, 0x1B);
                    textColor = Color.WHITE;
                    break;
                case NEGATIVE:
                    background = Color.rgb(0xF5, 0xD5, 0xD5);
                    textColor = Color.rgb(0xB0, 0x20, 0x20);
                    break;
                default:
                    background = Color.rgb(0xE0, 0xE0, 0xE0);
                    textColor = Color.rgb(0x21, 0x21, 0x21);
                    break;
            }
            if (action.backgroundColor != -1) {
                background = action.backgroundColor;
            }
            if (action.textColor != -1) {
                textColor = action.textColor;
            }
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(6));
            shape.setColor(background);
            button.setBackground(shape);
            button.setTextColor(textColor);
            button.setOnClickListener(v -> {
                if (action.listener != null) {
                    action.listener.onClick(dialog, index);
                }
            });
            return button;
        }

        private TextView text(CharSequence value, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(textGravity);
            return view;
        }

        private LinearLayout.LayoutParams fullWidth(int bottomMargin) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = bottomMargin;
            return lp;
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
