/*
 * Binds RequestBackgroundPermission. It assigns the description text to the activity's field and
 * attaches debounced click listeners that call onClickMaisTarde from the deny view and
 * onClickAtualizar from the accept view. Neither button has a field on the activity. The two View
 * fields keep them only so unbind can detach the listeners.
 */
package com.framework.tangerino.core.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class RequestBackgroundPermission_ViewBinding implements Unbinder {
    private RequestBackgroundPermission target;

    private View view7f09023a;
    private View view7f090089;

    @UiThread
    public RequestBackgroundPermission_ViewBinding(RequestBackgroundPermission target) {
        // Searches for ids from the window's decor view, so anything in the activity content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequestBackgroundPermission_ViewBinding(final RequestBackgroundPermission target, View source) {
        this.target = target;

        View view;
        target.txtDescricao = Utils.findRequiredViewAsType(source, R.id.txtDescricao, "field 'txtDescricao'", TextView.class);
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.request_deny, "method 'onClickMaisTarde'");
        view7f09023a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMaisTarde();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickAtualizar'");
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAtualizar();
            }
        });
    }

    @Override
    public void unbind() {
        RequestBackgroundPermission target = this.target;
        // A null target means the bindings are already cleared, so unbind succeeds only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDescricao = null;

        view7f09023a.setOnClickListener(null);
        view7f09023a = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
    }
}
