/*
 * Checks whether a company email is already registered. validarEmail requires a non-empty,
 * well-formed address, then checkEmpregador runs the lookup in a loading task and stores the
 * result in the check field, which onSuccess reads. A registered email offers a password reset
 * through requestPassword or clears the field. An unregistered email, a null result, or a lookup
 * error all save the typed email to SharedPreferencesTangerino, open CadastrarEmpresaActivity and
 * finish this screen.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.wsclient.dto.CheckEmpregadorDTO;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Activity para validar se a empresa já possui cadastro no tangerino
 */
public class ValidarEmpresaActivity extends BaseActivity {

    @Inject
    protected EmpregadorBusiness empregadorBusiness;

    @BindView(R.id.email_empresa)
    protected TextInputLayout emailEmpresa;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Assigned in the run of checkEmpregador and read in its onSuccess, and null until a lookup
     * result is assigned.
     */
    CheckEmpregadorDTO check;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_validar_empresa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The title is blanked and the up arrow enabled only when setting the toolbar produced an
        // action bar.
        if (getSupportActionBar() != null) {
            setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        enableBackButtonActionBar();

    }

    @OnClick(R.id.bt_continuar)
    public void validarEmail() {
        emailEmpresa.getEditText().getText().toString();
        // An empty field shows an alert and marks the field with an error. A malformed address
        // only shows an alert, so any earlier field error stays in place.
        if (emailEmpresa.getEditText().getText().toString().isEmpty()) {
            Utils.showAlert(this, getString(R.string.validar_empresa_email));
            emailEmpresa.setError(getString(R.string.validar_empresa_email));
        } else if (!Utils.isEmailValid(emailEmpresa.getEditText().getText().toString())) {
            Utils.showAlert(this, getString(R.string.validar_empresa_email_valido));
        } else {
            checkEmpregador();

        }
    }

    private void checkEmpregador() {
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                // Reads the email from the field again when the task runs, not from the value
                // validarEmail checked.
                check = empregadorBusiness.checkIsRegistrado(emailEmpresa.getEditText().getText().toString());

            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                // A null result skips both registered branches and falls through to the same
                // sign-up path as an unregistered email.
                if (check != null) {
                    if (check.isRegistrado()) {

                        // The first listener starts the password reset, and the second empties the
                        // email field so another address can be typed.
                        Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.valida_empregador_finded), getString(R.string.erro_user_exist),
                                getString(R.string.recover_password), getString(R.string.proceed), (dialog, which) -> {
                                    requestPassword();
                                }, (dialogInterface, i) -> {
                                    emailEmpresa.getEditText().setText("");
                                });

                    } else {
                        //abrir proxima tela
                        Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.validacao_empregador_sucess), (dialog, which) -> {
                            // The email is read from the field when the dialog button is clicked
                            // and saved before CadastrarEmpresaActivity starts.
                            SharedPreferencesTangerino.getInstance().setEmailCadastro(emailEmpresa.getEditText().getText().toString());
                            startActivity(new Intent(ValidarEmpresaActivity.this, CadastrarEmpresaActivity.class));
                            finish();
                        });
                    }
                } else {
                    Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.general_erro_de_validacao), (dialog, which) -> {
                        SharedPreferencesTangerino.getInstance().setEmailCadastro(emailEmpresa.getEditText().getText().toString());
                        startActivity(new Intent(ValidarEmpresaActivity.this, CadastrarEmpresaActivity.class));
                        finish();
                    });
                }
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // A failed lookup is handled like an unregistered email and still leads to
                // sign-up.
                Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.general_erro_de_validacao), (dialog, which) -> {
                    SharedPreferencesTangerino.getInstance().setEmailCadastro(emailEmpresa.getEditText().getText().toString());
                    startActivity(new Intent(ValidarEmpresaActivity.this, CadastrarEmpresaActivity.class));
                    finish();
                });
            }
        }, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen, and the event is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void requestPassword() {
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {

                // Requests the reset for whatever email the field holds when the task runs.
                empregadorBusiness.recoverPasswordEmpregador(emailEmpresa.getEditText().getText().toString());

            }

            @Override
            public void onSuccess() {
                super.onSuccess();

                // The screen closes only after the success alert is acknowledged. On error it
                // stays open and shows a connection message.
                Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.sucesso_recover_password), (dialog, which) -> {
                    finish();
                });
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                Utils.showAlert(ValidarEmpresaActivity.this, getString(R.string.general_erro_de_conexao));
            }
        });
    }

}
