/*
 * Collects the contact email and password in a company sign-up step and hands them to the hosting
 * Activity. The host must implement OnFragmentInteractionListener, which is captured in onAttach
 * and cleared in onDetach. onBindView fills the heading text and prefills the email from
 * SharedPreferencesTangerino. A click on continuar runs validate, which checks the fields in a
 * fixed order and marks only the first one that fails. On success onContinue forwards the raw text
 * of both fields to the listener, and setEmpresa refreshes the heading from the responsible
 * person's name.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.util.FocusChangeListener;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaContatoFragment extends BaseFragment {

    @BindView(R.id.txtEmail)
    protected TextView txtEmail;

    @BindView(R.id.email_inputLayout)
    protected TextInputLayout emailInputLayout;

    @BindView(R.id.txtSenha)
    protected TextView txtSenha;

    @BindView(R.id.senha_inputLayout)
    protected TextInputLayout senhaInputLayout;

    @BindView(R.id.txtTextoContato)
    protected TextView txtTextoContato;

    private OnFragmentInteractionListener mListener;

    /**
     * These start as empty strings rather than null, so the null check in onBindView passes and
     * the heading is formatted even if setEmpresa was never called.
     */
    private String responsavel = "";
    private String empresa = "";

    public interface OnFragmentInteractionListener {
        void onContactSubmitted(String email, String senha);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cadastro_empresa_contato;
    }

    @Override
    protected void onBindView(View view) {
        if (responsavel != null && empresa != null) {
            // Only responsavel is formatted into the template; empresa takes part only in the null
            // check.
            String texto = String.format(getString(R.string.cadastro_empresa_contato_texto), responsavel);
            txtTextoContato.setText(texto);
        }
        txtEmail.setOnFocusChangeListener(new FocusChangeListener());
        txtSenha.setOnFocusChangeListener(new FocusChangeListener());

        // Prefills the email stored in SharedPreferencesTangerino; an empty stored value leaves
        // the field as the layout defines it.
        if (!SharedPreferencesTangerino.getInstance().getEmailCadastro().isEmpty())
            txtEmail.setText(SharedPreferencesTangerino.getInstance().getEmailCadastro());
    }

    @OnClick(R.id.continuar)
    public void continuar() {
        // When validation fails nothing is sent, because validate has already shown the error and
        // moved focus to the field.
        if (validate()) {
            onContinue(txtEmail.getText().toString(), txtSenha.getText().toString());
        }
    }

    public void onContinue(String email, String senha) {
        // mListener is null after onDetach, so a click that arrives then is dropped instead of
        // reaching a detached host.
        if (mListener != null) {
            mListener.onContactSubmitted(email, senha);
        }
    }

    /**
     * Stores both values and refreshes the heading at once by writing to txtTextoContato, so it
     * expects the view to be bound already; values stored earlier are still picked up by
     * onBindView.
     */
    public void setEmpresa(String responsavel, String empresa) {
        this.responsavel = responsavel;
        this.empresa = empresa;
        if (responsavel != null && empresa != null) {
            String texto = String.format(getString(R.string.cadastro_empresa_contato_texto), responsavel);
            txtTextoContato.setText(texto);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement the interface; any other host fails immediately with a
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

    /**
     * Checks run in this order: email empty, email format, password empty, password length. The
     * first failure sets its layout error, focuses the field, starts a Shake animation through the
     * base class's iniciaAnimacao and returns false.
     */
    private boolean validate() {
        boolean validate = false;
        if (txtEmail.getText().toString().isEmpty()) {
            emailInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_email));
            txtEmail.requestFocus();
            iniciaAnimacao(600, Techniques.Shake, emailInputLayout, 0);
        } else {
            boolean v = Utils.isEmailValid(txtEmail.getText().toString());
            if (v) {
                // The email error is cleared only once the email passes, so an earlier error stays
                // visible while the email is still invalid.
                emailInputLayout.setError(null);
                if (txtSenha.getText().toString().isEmpty()) {
                    senhaInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_senha));
                    txtSenha.requestFocus();
                    iniciaAnimacao(600, Techniques.Shake, senhaInputLayout, 0);
                } else if (txtSenha.getText().length() < 5) {
                    senhaInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_senha_pequena));
                    txtSenha.requestFocus();
                    iniciaAnimacao(600, Techniques.Shake, senhaInputLayout, 0);
                } else {
                    senhaInputLayout.setError(null);
                    validate = true;
                }
            } else {
                emailInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_email_invalido));
                txtEmail.requestFocus();
                iniciaAnimacao(600, Techniques.Shake, emailInputLayout, 0);
            }
        }

        return validate;
    }
}
