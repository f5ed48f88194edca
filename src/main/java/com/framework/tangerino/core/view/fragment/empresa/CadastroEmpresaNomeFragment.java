/*
 * Collects the company name, employee-count range and phone number in a company sign-up step and
 * passes them to the hosting Activity. onBindView fills the spinner, sets the heading and moves
 * focus from the area-code field to the phone field once two characters are typed. The spinner
 * listener keeps funcionarios in step with the current selection. On continuar, validate checks
 * the name, the employee range, the area code and the phone in that order. onContinue then
 * forwards the name, the mapped range code and the area code joined to the phone number to the
 * listener captured in onAttach.
 */
package com.framework.tangerino.core.view.fragment.empresa;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.util.FocusChangeListener;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class CadastroEmpresaNomeFragment extends BaseFragment {

    @BindView(R.id.txtNome)
    protected EditText txtNome;

    @BindView(R.id.nome_inputLayout)
    protected TextInputLayout nomeInputLayout;

    @BindView(R.id.ddd_inputLayout)
    protected TextInputLayout dddInputLayout;

    @BindView(R.id.telefone_inputLayout)
    protected TextInputLayout telefoneInputLayout;

    @BindView(R.id.spinnerNumeroFuncionarios)
    protected Spinner spinnerNumeroFuncionarios;

    @BindView(R.id.txtDdd)
    protected TextView txtDdd;

    @BindView(R.id.txtTelefone)
    protected TextView txtTelefone;

    @BindView(R.id.txtTextoContato)
    protected TextView txtTextoContato;

    /**
     * Starts as an empty string so onBindView formats the heading even if setNome was never
     * called.
     */
    private String nome = "";
    /**
     * Holds the code for the selected spinner row; only the spinner's selection listener sets it.
     */
    private String funcionarios;
    private OnFragmentInteractionListener mListener;

    /**
     * Maps spinner positions to the codes sent to the host: position 0 gives "", which validate
     * rejects, and position 3 gives "ATE_50". Its order must match the entries of
     * R.array.numero_funcionarios.
     */
    private String[] arrayFuncionariosResonse = {"", "ATE_10", "ATE_20", "ATE_50", "ATE_100", "ATE_500", "MAIS_500"};

    public interface OnFragmentInteractionListener {
        void onNameSubmitted(String nome, String funcionarios, String telefone);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cadastro_empresa_nome;
    }

    @Override
    protected void onBindView(View view) {
        configuraSpinnerFuncionarios();

        if (nome != null) {
            String texto = String.format(getString(R.string.cadastro_empresa_contato_text), nome);
            txtTextoContato.setText(texto);
        }
        txtNome.setOnFocusChangeListener(new FocusChangeListener());
        txtDdd.setOnFocusChangeListener(new FocusChangeListener());
        txtTelefone.setOnFocusChangeListener(new FocusChangeListener());

        txtDdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is on exact length, so focus jumps to the phone field whenever the
                // area code reaches two characters, including after it was edited back down to
                // two.
                if (editable.length() == 2) {
                    txtTelefone.requestFocus();
                }
            }
        });
    }

    @OnClick(R.id.continuar)
    public void continuar() {
        if (validate()) {
            // The phone number is sent as the area code followed by the number with no separator:
            // "11" and "98765432" become "1198765432".
            onContinue(txtNome.getText().toString(), funcionarios, txtDdd.getText().toString().concat(txtTelefone.getText().toString()));
        }
    }

    public void onContinue(String nome, String funcionarios, String telefone) {
        if (mListener != null) {
            mListener.onNameSubmitted(nome, funcionarios, telefone);
        }
    }

    /**
     * Writes to txtTextoContato directly, so it expects the view to be bound already; a value
     * stored earlier is still used by onBindView.
     */
    public void setNome(String nome) {
        this.nome = nome;

        String texto = String.format(getString(R.string.cadastro_empresa_contato_text), nome);
        txtTextoContato.setText(texto);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        if (txtNome.getText().toString().isEmpty()) {
            nomeInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_nome));
            txtNome.requestFocus();
            iniciaAnimacao(600, Techniques.Shake, nomeInputLayout, 0);
        } else {
            nomeInputLayout.setError(null);
            // An empty range code, which comes from spinner position 0, or the text "Selecione"
            // shows an alert through Utils.showAlert instead of an error on a field.
            if (funcionarios.equals("Selecione") || funcionarios.isEmpty()) {
                Utils.showAlert(context, getResources().getString(R.string.activity_registro_empregador_mensagem_erro_numero_funcionarios));
            } else if (txtDdd.getText().toString().isEmpty() || txtDdd.getText().toString().length() < 2 || convertToInt(txtDdd.getText().toString()) == 0) {
                dddInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_ddd));
                iniciaAnimacao(200, Techniques.Shake, dddInputLayout, 0);
                txtDdd.requestFocus();
            } else {
                dddInputLayout.setError(null);
                // The phone number needs at least eight characters, so "1234567" fails and
                // "12345678" passes; unlike the area code, its content is not parsed.
                if (txtTelefone.getText().toString().isEmpty() || txtTelefone.getText().length() < 8) {
                    telefoneInputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_telefone));
                    txtTelefone.requestFocus();
                    iniciaAnimacao(200, Techniques.Shake, telefoneInputLayout, 0);
                } else {
                    telefoneInputLayout.setError(null);
                    validate = true;
                }
            }
        }
        return validate;
    }

    /**
     * Returns 0 for any string that Integer.parseInt rejects, so text that is not a number fails
     * the area-code check the same way a literal zero does.
     */
    private int convertToInt(String string) {
        int convertido = 0;
        try {
            convertido = Integer.parseInt(string);
        } catch (Exception e) {
            // not a number: treated as 0
        }
        return convertido;
    }

    /**
     * Loads the entries from R.array.numero_funcionarios, and the selection listener uses the
     * position as an index into arrayFuncionariosResonse. Every position must therefore stay below
     * that array's seven entries.
     */
    private void configuraSpinnerFuncionarios() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.numero_funcionarios, R.layout.spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNumeroFuncionarios.setAdapter(adapter);
        spinnerNumeroFuncionarios.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                funcionarios = arrayFuncionariosResonse[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }
}
