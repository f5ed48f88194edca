/*
 * Shows a non-cancelable pager of pages from the given list, with tab dots, sized to 70% of the
 * screen's width and height. NovidadesViewPager renders the pages; the close icon and the Continue
 * button are the only ways out, and both just dismiss.
 */
package com.framework.tangerino.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.framework.library.di.Injector;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.adapter.NovidadesViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class NovidadesDialog extends Dialog {

    public NovidadesDialog(List<Integer> pages, final Activity activity) {
        super(activity);
        Injector.injectFields(this, activity);

        // Must come before setContentView, because window features can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_novidades);

        ImageView ivClose = findViewById(R.id.imageViewClose);
        Button btnContinuar = findViewById(R.id.buttonContinuar);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        View llContent = findViewById(R.id.content);

        // autoRefresh true makes the tabs follow the adapter set on the next line and any later
        // data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(new NovidadesViewPager(activity, pages));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Example: a 1080x1920 display gives a 756x1344 content area; the casts truncate
        // fractions.
        int width = (int)(displaymetrics.widthPixels * 0.70f);
        int height = (int)(displaymetrics.heightPixels * 0.70f);

        // The cast requires the content view's parent to be a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        param.width = width;
        param.height = height;
        llContent.setLayoutParams(param);

        // Back press and outside touches no longer dismiss, so only the two buttons close the
        // dialog.
        this.setCancelable(false);

        ivClose.setOnClickListener(v -> dismiss());

        btnContinuar.setOnClickListener(v -> dismiss());
    }
}
