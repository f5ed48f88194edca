/*
 * Drives a PIN login screen. Digits typed on an on-screen keypad fill four dot/underline
 * indicators. The fourth digit starts a location-permission check, then a lookup of the employee
 * by PIN and the selected employer. When online, the device's authorization is checked before
 * opening MainActivity or starting a device-naming request. A QR scan can supply the employee
 * instead, skipping the PIN lookup. The flow shares mutable state (pin, funcionario, empregador,
 * isQrCode, numeroDeErros) between UI callbacks and background tasks. Each step hands off to the
 * next through permission results, dialog callbacks or task completion handlers.
 */
package com.framework.tangerino.core.view.activity.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.base.dialog.BaseDialog;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.BaseAnimatorListener;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.library.util.location.LocationHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.DispositivoBusiness;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Dispositivo;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.service.location.RastreamentoService;
import com.framework.tangerino.core.view.activity.configuracoes.ConfiguracoesActivity;
import com.framework.tangerino.core.view.dialog.NomeDispositivoDialog;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nineoldandroids.animation.Animator;

/**
 * Implements the device-name listener so that onNomeDispositivo and onNomeDispositivoCancel can
 * complete or abandon the authorization request started in sendDeviceAuthorizationRequest.
 */
public class PinActivity extends BaseActivity implements BaseDialog.OnNomeDispositivoAddListener {

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @Inject
    private FuncionarioBusiness funcionarioBusiness;

    @Inject
    private DispositivoBusiness dispositivoBusiness;

    @Inject
    private SyncBusiness sincronizacaoBusiness;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @BindView(R.id.txtMensagemInicio) protected TextView txtMensagemInicio;
    /**
     * The four dots and four underlines mirror the pin length: index n shows once the pin has n
     * characters, and hides again when it drops below n.
     */
    @BindView(R.id.dot1) protected View dot1;
    @BindView(R.id.dot2) protected View dot2;
    @BindView(R.id.dot3) protected View dot3;
    @BindView(R.id.dot4) protected View dot4;
    @BindView(R.id.underline1) protected View underline1;
    @BindView(R.id.underline2) protected View underline2;
    @BindView(R.id.underline3) protected View underline3;
    @BindView(R.id.underline4) protected View underline4;
    @BindView(R.id.containerCurrentEmpregador) protected View containerCurrentEmpregador;
    @BindView(R.id.textViewEmpregador) protected TextView textViewEmpregador;
    @BindView(R.id.viewQrCode) protected View viewQrCode;
    @BindView(R.id.textViewTitulo) protected TextView txtMensagem;
    @BindView(R.id.contentMensagem) protected View contentMensagem;

    /**
     * Selected employer, loaded in the background during onResume. While it is null, init, both
     * permission checks and onNomeDispositivo do nothing.
     */
    private Empregador empregador;
    /**
     * Employee found by PIN or delivered by the QR scanner. It is cleared after navigating to
     * MainActivity or after an authorization refusal. When it is set and pin is empty,
     * checkFuncionarioExists uses it without a PIN lookup.
     */
    private Funcionario funcionario;
    /**
     * Set when a QR result arrives. goToMainActivity passes it to MainActivity as the
     * "action.item" extra and then resets it.
     */
    private boolean isQrCode = false;
    /**
     * Counts failed PIN lookups. Two failures raise it to 1 and then 2. The third failure sees 2,
     * resets it to 0 and offers a sync instead of the plain error alert.
     */
    private int numeroDeErros = 0;
    /**
     * Digits entered so far. Normally zero to four characters, since the fourth digit triggers
     * validation.
     */
    private String pin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                removeLoggedFuncionario();
                runDailySync();
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesTangerino.getInstance().setLastClosedPunch(null);
        checkDevicePermissions();
        resetPin();//Reseta ao voltar ao app
        try {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    empregador = findSelectedEmpregador();
                }

