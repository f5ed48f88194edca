/*
 * Lets the user enter a five-character employer code, look the employer up online, store and
 * select it, then sync its data. Tapping the button first goes through the storage permission
 * check, which leads to buscaEmpregador. A successful lookup runs sincronizaEmpregador as a second
 * task. The empregadorDTO and empregador fields carry data from one step to the next. The lookup
 * task writes the DTO, its onSuccess builds and saves the entity, and the sync task selects that
 * entity and later passes it on.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.dto.EmpregadorDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.android.material.textfield.TextInputLayout;

public class CodigoEmpregadorActivity extends BaseActivity {
    @BindView(R.id.txtCodigoEmpregador)
    protected EditText txtCodigoEmpregador;
    @BindView(R.id.codigoEmpregador_inputLayout)
    protected TextInputLayout codigoEmpregadorInputLayout;
    @BindView(R.id.container_one)
    protected LinearLayout containerOne;
    @BindView(R.id.container_two)
    protected LinearLayout containerTwo;
    @Inject
    private SyncBusiness sincronizacaoBusiness;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    /**
     * Shake animation played on the code field when the code length is wrong; it is loaded once in
     * onCreate.
     */
    private Animation shake;
    private Empregador empregador;
    /**
     * Result of the most recent lookup; null after a lookup means no employer matched the code.
     */
    private EmpregadorDTO empregadorDTO = null;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_codigo_empregador;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Needs the bound containers, so it must run after super.onCreate has set up the layout
        // and bindings.
        changeContainerSizes();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the lookup only when the first returned permission is storage and it was
        // granted; any other result just goes on to the superclass.
        if (grantResults.length > 0 && permissions.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            buscaEmpregador();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.buttonEntrar)
    public void onClickEntrar(View view) {
        // Every tap passes through the storage permission check before any network call.
        validaPermissao();
    }

    public void naoTenhoCodigoInfo(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ajuda.example/administrador/como-visualizar-o-codigo-do-empregador"));
        startActivity(intent);
    }

    private void changeContainerSizes() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Takes 150 px off the screen height and gives each container half of the rest; on a 1920
        // px tall screen each gets (1920 - 150) / 2 = 885 px.
        int alturaTela = metrics.heightPixels - 150;
        int larguraTela = metrics.widthPixels;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerOne.getLayoutParams();
        params.height = alturaTela / 2;
        params.width = larguraTela;
        containerOne.setLayoutParams(params);
        // Both containers receive the same LayoutParams instance, so they end up with the same
        // width and height.
        containerTwo.setLayoutParams(params);
    }

    private void validaPermissao() {
        CameraUtils.verificaPermissaoStorage(this, () -> {
            buscaEmpregador();
            // The callback type needs a return value, so the lambda returns null after starting
            // the lookup.
            return null;
        });
    }

    private void buscaEmpregador() {
        if (Utils.isDeviceOnline(this)) {
            // The raw text must be exactly 5 characters with no trimming: "AB123" passes, while
            // "AB12" or "AB123 " fails and shows the invalid-code error.
            if (txtCodigoEmpregador.getText().toString().length() == 5) {
                // Esconde o teclado antes de buscar o empregador
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                executeTask(new LoadingTaskExecutor() {
                    @Override
                    public void run() {
                        // Stores the lookup in a field so that onSuccess can read it after the
                        // task ends.
                        empregadorDTO = empregadorBusiness.findEmpregadorByCode(txtCodigoEmpregador.getText().toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logTangerinoBusiness.logError(LogTipo.EMPREGADOR, throwable, null, "CodigoEmpregadorActivity :: buscaEmpregador");
                        Utils.showAlert(context, getResources().getString(R.string.general_erro_codigo_empregador));
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess() {
                        // A null DTO means no match and gets its own message, unlike thrown
                        // errors, which use the generic employer error.
                        if (empregadorDTO != null) {
                            try {
                                // Clears the last employee sync marker before saving. The lookup
                                // uses the code as typed, but the stored entity gets it
                                // upper-cased: "ab123" is saved as "AB123".
                                SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);
                                empregador = new Empregador(empregadorDTO, txtCodigoEmpregador.getText().toString().toUpperCase());
                                empregadorBusiness.createOrUpdate(empregador);
                                sincronizaEmpregador();
                            } catch (Exception e) {
                                // Failures while building or saving the entity are logged at info
                                // level with the DTO text and the exception message, and the sync
                                // does not start.
                                String mensagem = "Erro ao tentar carregar dados do empregador: " + empregadorDTO.toString();
                                mensagem += " ";
                                mensagem += " Gerou a exceção: " + e.getMessage();
                                logTangerinoBusiness.logInfo(LogTipo.EMPREGADOR, mensagem, "CodigoEmpregadorActivity :: buscaEmpregador");
                                Utils.showAlert(context, getResources().getString(R.string.general_erro_codigo_empregador));
                            }
                        } else {
                            Utils.showAlert(context, getResources().getString(R.string.activity_codigo_empregador_mensagem_erro));
                        }
                        // Called on every path, after any alert has been shown.
                        super.onSuccess();
                    }
                });
            } else {
                codigoEmpregadorInputLayout.setError(getString(R.string.activity_pin_mensagem_codigo_invalido));
                txtCodigoEmpregador.startAnimation(shake);
                txtCodigoEmpregador.requestFocus();
            }
        } else {
            Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
        }
    }

    public void sincronizaEmpregador() {
        executeTask(new LoadingTaskExecutor() {

            @Override
            public void run() {
                super.run();
                // Selects the new employer and removes the logged employee before the sync, and
                // resets the sync marker again, so the sync starts from a clean state.
                empregadorBusiness.updateSelectedEmpregador(empregador);
                removeLoggedFuncionario();
                SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);
                sincronizacaoBusiness.syncEmpregador();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Uses empregadorDTO, which was set by the successful lookup that started this
                // sync.
                String mensagem = "Erro ao tentar SINCRONIZAR dados do empregador: " + empregadorDTO.toString();
                mensagem += " ";
                mensagem  += " Gerou a exceção: " + throwable.getMessage();
                logTangerinoBusiness.logInfo(LogTipo.EMPREGADOR, mensagem, "CodigoEmpregadorActivity :: buscaEmpregador");
                Utils.showAlert(context, getResources().getString(R.string.activity_codigo_empregador_sincrtonizacao_erro));
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs after either success or error. The local variable shadows the field, so it
                // holds whatever employer is selected in storage.
                Empregador empregador = empregadorBusiness.findSelectedEmpregador();
                Long qtdfuncionarios = funcionarioBusiness.countFuncionariosByEmpregador(empregador);
                // No employees for the selected employer is treated as a connection failure, even
                // after a sync that did not throw.
                if (qtdfuncionarios == 0) {
                    Utils.showAlert(context, getResources().getString(R.string.general_erro_de_conexao));
                } else {
                    // Qualified with the outer class so that the field, not the shadowing local,
                    // is passed on.
                    updateSelectedEmpregador(CodigoEmpregadorActivity.this.empregador);
                }
            }
        });
    }
}
