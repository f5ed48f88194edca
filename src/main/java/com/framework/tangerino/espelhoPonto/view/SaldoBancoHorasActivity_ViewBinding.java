/*
 * Binds the views of SaldoBancoHorasActivity's layout into its fields and clears them again under
 * Butter Knife's Unbinder contract. The one-argument constructor searches under the window's decor
 * view; the two-argument one searches a given root. Every lookup is required, so a missing id or a
 * view of the wrong type fails during construction with a message naming the field. One binding
 * can be unbound only once.
 */
package com.framework.tangerino.espelhoPonto.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class SaldoBancoHorasActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks this binding as already cleared.
     */
    private SaldoBancoHorasActivity target;

    public SaldoBancoHorasActivity_ViewBinding(SaldoBancoHorasActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaldoBancoHorasActivity_ViewBinding(SaldoBancoHorasActivity target, View source) {
        this.target = target;

        target.daysRecyclerView = Utils.findRequiredViewAsType(source, R.id.time_daysRecyclerView, "field 'daysRecyclerView'", RecyclerView.class);
        target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
        target.whPoint = Utils.findRequiredViewAsType(source, R.id.wh_point, "field 'whPoint'", TextView.class);
        target.saPoint = Utils.findRequiredViewAsType(source, R.id.sa_point, "field 'saPoint'", TextView.class);
        target.scTotal = Utils.findRequiredViewAsType(source, R.id.sc_total, "field 'scTotal'", TextView.class);
        target.statusColor = Utils.findRequiredView(source, R.id.status_color, "field 'statusColor'");
        target.cardBancoHoras = Utils.findRequiredViewAsType(source, R.id.cardBancoHoras, "field 'cardBancoHoras'", CardView.class);
        target.hoursToday = Utils.findRequiredViewAsType(source, R.id.hours_today, "field 'hoursToday'", TextView.class);
        target.cardHorasDia = Utils.findRequiredViewAsType(source, R.id.cardHorasDia, "field 'cardHorasDia'", CardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SaldoBancoHorasActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the inflated views.
        target.daysRecyclerView = null;
        target.period = null;
        target.whPoint = null;
        target.saPoint = null;
        target.scTotal = null;
        target.statusColor = null;
        target.cardBancoHoras = null;
        target.hoursToday = null;
        target.cardHorasDia = null;
        target.toolbar = null;
        target.progressBar = null;
    }
}
