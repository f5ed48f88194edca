/*
 * Collects a new employee's name, email, job title and optional photo, then registers the employee
 * and opens the success screen. Tapping the photo container starts the camera through CameraUtils.
 * The camera result returns an attachment id, which loadFotoFuncionario uses after an attachment
 * sync to show the picture and keep its remote URL in imagePath. Tapping the finish button runs
 * validate and then cadastrar. cadastrar sends the fields, imagePath and the employer code from
 * the launching intent to FuncionarioBusiness on a task. The returned PIN, the name, the
 * attachment id and the incoming extras go on to CadastroFuncionarioSucessoActivity.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CadastroFuncionarioActivity extends BaseActivity {


    @BindView(R.id.imgPhoto)
    protected CircleImageView imgPhoto;
    @BindView(R.id.txtNome)
    protected EditText txtNome;
    @BindView(R.id.nome_inputLayout)
    protected TextInputLayout nomeinputLayout;
    @BindView(R.id.txtEmail)
    protected EditText txtEmail;
    @BindView(R.id.txtCargo)
    protected EditText txtCargo;
    @BindView(R.id.email_inputLayout)
    protected TextInputLayout emailinputLayout;


    /**
     * Request code declared here, but the camera result is matched against
     * CameraUtils.REQUEST_CAPTURE instead of this value.
     */
    public static int PICTURE_REQUEST = 200;
    /**
     * Remote URL of the photo attachment, set only once loadFotoFuncionario finds the attachment;
     * while no photo has been loaded it stays null and is passed as null to createNewFuncionario.
     */
    private String imagePath;


    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @Inject
    private SyncBusiness syncBusiness;

    /**
     * Last attachment id returned by the camera, stored even when it is -1, and forwarded as a
     * string to the success screen.
     */
    private long idAnex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent, hence the null check; the up arrow enabled here is handled
        // in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setElevation(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the photo capture, carrying the id of the stored attachment
        if (resultCode == Activity.RESULT_OK && requestCode == CameraUtils.REQUEST_CAPTURE && data != null) {
            // -1 is the fallback when the extra is missing; it is still copied into idAnex but
            // stops the photo from being loaded.
            long idAnexo = data.getLongExtra("action.name.id", -1);
            idAnex = idAnexo;
            if (idAnexo != -1) {
                loadFotoFuncionario(idAnexo);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void loadFotoFuncionario(Long idAnexo) {
        showLoading(null);
        // The attachment sync runs in run(), and the attachment is looked up only in onSuccess,
        // after that call has returned; the local URL feeds Glide while the remote URL is what
        // gets sent with the registration.
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                super.run();
                syncBusiness.syncAnexo(null);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                Anexo anexo = anexoBusiness.findAnexoById(idAnexo);
                // When the lookup returns null, the image and imagePath keep their previous
                // values.
                if (anexo != null) {
                    Glide.with(CadastroFuncionarioActivity.this)
                            .load(anexo.getUrlLocal())
                            .thumbnail(.5f)
                            .into(imgPhoto);
                    imagePath = anexo.getUrl();
                }
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the form without registering anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.containerImgFuncionario)
    public void tirarFoto() {
        // The result of this capture arrives in onActivityResult with request code
        // CameraUtils.REQUEST_CAPTURE.
        CameraUtils.captureImageWithPermission(this, true, true);

    }

    @OnClick(R.id.btnConcluir)
    public void concluir() {
        if (validate()) {
            cadastrar();
        }
    }

    private void cadastrar() {

        // pin is filled in run() and read in onSuccess; a null pin leaves the user on this form
        // with no message shown.
        executeTask(new LoadingTaskExecutor() {

            private String pin;

            public void run() {
                pin = funcionarioBusiness.createNewFuncionario(txtNome.getText().toString(), txtEmail.getText().toString(), imagePath,
                        txtCargo.getText().toString(), getIntent().getStringExtra("action.name.nome.codigo.empregador"));
            }

            @Override
            public void onSuccess() {
                if (pin != null) {
                    // The responsible PIN and employer code are passed along so the success screen
                    // can start another registration for the same employer.
                    Intent intent = new Intent(CadastroFuncionarioActivity.this, CadastroFuncionarioSucessoActivity.class);
                    intent.putExtra("action.name.nome.pin.resonsavel", getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
                    intent.putExtra("action.name.nome.codigo.empregador", getIntent().getStringExtra("action.name.nome.codigo.empregador"));
                    intent.putExtra("action.name.nome.pin", pin);
                    intent.putExtra("action.name.nome", txtNome.getText().toString());
                    intent.putExtra("action.anexo.id", String.valueOf(idAnex));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The failure alert reuses a message string from the employer registration screen.
                Utils.showAlert(context, getResources().getString(R.string.activity_registro_empregador_mensagem_erro_cadastro));
            }

            @Override
            public void onFinally() {
            }
        });
    }

    private boolean validate() {
        // Name is required; email is optional but, when filled, must pass Utils.isEmailValid, so
        // an empty email passes and "abc" fails; job title is not checked.
        if (txtNome.getText().toString().isEmpty()) {
            nomeinputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_nome));
            txtNome.requestFocus();
            return false;
        }
        if (!txtEmail.getText().toString().isEmpty()
                && !Utils.isEmailValid(txtEmail.getText().toString())) {
            emailinputLayout.setError(getResources().getString(R.string.activity_registro_empregador_mensagem_erro_email_invalido));
            txtEmail.requestFocus();
            return false;
        }

        return true;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cadastro_funcionario;
    }
}
