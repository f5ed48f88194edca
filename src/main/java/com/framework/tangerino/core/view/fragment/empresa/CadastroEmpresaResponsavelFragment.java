/*
 * Collects the full name of the company's responsible person and passes it to the host Activity
 * through OnFragmentInteractionListener. The host must implement that interface, which onAttach
 * checks and onDetach clears. A click on continuar runs validate, which only requires a non-empty
 * name, and onContinue then forwards the raw text.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.util.FocusChangeListener;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaResponsavelFragment extends BaseFragment {

    @BindView(R.id.txtNomeResponsavel)
    protected TextView txtNomeResponsavel;

    @BindView(R.id.nomeCompleto_inputLayout)
    protected TextInputLayout nomeCompletoInputLayout;

    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onResponsableSubmitted(String responsable);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cadastro_empresa_responsavel;
    }

    @Override
    protected void onBindView(View view) {
        txtNomeResponsavel.setOnFocusChangeListener(new FocusChangeListener());
    }

    @OnClick(R.id.continuar)
    public void continuar() {
        // Nothing is sent when validate fails, because it has already shown the error and focused
        // the field.
        if (validate()) {
            onContinue(txtNomeResponsavel.getText().toString());
        }

    }

    public void onContinue(String responsavel) {
        // mListener is null after onDetach, so a click that arrives then is ignored.
        if (mListener != null) {
            mListener.onResponsableSubmitted(responsavel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement the interface; any other host fails with a
        // RuntimeException at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private boolean validate() {
        boolean validate = false;
        // Only emptiness is checked, so a name made only of spaces passes and is forwarded
        // unchanged.
        if (txtNomeResponsavel.getText().toString().isEmpty()) {
            nomeCompletoInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_nome));
            txtNomeResponsavel.requestFocus();
            iniciaAnimacao(600, Techniques.Shake, nomeCompletoInputLayout, 0);
        } else {
            validate = true;
            nomeCompletoInputLayout.setError(null);
        }
        return validate;
    }

}
