/*
 * Binds GrupoTrabalhoActivity's views into its fields and wires the search button to onSearch;
 * unbind undoes both. Every lookup is required, so a missing id or a wrong view type fails during
 * construction. The click listener is a debouncing one, so rapid repeated taps do not each start a
 * search. Calling unbind twice throws.
 */
package com.framework.tangerino.grupoTrabalho;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class GrupoTrabalhoActivity_ViewBinding implements Unbinder {
  private GrupoTrabalhoActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnSearchView;

  public GrupoTrabalhoActivity_ViewBinding(GrupoTrabalhoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrupoTrabalhoActivity_ViewBinding(final GrupoTrabalhoActivity target, View source) {
    this.target = target;

    target.recyclerGrupoTrabalho = Utils.findRequiredViewAsType(source, R.id.recyclerViewGrupoTrabalho, "field 'recyclerGrupoTrabalho'", RecyclerView.class);
    target.textViewMensagem = Utils.findRequiredViewAsType(source, R.id.textViewMensagem, "field 'textViewMensagem'", TextView.class);
    target.layerPesquisa = Utils.findRequiredViewAsType(source, R.id.containerPesquisa, "field 'layerPesquisa'", RelativeLayout.class);
    target.noIntenet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noIntenet'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editTextView, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearch'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    GrupoTrabalhoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGrupoTrabalho = null;
    target.textViewMensagem = null;
    target.layerPesquisa = null;
    target.noIntenet = null;
    target.editText = null;

    // Removing the listener drops its reference to the activity.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
