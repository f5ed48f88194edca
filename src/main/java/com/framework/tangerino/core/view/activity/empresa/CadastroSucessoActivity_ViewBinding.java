/*
 * Connects CadastroSucessoActivity to its layout. The constructor assigns four text views to the
 * activity's fields by id and wires three buttons to startAction, cadastrarFuncionario and share
 * through debounced click listeners. unbind nulls those fields and removes the listeners, and it
 * can succeed only once per instance.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class CadastroSucessoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind clears it, and that cleared value is how a repeated unbind is
     * detected.
     */
    private CadastroSucessoActivity target;

    /**
     * Button views are held only so unbind can detach their listeners.
     */
    private View viewBtnComecarUsar;

    private View viewBtnCadastrarFuncionarios;

    private View viewShare;

    public CadastroSucessoActivity_ViewBinding(CadastroSucessoActivity target) {
        // Uses the window's decor view as the root, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public CadastroSucessoActivity_ViewBinding(final CadastroSucessoActivity target, View source) {
        this.target = target;

        View view;
        target.txtCodigoEmpregador = Utils.findRequiredViewAsType(source, R.id.txtCodigoEmpregador, "field 'txtCodigoEmpregador'", TextView.class);
        // The view with id txtPinFuncionario is assigned to the field pinFuncionario; the quoted
        // name appears in the error if the lookup fails.
        target.pinFuncionario = Utils.findRequiredViewAsType(source, R.id.txtPinFuncionario, "field 'pinFuncionario'", TextView.class);
        target.txtAcessoWeb = Utils.findRequiredViewAsType(source, R.id.txtAcessoWeb, "field 'txtAcessoWeb'", TextView.class);
        target.txtCredenciais = Utils.findRequiredViewAsType(source, R.id.txtCredenciais, "field 'txtCredenciais'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnComecarUsar, "method 'startAction'");
        viewBtnComecarUsar = view;
        // Debouncing drops a click that follows another too closely, so one tap opens a single
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startAction(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCadastrarFuncionarios, "method 'cadastrarFuncionario'");
        viewBtnCadastrarFuncionarios = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cadastrarFuncionario();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'share'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        CadastroSucessoActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCodigoEmpregador = null;
        target.pinFuncionario = null;
        target.txtAcessoWeb = null;
        target.txtCredenciais = null;

        // Each listener is removed before its view reference is dropped, so no button keeps
        // calling into the unbound activity.
        viewBtnComecarUsar.setOnClickListener(null);
        viewBtnComecarUsar = null;
        viewBtnCadastrarFuncionarios.setOnClickListener(null);
        viewBtnCadastrarFuncionarios = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
