/*
 * Connects CadastroFuncionarioActivity to its layout. The constructor looks up each view by id in
 * the given root, assigns it to the matching activity field, and attaches click listeners that
 * call tirarFoto and concluir. unbind reverses this by nulling the fields and removing the
 * listeners, and it can succeed only once per instance.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CadastroFuncionarioActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private CadastroFuncionarioActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewContainerImgFuncionario;

    private View viewBtnConcluir;

    public CadastroFuncionarioActivity_ViewBinding(CadastroFuncionarioActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CadastroFuncionarioActivity_ViewBinding(final CadastroFuncionarioActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // description string names the field in that error.
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", CircleImageView.class);
        target.txtNome = Utils.findRequiredViewAsType(source, R.id.txtNome, "field 'txtNome'", EditText.class);
        target.nomeinputLayout = Utils.findRequiredViewAsType(source, R.id.nome_inputLayout, "field 'nomeinputLayout'", TextInputLayout.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
        target.txtCargo = Utils.findRequiredViewAsType(source, R.id.txtCargo, "field 'txtCargo'", EditText.class);
        target.emailinputLayout = Utils.findRequiredViewAsType(source, R.id.email_inputLayout, "field 'emailinputLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.containerImgFuncionario, "method 'tirarFoto'");
        viewContainerImgFuncionario = view;
        // The debouncing listener ignores a click arriving right after another, so a double tap
        // does not start two captures or two registrations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tirarFoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConcluir, "method 'concluir'");
        viewBtnConcluir = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.concluir();
            }
        });
    }

    @Override
    public void unbind() {
        CadastroFuncionarioActivity target = this.target;
        // A second call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhoto = null;
        target.txtNome = null;
        target.nomeinputLayout = null;
        target.txtEmail = null;
        target.txtCargo = null;
        target.emailinputLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewContainerImgFuncionario.setOnClickListener(null);
        viewContainerImgFuncionario = null;
        viewBtnConcluir.setOnClickListener(null);
        viewBtnConcluir = null;
    }
}
