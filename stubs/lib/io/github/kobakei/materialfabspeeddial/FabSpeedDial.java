/*
 * Stand-in for the io.github.kobakei material FAB speed dial library, which no registry here
 * serves: a round main button that opens a column of labelled mini buttons. The items come from
 * the app's menu resource named "menu_anexo" (looked up by name, since the layout passes no menu
 * attribute); a tapped item closes the column and is reported with its menu item id.
 */
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FabSpeedDial extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(ImageButton miniFab, TextView label, int itemId);
    }

    private static final String MENU_NAME = "menu_anexo";
    private static final int FAB_COLOR = Color.rgb(0xE8, 0x64, 0x1B);

    private final List<OnMenuItemClickListener> listeners = new ArrayList<>();
    private final LinearLayout itemsView;
    private final ImageButton mainFab;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        itemsView = new LinearLayout(context);
        itemsView.setOrientation(VERTICAL);
        itemsView.setGravity(Gravity.END);
        itemsView.setVisibility(GONE);
        addView(itemsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mainFab = roundButton(android.R.drawable.ic_input_add, dp(56));
        mainFab.setOnClickListener(v -> setOpen(itemsView.getVisibility() != VISIBLE));
        LayoutParams mainParams = new LayoutParams(dp(56), dp(56));
        mainParams.setMargins(dp(16), dp(8), dp(16), dp(16));
        addView(mainFab, mainParams);

        addMenuItems(context);
    }

    public void addOnMenuItemClickListener(OnMenuItemClickListener listener) {
        listeners.add(listener);
    }

    private void addMenuItems(Context context) {
        // The menu comes from this fixed resource name, and no XML attribute of the view is read,
        // unlike the library, which takes its menu and colours from the layout's attributes.
        int menuRes = context.getResources().getIdentifier(MENU_NAME, "menu", context.getPackageName());
        if (menuRes == 0) {
            return;
        }
        // PopupMenu is only used as a source of a Menu to inflate into.
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            final TextView label = new TextView(context);
            label.setText(item.getTitle());
            label.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            row.addView(label);

            final ImageButton miniFab = roundButton(0, dp(40));
            if (item.getIcon() != null) {
                miniFab.setImageDrawable(item.getIcon());
            }
            LayoutParams fabParams = new LayoutParams(dp(40), dp(40));
            fabParams.setMargins(dp(12), dp(6), dp(24), dp(6));
            row.addView(miniFab, fabParams);

            OnClickListener click = v -> {
                setOpen(false);
                for (OnMenuItemClickListener listener : new ArrayList<>(listeners)) {
                    listener.onMenuItemClick(miniFab, label, item.getItemId());
                }
            };
            miniFab.setOnClickListener(click);
            label.setOnClickListener(click);
            itemsView.addView(row);
        }
    }

    private void setOpen(boolean open) {
        itemsView.setVisibility(open ? VISIBLE : GONE);
        mainFab.setRotation(open ? 45f : 0f);
    }

    private ImageButton roundButton(int iconRes, int size) {
        ImageButton button = new ImageButton(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(FAB_COLOR);
        circle.setSize(size, size);
        button.setBackground(circle);
        if (iconRes != 0) {
            button.setImageResource(iconRes);
        }
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
