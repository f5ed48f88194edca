/*
 * Binds AtualizacaoActivity to its views. It finds the description text and the Later button,
 * assigns them to the activity's fields, and attaches debounced click listeners that call
 * onClickMaisTarde and onClickAtualizar. unbind detaches those listeners and nulls the fields. It
 * may run only once.
 */
package com.framework.tangerino.core.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class AtualizacaoActivity_ViewBinding implements Unbinder {
    private AtualizacaoActivity target;

    /**
     * Holds the Later button only so unbind can remove its listener.
     */
    private View view7f090081;
    /**
     * Holds the Update button, which has no field on the activity, for the same purpose.
     */
    private View view7f090070;

    @UiThread
    public AtualizacaoActivity_ViewBinding(AtualizacaoActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtualizacaoActivity_ViewBinding(final AtualizacaoActivity target, View source) {
        this.target = target;

        View view;
        target.txtDescricao = Utils.findRequiredViewAsType(source, R.id.txtDescricao, "field 'txtDescricao'", TextView.class);
        // One lookup serves both the field and the click target. findRequiredView fails with the
        // quoted description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.btnMaisTarde, "field 'btnMaisTarde' and method 'onClickMaisTarde'");
        target.btnMaisTarde = Utils.castView(view, R.id.btnMaisTarde, "field 'btnMaisTarde'", Button.class);
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMaisTarde();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAtualizar, "method 'onClickAtualizar'");
        view7f090070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAtualizar();
            }
        });
    }

    @Override
    public void unbind() {
        AtualizacaoActivity target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDescricao = null;
        target.btnMaisTarde = null;

        view7f090081.setOnClickListener(null);
        view7f090081 = null;
        view7f090070.setOnClickListener(null);
        view7f090070 = null;
    }
}
