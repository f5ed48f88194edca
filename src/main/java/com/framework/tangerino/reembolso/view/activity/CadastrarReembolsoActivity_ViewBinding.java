/*
 * Connects CadastrarReembolsoActivity to its layout. The constructor looks up each view by id,
 * assigns it to the activity's field and installs click listeners that forward to the activity's
 * handlers; unbind reverses all of this. The one-argument constructor searches the window's decor
 * view. Views with a listener are also kept in private fields, so unbind can detach them after
 * clearing the activity's fields.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class CadastrarReembolsoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already released, and a second
   * unbind throws.
   */
  private CadastrarReembolsoActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; btnAttach and btnCamera have
   * no field on the activity.
   */
  private View viewTextViewData;
  private View viewImageViewFoto;
  private View viewRemoverComprovante;
  private View viewButtonSalvar;
  private View viewBtnAttach;
  private View viewBtnCamera;

  public CadastrarReembolsoActivity_ViewBinding(CadastrarReembolsoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CadastrarReembolsoActivity_ViewBinding(final CadastrarReembolsoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout and names the field in its
    // message, so a missing view fails at bind time rather than later as a null field.
    target.editTextValor = Utils.findRequiredViewAsType(source, R.id.editTextValor, "field 'editTextValor'", EditText.class);
    target.editTextDescricao = Utils.findRequiredViewAsType(source, R.id.editTextDescricao, "field 'editTextDescricao'", EditText.class);
    target.viewAnexo = Utils.findRequiredView(source, R.id.viewAnexo, "field 'viewAnexo'");
    view = Utils.findRequiredView(source, R.id.textViewData, "field 'textViewData' and method 'onClickData'");
    target.textViewData = Utils.castView(view, R.id.textViewData, "field 'textViewData'", TextView.class);
    viewTextViewData = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so
    // rapid repeated taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickData();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewFoto, "field 'imageViewFoto' and method 'onClickImageView'");
    target.imageViewFoto = Utils.castView(view, R.id.imageViewFoto, "field 'imageViewFoto'", ImageView.class);
    viewImageViewFoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageView();
      }
    });
    target.viewData = Utils.findRequiredView(source, R.id.viewData, "field 'viewData'");
    view = Utils.findRequiredView(source, R.id.removerComprovante, "field 'removerComprovante' and method 'onClickRemove'");
    target.removerComprovante = Utils.castView(view, R.id.removerComprovante, "field 'removerComprovante'", Button.class);
    viewRemoverComprovante = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSalvar, "field 'buttonSalvar' and method 'onClickSave'");
    target.buttonSalvar = Utils.castView(view, R.id.buttonSalvar, "field 'buttonSalvar'", Button.class);
    viewButtonSalvar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // These two ids only carry click handlers; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.btnAttach, "method 'onClickAttach'");
    viewBtnAttach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttach();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickCamera'");
    viewBtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
  }

  @Override
  public void unbind() {
    CadastrarReembolsoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextValor = null;
    target.editTextDescricao = null;
    target.viewAnexo = null;
    target.textViewData = null;
    target.imageViewFoto = null;
    target.viewData = null;
    target.removerComprovante = null;
    target.buttonSalvar = null;

    // Removing the listeners drops their references to the activity held by views that may outlive
    // it.
    viewTextViewData.setOnClickListener(null);
    viewTextViewData = null;
    viewImageViewFoto.setOnClickListener(null);
    viewImageViewFoto = null;
    viewRemoverComprovante.setOnClickListener(null);
    viewRemoverComprovante = null;
    viewButtonSalvar.setOnClickListener(null);
    viewButtonSalvar = null;
    viewBtnAttach.setOnClickListener(null);
    viewBtnAttach = null;
    viewBtnCamera.setOnClickListener(null);
    viewBtnCamera = null;
  }
}
