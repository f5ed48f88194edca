/*
 * Connects CadastroFuncionarioSucessoActivity to its layout. The constructor assigns the image and
 * two text views to the activity's fields by id and wires three buttons to startAction,
 * cadastrarFuncionario and share through debounced click listeners. unbind nulls the fields and
 * removes those listeners, and it works only once per instance.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CadastroFuncionarioSucessoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind nulls it, and that null is how a repeated unbind is detected.
     */
    private CadastroFuncionarioSucessoActivity target;

    /**
     * Button views are kept only so unbind can detach their listeners.
     */
    private View viewBtnComecarUsar;

    private View viewBtnCadastrarFuncionarios;

    private View viewShare;

    public CadastroFuncionarioSucessoActivity_ViewBinding(CadastroFuncionarioSucessoActivity target) {
        // Searches the window's decor view, so this must run after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CadastroFuncionarioSucessoActivity_ViewBinding(final CadastroFuncionarioSucessoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is missing or the view has an
        // unexpected type.
        target.imagem = Utils.findRequiredViewAsType(source, R.id.imagem, "field 'imagem'", CircleImageView.class);
        target.txtPinFuncionario = Utils.findRequiredViewAsType(source, R.id.txtPinFuncionario, "field 'txtPinFuncionario'", TextView.class);
        target.txtNome = Utils.findRequiredViewAsType(source, R.id.txtNome, "field 'txtNome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnComecarUsar, "method 'startAction'");
        viewBtnComecarUsar = view;
        // Only startAction takes the clicked view as an argument; the other two handlers take no
        // arguments.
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
        CadastroFuncionarioSucessoActivity target = this.target;
        // Throws on a second call because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagem = null;
        target.txtPinFuncionario = null;
        target.txtNome = null;

        // Detaching the listeners stops the buttons from calling into the activity once it is
        // unbound.
        viewBtnComecarUsar.setOnClickListener(null);
        viewBtnComecarUsar = null;
        viewBtnCadastrarFuncionarios.setOnClickListener(null);
        viewBtnCadastrarFuncionarios = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
