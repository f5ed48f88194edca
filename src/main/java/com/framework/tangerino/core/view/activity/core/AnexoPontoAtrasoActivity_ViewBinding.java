/*
 * Wires the attachment screen's views. It looks up recyclerView, btnAttach, btnDoc and btnCamera
 * in the given root, which defaults to the window's decor view. It stores the first three in the
 * activity's fields and attaches debounced click listeners that call the matching onClick methods.
 * unbind undoes all of this once.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.mikepenz.iconics.view.IconicsButton;

public class AnexoPontoAtrasoActivity_ViewBinding implements Unbinder {
    private AnexoPontoAtrasoActivity target;

    /**
     * view holds btnCamera, view2 holds btnAttach and view3 holds btnDoc. They are kept so unbind
     * can detach their listeners.
     */
    private View view;
    private View view2;
    private View view3;

    public AnexoPontoAtrasoActivity_ViewBinding(AnexoPontoAtrasoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AnexoPontoAtrasoActivity_ViewBinding(final AnexoPontoAtrasoActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAttach, "field 'btnAttach' and method 'onClickAttach'");
        target.btnAttach = Utils.castView(view, R.id.btnAttach, "field 'btnAttach'", IconicsButton.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAttach();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDoc, "field 'btnDoc' and method 'onClickDoc'");
        target.btnDoc = Utils.castView(view, R.id.btnDoc, "field 'btnDoc'", IconicsButton.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDoc();
            }
        });
        // The camera button has no field in the activity; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickCamera'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCamera();
            }
        });
    }

    @Override
    public void unbind() {
        AnexoPontoAtrasoActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
            target.btnAttach = null;
            target.btnDoc = null;

            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view.setOnClickListener(null);
            view = null;
        }
    }
}