                @Override
                public void onFinally() {
                    // Placed in onFinally so the banner and QR button update whether or not the
                    // lookup threw; init itself skips everything when empregador is null.
                    init();
                }
            });
            TangerinoApp.getInstance().getBus().register(this);
        }catch (Throwable e){
            logTangerinoBusiness.logError(LogTipo.EMPREGADOR, e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            TangerinoApp.getInstance().getBus().unregister(this);
        }catch (Exception e){
            logTangerinoBusiness.logError(LogTipo.DEVICE, e );
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    checkFuncionarioExists();
                }else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    openScanQrCode();
                }
            } else {
                resetPin();
            }
        }catch (Exception e){
            logTangerinoBusiness.logError(LogTipo.DEVICE, e );
            e.printStackTrace();
        }
    }

    @Override
    public void onNomeDispositivo(String nomeDispositivo) {
        if (ObjectUtils.isNotNull(empregador)) {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    dispositivoBusiness.createDeviceAuthorization(Utils.deviceId(PinActivity.this), nomeDispositivo, pin, empregador.getCodigoEmpregador());
                }

                @Override
                public void onSuccess() {
                    toastMessage(getResources().getString(R.string.general_error_permission_request));
                    updateLoggedFuncionario(null);
                    removeLoggedFuncionario();
                    resetPin();
                }
            });
        }
    }

    @Override
    public void onNomeDispositivoCancel() {
        resetPin();
        updateLoggedFuncionario(null);
        removeLoggedFuncionario();
    }

    @OnClick({R.id.btnMenu, R.id.menu})
    public void onClickMenu() {
        startActivity(new Intent(this, ConfiguracoesActivity.class));
    }

    @OnClick(R.id.viewQrCode)
    public void onClickQrcode() {
        if(viewQrCode.getVisibility() == View.VISIBLE) {
            checkCameraPermission();
        }
    }

    @OnClick({R.id.zero, R.id.um, R.id.dois, R.id.tres, R.id.quatro, R.id.cinco, R.id.seis, R.id.sete, R.id.oito, R.id.nove, R.id.apagar})
    public void onClickKeyboard(View view) {
        if (!view.getContentDescription().toString().equals("<")) {
            putDigitOnPin(view.getContentDescription().toString());
        } else {
            removeDigitOnPin();
        }
    }

    /**
     * Shows the employer banner, greeting and QR button, and tags crash reports with the employer
     * code. Does nothing until an employer exists.
     */
    private void init(){
        if (ObjectUtils.isNotNull(empregador)) {
            FirebaseCrashlytics.getInstance().setCustomKey("empregador", empregador.getCodigoEmpregador());
            containerCurrentEmpregador.setVisibility(View.VISIBLE);
            textViewEmpregador.setText(getResources().getString(R.string.activity_pin_acessando_com, empregador.getNome()));
            txtMensagemInicio.setText(getResources().getString(R.string.activity_pin_msg_bom_dia));

            viewQrCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the tracking service only when location is enabled. On Android P and above it uses
     * startForegroundService, otherwise startService. Failures are printed and swallowed.
     */
    private void startServices() {
        try {
            if (!Utils.isLocationDisable(this)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        startForegroundService(new Intent(this, RastreamentoService.class));
                    }else {
                        startService(new Intent(this, RastreamentoService.class));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes the four PermissionHelper outcomes. Granted goes straight to checkFuncionarioExists.
     * Ask and previously-denied raise the system prompt, whose answer arrives in
     * onRequestPermissionsResult. Disabled sends the user to settings.
     */
    private void checkLocationPermission() {
        if(ObjectUtils.isNotNull(empregador)) {
            PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.PermissionAskListener() {
                @Override
                public void onPermissionAsk() {
                    ActivityCompat.requestPermissions(
                            PinActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            0
                    );
                }

                @Override
                public void onPermissionPreviouslyDenied() {
                    Utils.showAlertWithoutCancel(PinActivity.this, getString(R.string.permissao_localizacao), (dialog, which) -> ActivityCompat.requestPermissions(PinActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0));
                }

                @Override
                public void onPermissionDisabled() {
                    Utils.showAlertWithoutCancel(PinActivity.this, getString(R.string.permissao_localizacao_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(PinActivity.this));
                }

                @Override
                public void onPermissionGranted() {
                    checkFuncionarioExists();
                }
            });
        }
    }

    /**
     * Same routing as the location check, but a grant opens the QR scanner.
     */
    private void checkCameraPermission() {
        if(ObjectUtils.isNotNull(empregador)) {
            PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {
                @Override
                public void onPermissionAsk() {
                    ActivityCompat.requestPermissions(PinActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                }

                @Override
                public void onPermissionPreviouslyDenied() {

                    Utils.showAlertWithoutCancel(PinActivity.this, getString(R.string.permissao_camera), (dialog, which) -> ActivityCompat.requestPermissions(PinActivity.this, new String[]{Manifest.permission.CAMERA}, 0));
                }

                @Override
                public void onPermissionDisabled() {
                    Utils.showAlertWithoutCancel(PinActivity.this, getString(R.string.permissao_camera_settings), (dialog, which) -> Utils.solicitaPermissaoSettings(PinActivity.this));
                }

                @Override
                public void onPermissionGranted() {
                    openScanQrCode();
                }
            });
        }
    }

    /**
     * Slides a message banner in. A background task then sleeps 5000 ms, after which the banner
     * slides out and is set to GONE only when that animation ends, so it stays clickable-space
     * until fully hidden.
     */
    private void toastMessage(String message) {
        contentMensagem.setVisibility(View.VISIBLE);
        txtMensagem.setText(message);
        YoYo.with(Techniques.SlideInDown).playOn(contentMensagem);
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                sleep(5000);
            }

            @Override
            public void onFinally() {
                BaseAnimatorListener baseAnimatorListener = new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentMensagem.setVisibility(View.GONE);
                    }
                };
                YoYo.with(Techniques.SlideOutUp).withListener(baseAnimatorListener).playOn(contentMensagem);
            }

        }, false);
    }

    /**
     * Appends first, then updates the indicator for the new length. Lengths above four match no
     * case, so extra digits are appended with no visual change.
     */
    private void putDigitOnPin(String digit) {
        try{
            pin = pin + digit;
            int pinSize = pin.length();
            switch (pinSize) {
                case 1:
                    dot1.setVisibility(View.VISIBLE);
                    changeViewColor(underline1, R.color.gray);
                    break;
                case 2:
                    dot2.setVisibility(View.VISIBLE);
                    changeViewColor(underline2, R.color.gray);
                    break;
                case 3:
                    dot3.setVisibility(View.VISIBLE);
                    changeViewColor(underline3, R.color.gray);
                    break;
                case 4:
                    // At the fourth digit the dot is posted to the UI thread and the task sleeps
                    // 100 ms, letting the dot draw before checkLocationPermission starts
                    // validation in onFinally.
                    executeTask(new LoadingTaskExecutor() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                dot4.setVisibility(View.VISIBLE);
                                changeViewColor(underline4, R.color.gray);
                            });
                            sleep(100);
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                        }

                        @Override
                        public void onFinally() {
                            super.onFinally();
                            checkLocationPermission();
                        }
                    }, false);

                    break;
            }
        }catch (Exception e){
            logTangerinoBusiness.logError(LogTipo.DEVICE, e );
            e.printStackTrace();
        }
    }

    /**
     * Hides the indicator for the current length before shortening. On an empty pin no case
     * matches and substring(0, -1) throws; the throw is caught, so pin stays empty.
     */
    private void removeDigitOnPin() {
        switch (pin.length()) {
            case 1:
                dot1.setVisibility(View.INVISIBLE);
                changeViewColor(underline1, R.color.alto);
                break;
            case 2:
                dot2.setVisibility(View.INVISIBLE);
                changeViewColor(underline2, R.color.alto);
                break;
            case 3:
                dot3.setVisibility(View.INVISIBLE);
                changeViewColor(underline3, R.color.alto);
                break;
            case 4:
                dot4.setVisibility(View.INVISIBLE);
                changeViewColor(underline4, R.color.alto);
                break;
        }

        try {
            pin = pin.substring(0, pin.length() - 1);
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    private void changeViewColor(View view, int resourceColor) {
        view.setBackgroundColor(ContextCompat.getColor(this, resourceColor));
    }

    private void checkFuncionarioExists() {

        // Reloads the employer synchronously when it was never loaded, since the lookups below
        // need it.
        if (ObjectUtils.isNull(empregador)) {
            empregador = empregadorBusiness.findSelectedEmpregador();
        }

        // A failed re-lookup here leaves funcionario null, so the second lookup further down runs
        // with the same pin.
        if (ObjectUtils.isNotNull(funcionario)) {
            if (!pin.isEmpty()) {
                // SE É RESULTADO DO QR CODE NÃO USAR O PIN
                // NA PROXIMA TENTATIVA APENAS PARA VALIDAÇÃO USAR O PIN
                funcionario = funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregador);
            }
        }
        if (ObjectUtils.isNull(funcionario) && !pin.isEmpty()) {
            logTangerinoBusiness.logInfo(LogTipo.FUNCIONARIO, "Primeira tentativa: Nao foi encontrado funcionario pelo pin, empregador: " + ((empregador != null) ? empregador.getCodigoEmpregador() : "") + " buscando apenas pelo PIN",
                    "PinActivity :: checkFuncionarioExists");
        }

        // updateLoggedFuncionario stores the employee before the dismissal check, so a dismissed
        // employee is still recorded until something clears it.
        if (ObjectUtils.isNotNull(funcionario)) {
            updateLoggedFuncionario(funcionario);
            if(funcionario.isDemitido()) {
                Utils.showAlert(this, getString(R.string.message_demitido));
                resetPin();
            }else{
                if(!Utils.isDeviceOnline(this)){
                    goToMainActivity();
                }else{
                    checkDeviceAuthorization();
                }
            }
        } else {

            // Only reached with no employee. The PIN lookup runs when both a pin and an employer
            // exist.
            if (ObjectUtils.isNotEmptyOrNull(pin) && ObjectUtils.isNotNull(empregador)) {
                // SE NÃO TEM FUNCIONÁRIO ENTÃO FAZ UMA BUSCA PELO PIN
                funcionario = funcionarioBusiness.findFuncionarioByPinAndEmpregador(pin, empregador);

                // The boolean returned by updateLoggedFuncionario decides between failure handling
                // and continuing.
                if (!updateLoggedFuncionario(funcionario)) {
                    if (numeroDeErros == 2) {
                        numeroDeErros = 0;
                        Utils.showAlert(this, getString(R.string.sincronizar_dados), getString(R.string.activity_pin_funcionario_nao_encontrado_sincronizar), getString(R.string.general_sim), getString(R.string.general_nao), (dialog2, which) -> {
                            syncWhenFuncionarioNotFound();
                        });
                    } else {
                        logTangerinoBusiness.logInfo(LogTipo.FUNCIONARIO, "Funcionario nao encontrado com o pin informado, empregador: " + empregador.getCodigoEmpregador(),
                                "PinActivity :: checkFuncionarioExists");
                        ++numeroDeErros;
                        Utils.showAlert(this, getString(R.string.activity_pin_mensagem_erro_funcionario));
                    }

                    // Every failure path clears the entry, so the next attempt starts from an
                    // empty pin.
                    resetPin();
                }else{
                    if(!Utils.isDeviceOnline(this)){
                        goToMainActivity();
                        resetPin();
                    }else{
                        checkDeviceAuthorization();
                    }
                }
            } else {
                // With no pin or no employer, funcionario is still null here, so the online
                // branch's authorization task skips its work.
                if(!Utils.isDeviceOnline(this)){
                    goToMainActivity();
                    resetPin();
                }else{
                    checkDeviceAuthorization();
                }

            }
        }
    }

    private void checkDeviceAuthorization() {

        executeTask(new LoadingTaskExecutor() {

            private Dispositivo dispositivo;

            @Override
            public void run() {
                // Requires both connectivity and an employee; otherwise run does nothing and no
                // outcome follows.
                if (Utils.isDeviceOnline(PinActivity.this) && ObjectUtils.isNotNull(funcionario)) {
                    dispositivo = dispositivoBusiness.checkDeviceAuthorization(Utils.deviceId(PinActivity.this), funcionario.getPin(), funcionario.getEmpregador().getCodigoEmpregador());
                    if (ObjectUtils.isNotNull(dispositivo)) {
                        runOnUiThread(() -> {
                            // Outcomes: permitted opens MainActivity; all devices blocked shows an
                            // alert and logs out; no request on record yet starts one; an
                            // already-registered request shows a banner and logs out.
                            if (dispositivo.isPermissao()) {
                                goToMainActivity();
                                resetPin();
                            } else {
                                if (dispositivo.isBloquearTodosDispositivos()) {
                                    Utils.showAlert(PinActivity.this, getString(R.string.activity_pin_nao_aturizado_bater_ponto));
                                    resetPin();
                                    removeLoggedFuncionario();
                                    funcionario = null;
                                } else {
                                    if (!dispositivo.isSolicitacaoRegistrada()) {
                                        sendDeviceAuthorizationRequest(funcionario, dispositivo);
                                    } else {
                                        toastMessage(getResources().getString(R.string.general_error_permission_open_request));
                                        updateLoggedFuncionario(null);
                                        removeLoggedFuncionario();
                                        resetPin();
                                    }
                                }
                            }
                        });
                    }else if (ObjectUtils.isNotNull(funcionario)) {
                        // A null response still lets the employee into MainActivity, and the null
                        // is logged as an error.
                        runOnUiThread(() -> {
                            goToMainActivity();
                            resetPin();
                            logTangerinoBusiness.logError(LogTipo.FUNCIONARIO, new Throwable("Requisição retornou null"), funcionario, "PinActivity :: checkDeviceAuthorization");
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                logTangerinoBusiness.logError(LogTipo.FUNCIONARIO, ex, null, "PinActivity :: checkDeviceAuthorization");
                ex.printStackTrace();
                if (ObjectUtils.isNotNull(funcionario)) {
                    goToMainActivity();
                    resetPin();
                }else{
                    resetPin();
                    funcionario = null;
                    toastMessage(getResources().getString(R.string.general_error_pin));
                }
            }
        });
    }

    /**
     * Clears the field at once, but the lambdas capture the parameter, so both dialog answers
     * still see the employee.
     */
    private void sendDeviceAuthorizationRequest(Funcionario funcionario, Dispositivo dispositivo) {
        this.funcionario = null;
        Utils.showAlert(this, getResources().getString(R.string.app_name), getResources().getString(R.string.general_error_permission), getResources().getString(R.string.general_sim), getResources().getString(R.string.general_nao), (dialog, which) -> {
            if (funcionario != null) {
                // Restores the pin from the employee so onNomeDispositivo can send it. This
                // matters when the employee came from a QR scan and no digits were typed.
                pin = funcionario.getPin();
            }
            NomeDispositivoDialog.newInstance(funcionario != null ? funcionario.getNome(): "").showFragment(getSupportFragmentManager());
            if(dispositivo != null) {
                // Deletes the stored device record before the new request is created.
                dispositivoBusiness.deleteDispositivoPin(dispositivo);
            }
        }, (dialog, which) -> {
            resetPin();
            updateLoggedFuncionario(null);
            removeLoggedFuncionario();
            this.funcionario = null;
        });
    }

    /**
     * Clears only the entry and its indicators. numeroDeErros, funcionario and isQrCode are left
     * as they are.
     */
    private void resetPin() {
        pin = "";
        dot1.setVisibility(View.INVISIBLE);
        underline1.setBackgroundColor(ContextCompat.getColor(this, R.color.alto));
        dot2.setVisibility(View.INVISIBLE);
        underline2.setBackgroundColor(ContextCompat.getColor(this, R.color.alto));
        dot3.setVisibility(View.INVISIBLE);
        underline3.setBackgroundColor(ContextCompat.getColor(this, R.color.alto));
        dot4.setVisibility(View.INVISIBLE);
        underline4.setBackgroundColor(ContextCompat.getColor(this, R.color.alto));
    }

    private void openScanQrCode(){
        // The scanner's answer is handled in onActivityResult, which checks only the result code,
        // not 99.
        startActivityForResult(new Intent(this, ScanQrCodeActivity.class), 99);
    }

    private void goToMainActivity() {
        // Requests a location fix with a null callback before leaving. Failures are logged and
        // never block navigation.
        try {
            LocationHelper.getLocation(this, null);
        }catch (Exception ex){
            logTangerinoBusiness.logError(LogTipo.DEVICE, ex);
            ex.printStackTrace();
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("action.item", this.isQrCode);
        isQrCode = false;
        if (ObjectUtils.isNotNull(funcionario)) {
            funcionario.isMonitoramento();
        }

        // finishAffinity closes this screen and the activities below it in the task, so back does
        // not return to the PIN screen. funcionario is cleared first.
        startActivity(mainIntent);
        funcionario = null;
        finishAffinity();
    }

    /**
     * Offered after repeated PIN failures. When online it syncs the employer, then re-reads it by
     * code in onFinally so later lookups use the refreshed record.
     */
    private void syncWhenFuncionarioNotFound() {
        if (!Utils.isDeviceOnline(this)) {
            Utils.showAlert(this, getResources().getString(R.string.general_erro_de_conexao));
        }else {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    sincronizacaoBusiness.syncEmpregador();
                }

                @Override
                public void onFinally() {
                    if(ObjectUtils.isNotNull(empregador)){
                        empregador = empregadorBusiness.findEmpregadorByCodigo(empregador.getCodigoEmpregador());
                    }
                }
            });
        }
    }

    /**
     * Called from the background task in onCreate. It syncs only when online and
     * Utils.validaDataSincronizacao returns true.
     */
    private void runDailySync() {
        if (Utils.isDeviceOnline(this) ) {
            if(Utils.validaDataSincronizacao()){
                sincronizacaoBusiness.syncEmpregador();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 130 && data.hasExtra("funcionario")) {
            if (data.getSerializableExtra("funcionario") != null) {
                this.funcionario = (Funcionario) data.getExtras().getSerializable("funcionario");

                if (this.funcionario != null) {
                    runOnUiThread(() -> {
                        this.isQrCode = true;
                        if (funcionario.isPermiteQrCode()) {
                            checkLocationPermission();
                        } else {
                            Utils.showAlert(PinActivity.this, getString(R.string.employee_qrcode_permission));
                        }
                    });
                }
            }
        }
    }
}
