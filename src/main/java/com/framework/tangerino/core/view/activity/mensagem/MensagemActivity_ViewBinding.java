/*
 * Binds the message screen: finds the title, body and attachment-list views by id in a root view
 * and assigns them into the activity's fields. It also wires the OK button to onClickOk and keeps
 * that button in a field, so unbind can detach its listener. With only the activity given, the
 * window's decor view is the root.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class MensagemActivity_ViewBinding implements Unbinder {
  private MensagemActivity target;

  private View viewBtnOk;

  @UiThread
  public MensagemActivity_ViewBinding(MensagemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MensagemActivity_ViewBinding(final MensagemActivity target, View source) {
    this.target = target;

    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txtTitulo, "field 'txtTitulo'", TextView.class);
    target.txtMensagem = Utils.findRequiredViewAsType(source, R.id.txtMensagem, "field 'txtMensagem'", TextView.class);
    target.recyclerViewAnexos = Utils.findRequiredViewAsType(source, R.id.recyclerViewAnexos, "field 'recyclerViewAnexos'", RecyclerView.class);

    viewBtnOk = Utils.findRequiredView(source, R.id.btnOk, "method 'onClickOk'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // processed, so one double tap does not run onClickOk twice.
    viewBtnOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MensagemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
    target.txtMensagem = null;
    target.recyclerViewAnexos = null;

    // Removing the listener drops the button's hold on the activity through the anonymous class.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
