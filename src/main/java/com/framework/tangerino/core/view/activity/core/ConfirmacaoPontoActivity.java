/*
 * Shows the outcome of a time-clock punch that arrives as a serialized intent extra. An opening
 * punch paints the screen green and starts location tracking for monitored employees outside kiosk
 * mode. Any other punch paints it indigo and stops tracking for monitored employees. onCreate
 * registers with the app event bus, starts the sync service, fills the name, date, time, message
 * and an optional round photo, then schedules onClickSair after four seconds. onClickSair runs
 * from either the Sair button or that timer. onDestroy cancels pending handler callbacks before
 * leaving the bus.
 */
package com.framework.tangerino.core.view.activity.core;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.events.OnPontoEvent;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.AlertsNotifications.NotificationController;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.entity.ConfirmacaoPonto;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.service.location.RastreamentoService;
import com.framework.tangerino.core.model.service.sync.SincronizacaoService;
import com.framework.tangerino.log.utils.LogTipo;

public class ConfirmacaoPontoActivity extends BaseActivity {

    @BindView(R.id.txtNome) protected TextView txtNome;
    @BindView(R.id.txtData) protected TextView txtData;
    @BindView(R.id.txtHora) protected TextView txtHora;
    @BindView(R.id.textViewTitulo) protected TextView txtMensagem;
    @BindView(R.id.textViewMensagem) protected TextView textViewMensagem;
    @BindView(R.id.imgPhoto) protected ImageView imgPhoto;
    @BindView(R.id.containerStatusPonto) protected View containerStatusPonto;
    @BindView(R.id.buttonSair) protected Button buttonSair;

    @Inject
    private AnexoBusiness anexoBusiness;

    /**
     * Used once in onCreate, where notificarForaEscala is called with null.
     */
    @Inject
    NotificationController notificationController;

    /**
     * Bound to the looper of the thread that constructs the activity; it carries the four-second
     * auto-close so that onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Registration comes first, so the matching unregister in onDestroy has an entry to
            // remove even when onCreate returns early below.
            TangerinoApp.getInstance().getBus().register(this);
            // The sync service is started on every creation, before the logged employee or the
            // extra is checked.
            startService(new Intent(context, SincronizacaoService.class));
            Funcionario funcionario = findLoggedFuncionario();
            // With no logged employee this returns before any view is filled and before the
            // auto-close timer is posted.
            if (!ObjectUtils.isNotNull(funcionario)) {
                return;
            }
            notificationController.notificarForaEscala(null);
            // The punch travels as a Serializable under the key action.name.ponto; a missing or
            // invalid punch ends setup the same way as a missing employee.
            ConfirmacaoPonto confirmacaoPonto = (ConfirmacaoPonto) getIntent().getSerializableExtra("action.name.ponto");
            if (!ObjectUtils.isNotNull(confirmacaoPonto) || confirmacaoPonto.isPontoInvalido()) {
                return;
            }
            // Opening punch: the green theme is used, and tracking starts only when the employee
            // is monitored and the device is not in kiosk mode.
            if (confirmacaoPonto.isAberturaPonto()) {
                setStatusBarColored(R.color.greenDark, this);
                if (funcionario.isMonitoramento() && !SharedPreferencesTangerino.getInstance().getKioskMode()) {
                    try {
                        // From API 28 (Android P) on, the service is started as a foreground
                        // service; below that, plain startService is used. A failure to start is
                        // printed and does not stop the rest of the setup.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            startForegroundService(new Intent(this, RastreamentoService.class));
                        } else {
                            startService(new Intent(this, RastreamentoService.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                containerStatusPonto.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
                txtData.setTextColor(ContextCompat.getColor(this, R.color.green));
                txtHora.setTextColor(ContextCompat.getColor(this, R.color.green));
                buttonSair.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            } else {
                // Any other punch stops tracking for monitored employees whatever the kiosk mode,
                // unlike the start branch, which checks it.
                setStatusBarColored(R.color.dark_indigo, this);
                if (funcionario.isMonitoramento()) {
                    stopService(new Intent(context, RastreamentoService.class));
                }
            }
            // The photo appears only when the punch has a photo id and the attachment exists with
            // a non-empty local path; otherwise imgPhoto keeps its layout visibility.
            if (ObjectUtils.isNotNull(confirmacaoPonto.getFotoId())) {
                Anexo anexo = anexoBusiness.findAnexoById(confirmacaoPonto.getFotoId());
                if (ObjectUtils.isNotNull(anexo) && ObjectUtils.isNotEmptyOrNull(anexo.getUrlLocal())) {
                    try {
                        // Glide first loads a thumbnail at half the target size and then the full
                        // image, both cropped to a circle.
                        Glide.with(context).load(anexo.getUrlLocal()).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).into(imgPhoto);
                        imgPhoto.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Each text view is written only when its value is non-empty, so the layout's own text
            // stays for missing fields.
            if (ObjectUtils.isNotEmptyOrNull(confirmacaoPonto.getData())) {
                txtData.setText(confirmacaoPonto.getData());
            }
            if (ObjectUtils.isNotEmptyOrNull(confirmacaoPonto.getHora())) {
                txtHora.setText(confirmacaoPonto.getHora());
            }
            if (ObjectUtils.isNotEmptyOrNull(confirmacaoPonto.getMensagem())) {
                txtMensagem.setText(confirmacaoPonto.getMensagem());
            }
            if (ObjectUtils.isNotEmptyOrNull(funcionario.getNome())) {
                txtNome.setText(funcionario.getNome());
            }

            // Auto-closes after 4000 ms through the same path as the Sair button.
            handler.postDelayed(this::onClickSair, 4000);
        } catch (Exception e) {
            // On any exception the timer is still posted so the screen closes, and the error is
            // logged under LogTipo.PONTO.
            handler.postDelayed(this::onClickSair, 4000);
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback, including the auto-close, so onClickSair cannot fire
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        TangerinoApp.getInstance().getBus().unregister(this);
    }

    @OnClick(R.id.buttonSair)
    public void onClickSair() {
        try {
            // In kiosk mode with a logged employee, the device goes back to PIN entry and that
            // employee is cleared. Otherwise OnPontoEvent is posted for other bus subscribers.
            if (ObjectUtils.isNotNull(findLoggedFuncionario()) && SharedPreferencesTangerino.getInstance().getKioskMode()) {
                startActivity(new Intent(this, PinActivity.class));
                setResult(24);
                removeLoggedFuncionario();
            } else {
                TangerinoApp.getInstance().getBus().post(new OnPontoEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached in every case, even after an exception above, so the screen always closes here.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirmacao_ponto;
    }
}
