/*
 * Looks up the message list's RecyclerView and empty-state TextView by id in a root view, assigns
 * them into the activity's fields, and clears them on unbind. With only the activity given, the
 * window's decor view is the root, so the layout must already be set.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class ListaMensagensActivity_ViewBinding implements Unbinder {
  private ListaMensagensActivity target;

  @UiThread
  public ListaMensagensActivity_ViewBinding(ListaMensagensActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListaMensagensActivity_ViewBinding(ListaMensagensActivity target, View source) {
    this.target = target;

    target.recyclerViewMensagens = Utils.findRequiredViewAsType(source, R.id.recyclerViewMensagens, "field 'recyclerViewMensagens'", RecyclerView.class);
    target.textViewMensagem = Utils.findRequiredViewAsType(source, R.id.textViewMensagem, "field 'textViewMensagem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaMensagensActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    this.target = null;

    target.recyclerViewMensagens = null;
    target.textViewMensagem = null;
  }
}
