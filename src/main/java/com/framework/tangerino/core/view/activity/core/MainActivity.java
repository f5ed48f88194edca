/*
 * Runs the logged employee's home screen, and above all the punch flow. The punch button goes
 * through iniciaPonto's rule checks, then the location permission, then informaDeslocamento. On a
 * punch-out where the employer requires it, that step asks for the distance. Next, capturaFoto may
 * open the camera, and onActivityResult may run facial recognition. registraPonto then stores the
 * punch in a background task and opens the confirmation screen. Whether a punch is open is always
 * read from the local UltimoPontoAberto of funcionario, which onResume reloads. The static
 * location is shared with other screens. The views are rebuilt on resume, on OnPontoEvent from the
 * app bus and after a manual sync.
 */
package com.framework.tangerino.core.view.activity.core;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.base.dialog.BaseDialog;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.events.OnPontoEvent;
import com.framework.library.events.OnPontoSyncEvent;
import com.framework.library.util.CameraUtils;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.library.util.location.LocationCache;
import com.framework.library.util.location.LocationHelper;
import com.framework.library.util.location.LocationUser;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.business.AudioBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.assinaturadigital.model.business.AssinaturaDigitalBusiness;
import com.framework.tangerino.assinaturadigital.model.wsclient.dto.AssinaturaDigitalDTO;
import com.framework.tangerino.assinaturadigital.view.activity.AssinaturaDocumentoActivity;
import com.framework.tangerino.atividades.AtividadesActivity;
import com.framework.tangerino.core.model.business.CheckinBusiness;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.business.SyncMensagemBusiness;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.ConfirmacaoPonto;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.view.activity.RequestBackgroundPermission;
import com.framework.tangerino.core.view.activity.configuracoes.ConfiguracoesActivity;
import com.framework.tangerino.core.view.activity.lancamentos.LancamentosActivity;
import com.framework.tangerino.core.view.activity.lancamentos.PontosInvalidosActivity;
import com.framework.tangerino.core.view.activity.mensagem.ListaMensagensActivity;
import com.framework.tangerino.core.view.adapter.CheckinAdapter;
import com.framework.tangerino.core.view.custom.HoraInEtinere;
import com.framework.tangerino.core.view.dialog.AtividadeComentarioDialog;
import com.framework.tangerino.core.view.dialog.AudioRecorderPontoDialog;
import com.framework.tangerino.core.view.dialog.InformaDeslocamentoDialog;
import com.framework.tangerino.core.view.dialog.NovidadesDialog;
import com.framework.tangerino.espelhoPonto.model.entityDto.SaldoDto;
import com.framework.tangerino.espelhoPonto.view.SaldoBancoHorasActivity;
import com.framework.tangerino.grupoTrabalho.GrupoTrabalhoActivity;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.ordemServico.view.activity.OrdemServicoDetailActivity;
import com.framework.tangerino.quiz.view.activity.QuizListActivity;
import com.framework.tangerino.reconhecimentofacial.business.ReconhecimentoFacialBusiness;
import com.framework.tangerino.reconhecimentofacial.contract.ReconhecimentoFacialContract;
import com.framework.tangerino.reembolso.view.activity.HistoricoReembolsoActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Home screen of the logged employee: punch in and out, the open activity check-in, the commute
 * timer, the message badge, the hours-bank card and the drawer to the other screens.
 */
public class MainActivity extends BaseActivity implements ReconhecimentoFacialContract,
        BaseDialog.OnInformaDeslocamentoAddListener, BaseDialog.OnCheckinComentarioAddListener {

    /**
     * Permission request codes come back through onRequestPermissionsResult;
     * REQUEST_CONFIRMACAO_PONTO comes back through onActivityResult.
     */
    private static final int REQUEST_CONFIRMACAO_PONTO = 10;
    private static final int REQUEST_LOCALIZACAO = 11;
    private static final int REQUEST_AUDIO = 12;
    /** Result of ConfirmacaoPontoActivity in kiosk mode: it went back to the PIN screen. */
    private static final int RESULT_QUIOSQUE = 24;
    /**
     * Result code of a failed capture, handled only under CameraUtils.REQUEST_CAPTURE.
     */
    private static final int RESULT_FALHA_CAMERA = 22;

    /** Last known position, read by AtividadesActivity and LastCheckinLoadingTask. */
    public static Location location;

    @Inject
    CheckinBusiness checkinBusiness;
    @Inject
    SyncBusiness syncBusiness;
    @Inject
    private PontoBusiness pontoBusiness;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private AnexoBusiness anexoBusiness;
    @Inject
    private AudioBusiness audioBusiness;
    @Inject
    private SyncMensagemBusiness syncMensagemBusiness;
    @Inject
    private ReconhecimentoFacialBusiness reconhecimentoFacialBusiness;
    @Inject
    private AssinaturaDigitalBusiness assinaturaDigitalBusiness;
    @Inject
    private OrdemServicoBusiness ordemServicoBusiness;

    /**
     * Null only when onCreate found no logged employee and finished; onResume and onDestroy test
     * for that case.
     */
    Funcionario funcionario;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.syncBtnContainer) protected LinearLayout syncBtnContainer;
    @BindView(R.id.apiStatus) protected ImageView apiStatus;
    @BindView(R.id.containerDetalheAtividade) protected View containerDetalheAtividade;
    @BindView(R.id.containerHistoricoCheckin) protected View containerHistoricoCheckin;
    @BindView(R.id.layoutAtividade) protected RelativeLayout layoutAtividade;
    @BindView(R.id.containerAtividadeAberta) protected View containerAtividadeAberta;
    @BindView(R.id.containerAcoesAtividade) protected View containerAcoesAtividade;
    @BindView(R.id.containerPontoFechado) protected View containerPontoFechado;
    @BindView(R.id.containerPontoAberto) protected View containerPontoAberto;
    @BindView(R.id.contentOffline) protected View contentOffline;
    @BindView(R.id.contentBadInternet) protected View contentBadInternet;
    @BindView(R.id.btnCheckin) protected View btnCheckin;
    @BindView(R.id.labelBtnPontoAberto) protected TextView labelBtnPontoAberto;
    @BindView(R.id.txtHoraPontoAberto) protected TextView txtHoraPontoAberto;
    @BindView(R.id.txtNomeAtividade) protected TextView txtNomeAtividade;
    @BindView(R.id.txtDataAtividade) protected TextView txtDataAtividade;
    @BindView(R.id.txtLocalizacao) protected TextView txtLocalizacao;
    @BindView(R.id.labelBtnPonto) protected TextView labelBtnPonto;
    @BindView(R.id.contentMensagem) protected View contentMensagem;
    @BindView(R.id.textViewTitulo) protected TextView txtMensagem;
    @BindView(R.id.btnPonto) protected ImageView btnPonto;
    @BindView(R.id.drawer_layout) protected DrawerLayout drawer;
    @BindView(R.id.recyclerViewHistoricoCheckin) protected RecyclerView recyclerViewHistoricoCheckin;
    @BindView(R.id.recyclerViewAtividade) protected RecyclerView recyclerViewAtividade;
    @BindView(R.id.chronometerHorasTrabalhadasPontoAberto) protected Chronometer chronometerHorasTrabalhadasPontoAberto;
    @BindView(R.id.text_ver_mas) protected TextView textVerMas;
    @BindView(R.id.bank_horas) protected View bankHoursView;
    @BindView(R.id.btn_msg_container) protected LinearLayout btnContainerMsg;
    @BindView(R.id.count_new_msg) protected TextView countNewMsg;
    @BindView(R.id.hora_in_etinere) protected HoraInEtinere horaInEtinereController;

    /** InternetController's probe result: API reachable and network up. */
    private final BroadcastReceiver apiStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to true, so an intent without them shows everything as
            // online.
            boolean apiOnline = intent.getBooleanExtra("apiStatus", true);
            boolean networkOnline = intent.getBooleanExtra("networkStatus", true);
            apiStatus.setImageResource(apiOnline ? R.drawable.background_circle_green : R.drawable.background_circle_red);
            contentOffline.setVisibility(networkOnline ? View.GONE : View.VISIBLE);
            // The bad-internet banner shows only when the network is up but the API is not; with
            // the network down, only the offline banner shows.
            contentBadInternet.setVisibility(networkOnline && !apiOnline ? View.VISIBLE : View.GONE);
        }
    };

    /** Punches the server rejected during a sync (SyncBusiness.syncPontos). */
    private final BroadcastReceiver invalidPunchsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent pontosInvalidos = new Intent(MainActivity.this, PontosInvalidosActivity.class);
            // The rejected punches are passed through unchanged as the same serializable extra.
            pontosInvalidos.putExtra("invalidPunchs", intent.getSerializableExtra("invalidPunchs"));
            startActivity(pontosInvalidos);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        funcionario = findLoggedFuncionario();
        // The launcher shortcut can open this screen after a logout.
        if (funcionario == null) {
            startActivity(new Intent(this, PinActivity.class));
            finish();
            return;
        }

        // configuraMenu reads funcionario, so it must run after the null check.
        configuraMenu();

        // Registered for the whole life of the screen, so what a sync reports while the
        // confirmation screen is on top is not lost.
        TangerinoApp.getInstance().getBus().register(this);
        // The overload with an export flag exists from API 33. RECEIVER_NOT_EXPORTED limits both
        // actions to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(apiStatusReceiver, new IntentFilter("TANGERINO_API_STATUS"), RECEIVER_NOT_EXPORTED);
            registerReceiver(invalidPunchsReceiver, new IntentFilter("INVALID_PUNCHS_TRIGGER"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(apiStatusReceiver, new IntentFilter("TANGERINO_API_STATUS"));
            registerReceiver(invalidPunchsReceiver, new IntentFilter("INVALID_PUNCHS_TRIGGER"));
        }

        // Starts location first, so the static location may already hold a fix when a shortcut
        // punch below reaches registraPonto.
        iniciaLocalizacao();
        carregaDadosServidor();
        verificaAssinaturaPendente();

        // The dialog is shown when getNovidades is true, and setNovidades is called as soon as it
        // is shown.
        if (SharedPreferencesTangerino.getInstance().getNovidades()) {
            new NovidadesDialog(Collections.singletonList(R.drawable.novidades_1), this).show();
            SharedPreferencesTangerino.getInstance().setNovidades();
        }

        // Tracking (RastreamentoService, started on punch-in) needs background location from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && funcionario.isMonitoramento() && !SharedPreferencesTangerino.getInstance().getKioskMode()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, RequestBackgroundPermission.class));
        }

        // Launcher shortcut, or a QR-code login of an employee who punches by QR code.
        if (savedInstanceState == null && ("action.registra.ponto".equals(getIntent().getAction())
                || (getIntent().getBooleanExtra("action.item", false) && funcionario.isRegistraPontoQrCode()))) {
            // The savedInstanceState check keeps a recreated screen, after rotation for example,
            // from starting a second punch from the same intent.
            iniciaPonto();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where onCreate found no employee and finished early.
        if (funcionario == null) {
            return;
        }
        // The employee is re-read so changes stored while another screen was on top show here. A
        // null result keeps the previous object instead of breaking the views.
        Funcionario logado = findLoggedFuncionario();
        if (logado != null) {
            funcionario = logado;
        }
        validateUseTerms();
        loadViewPonto();
        loadViewCheckin();
        loadViewsHistoricoAtividades();
        carregaMensagens();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing was registered when onCreate returned early.
        if (funcionario == null) {
            return;
        }
        // unregisterReceiver throws when the receiver is not registered; the catch keeps onDestroy
        // from failing.
        try {
            TangerinoApp.getInstance().getBus().unregister(this);
            unregisterReceiver(apiStatusReceiver);
            unregisterReceiver(invalidPunchsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it can leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onPontoEvent(OnPontoEvent event) {
        // Posted from background threads too.
        runOnUiThread(() -> {
            // Rebuilds the punch state, the open check-in and the check-in history.
            loadViewPonto();
            loadViewCheckin();
            loadViewsHistoricoAtividades();
        });
    }

    @Subscribe
    public void onPontoSyncEvent(OnPontoSyncEvent event) {
        // The punches reached the server: its open punch and day total are current now.
        runOnUiThread(this::carregaDadosServidor);
    }

    // ---------------------------------------------------------------- views

    void loadViewPonto() {
        // The screen is in the open state only when a marker with a start date exists; a marker
        // without a date counts as closed.
        UltimoPontoAberto ultimoPontoAberto = pontoBusiness.findUltimoPontoLocal(funcionario);
        boolean aberto = ultimoPontoAberto != null && ultimoPontoAberto.getDataInicioPonto() != null;

        containerPontoAberto.setVisibility(aberto ? View.VISIBLE : View.GONE);
        containerPontoFechado.setVisibility(aberto ? View.GONE : View.VISIBLE);
        labelBtnPonto.setText(aberto ? R.string.activity_main_registrar_saida : R.string.activity_main_registrar_entrada);
        btnPonto.setImageResource(aberto ? R.drawable.background_circle_red : R.drawable.background_circle_green);
        // The audio button follows the employer's setting alone; onClickAudio ignores clicks when
        // no punch is open.
        findViewById(R.id.btnAudio).setVisibility(funcionario.isGravarAudioFechamentoPonto() ? View.VISIBLE : View.GONE);

        if (aberto) {
            Date inicio = ultimoPontoAberto.getDataInicioPonto();
            txtHoraPontoAberto.setText(DateHelper.formatDateToString(inicio, DateHelper.HOUR_MINUTE));
            // The base is shifted back by the time worked, so the chronometer starts at that
            // elapsed time. For a punch opened 2 h ago, base = elapsedRealtime − 7 200 000 ms, and
            // the display shows 2:00:00 and counts on.
            chronometerHorasTrabalhadasPontoAberto.setBase(SystemClock.elapsedRealtime() - (new Date().getTime() - inicio.getTime()));
            chronometerHorasTrabalhadasPontoAberto.setOnChronometerTickListener(Utils::formataCronometro);
            chronometerHorasTrabalhadasPontoAberto.start();
        } else {
            // Stopping only halts the display; the base is left as it was.
            chronometerHorasTrabalhadasPontoAberto.stop();
        }
    }

    void loadViewCheckin() {
        // With check-in disabled the section is hidden, and checkin stays null, which takes the
        // closed branch below.
        layoutAtividade.setVisibility(funcionario.isCheckinAtividade() ? View.VISIBLE : View.GONE);
        Checkin checkin = funcionario.isCheckinAtividade() ? checkinBusiness.getLastCheckinByFuncionario(funcionario) : null;

        // An activity is open when the last check-in has no exit time.
        if (checkin != null && checkin.getDataSaida() == null) {
            containerAtividadeAberta.setVisibility(View.VISIBLE);
            // A check-in without an Atividade shows an empty name instead of failing.
            txtNomeAtividade.setText(checkin.getAtividade() != null ? checkin.getAtividade().getNome() : "");
            txtDataAtividade.setText(getString(R.string.general_as, DateHelper.formatDateToString(checkin.getDataEntrada(), DateHelper.HOUR_MINUTE)));
        } else {
            containerAtividadeAberta.setVisibility(View.GONE);
            // Also hides the action menu, so its actions can't be used on an activity that was
            // just closed.
            escondeAcoesAtividade();
        }
    }

    void loadViewsHistoricoAtividades() {
        // Each call builds a fresh adapter from the stored check-ins, handing it the RecyclerView.
        new CheckinAdapter(recyclerViewHistoricoCheckin, checkinBusiness.getCheckinsByEmploee(funcionario), this) {
            // Tapping any history row opens the comment dialog for that check-in's id.
            @Override
            public void onItemClick(Checkin checkin) {
                // A row without a comment offers to add one.
                AtividadeComentarioDialog.newInstance(checkin.getId()).showFragment(getSupportFragmentManager());
            }
        };
    }

    @OnClick(R.id.acaoAtividadeCancelar)
    public void escondeAcoesAtividade() {
        containerAcoesAtividade.setVisibility(View.GONE);
    }

    /**
     * In the background, when online: the server's open punch (it posts OnPontoEvent), the day's
     * total for the toolbar and the hours bank cached for SaldoBancoHorasActivity.
     */
    private void carregaDadosServidor() {
        executeTask(new LoadingTaskExecutor() {
            // Stays null when offline, so onFinally leaves the subtitle as it was.
            private String totalHoras;

            @Override
            public void run() {
                if (Utils.isDeviceOnline(MainActivity.this)) {
                    // The server's open punch is synced before the day total and the balance are
                    // read.
                    pontoBusiness.syncUltimoPontoWeb(funcionario);
                    totalHoras = pontoBusiness.findPontoTotalTime(funcionario);
                    SaldoDto saldo = pontoBusiness.getSaldo(funcionario);
                    if (saldo != null) {
                        // The balance is cached as JSON; a null balance keeps the earlier cache.
                        SharedPreferencesTangerino.getInstance().setSaldoBanco(new Gson().toJson(saldo));
                    }
                }
            }

            @Override
            public void onFinally() {
                if (ObjectUtils.isNotEmptyOrNull(totalHoras)) {
                    setSubTitle(getString(R.string.activity_main_horas_trabalhadas_param, totalHoras));
                }
                // The card shows whenever a balance is cached, even one stored in an earlier
                // online session.
                bankHoursView.setVisibility(SharedPreferencesTangerino.getInstance().getSaldoBanco().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, false);
    }

    private void carregaMensagens() {
        executeTask(new LoadingTaskExecutor() {
            // Stays 0 when offline, which hides the badge.
            private int novas;

            @Override
            public void run() {
                if (Utils.isDeviceOnline(MainActivity.this)) {
                    novas = syncMensagemBusiness.possuiNovasMensagem(funcionario);
                }
            }

            @Override
            public void onFinally() {
                countNewMsg.setText(String.valueOf(novas));
                countNewMsg.setVisibility(novas > 0 ? View.VISIBLE : View.GONE);
            }
        }, false);
    }

    private void verificaAssinaturaPendente() {
        executeTask(new LoadingTaskExecutor() {
            private AssinaturaDigitalDTO pendente;

            @Override
            public void run() {
                if (Utils.isDeviceOnline(MainActivity.this)) {
                    // Only the latest pending document is fetched, and only when online.
                    pendente = assinaturaDigitalBusiness.getLastPending(funcionario.getId());
                }
            }

            @Override
            public void onSuccess() {
                // Runs only on success; a failed lookup opens nothing.
                if (pendente != null) {
                    startActivity(new Intent(MainActivity.this, AssinaturaDocumentoActivity.class).putExtra("dto", pendente));
                }
            }
        }, false);
    }

    // ---------------------------------------------------------------- location

    private void iniciaLocalizacao() {
        // The shared location is seeded from the cache only when no fix is held yet.
        if (location == null) {
            location = LocationCache.getInstance().getLocation();
        }
        atualizaEndereco();
        LocationUser.getLocation(this, new LocationUser.LocationResult() {
            @Override
            public void gotLocation(Location novaLocalizacao) {
                // Only the first valid fix triggers an address lookup. Later fixes update the
                // shared location and the cache without geocoding again.
                boolean primeira = !Utils.isLocationValid(location);
                location = novaLocalizacao;
                LocationCache.getInstance().updateLocation(novaLocalizacao);
                if (primeira) {
                    atualizaEndereco();
                }
            }
        });
    }

    private void atualizaEndereco() {
        // Copies the location, so a fix arriving during the background lookup can't change the
        // position being geocoded.
        final Location atual = location;
        // Without a valid position, the address label is left unchanged.
        if (!Utils.isLocationValid(atual)) {
            return;
        }
        executeTask(new LoadingTaskExecutor() {
            private String endereco;

            @Override
            public void run() {
                endereco = Utils.getAddressLineByLocation(MainActivity.this, atual);
            }

            @Override
            public void onFinally() {
                // An empty or failed lookup shows the "not informed" text.
                txtLocalizacao.setText(ObjectUtils.isNotEmptyOrNull(endereco) ? endereco : getString(R.string.activity_main_nao_informado));
            }
        }, false);
    }

    @OnClick(R.id.btnLocation)
    public void onClickBotaoLocation() {
        // Refreshes on demand: the address is looked up now with the current position, then again
        // when the new fix arrives.
        LocationHelper.getLocation(this, new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(Location novaLocalizacao) {
                location = novaLocalizacao;
                atualizaEndereco();
            }
        });
        atualizaEndereco();
    }

    // ---------------------------------------------------------------- punch

    @OnClick(R.id.btnPonto)
    public void onClickBotaoPonto(View view) {
        iniciaPonto();
    }

    private void iniciaPonto() {
        // The checks run in order: punch allowed, not dismissed, online when online-only, minimum
        // interval since the last punch. Only the first that fails shows its alert.
        if (!funcionario.isRegistraPonto()) {
            Utils.showAlert(this, getString(R.string.activity_main_ponto_nao_permitido));
        } else if (funcionario.isDemitido()) {
            Utils.showAlert(this, getString(R.string.message_demitido));
        } else if (funcionario.isSomenteOnline() && !Utils.isDeviceOnline(this)) {
            Utils.showAlert(this, getString(R.string.activity_main_ponto_somente_online));
        } else if (pontoBusiness.checkPontoMinimumTime(funcionario)) {
            // A true result from checkPontoMinimumTime blocks the punch with the minimum-time
            // alert.
            Utils.showAlert(this, getString(R.string.activity_main_tempo_minimo_ponto));
        } else {
            // If the permission is already granted, informaDeslocamento runs at once. Otherwise it
            // runs after a grant, through REQUEST_LOCALIZACAO in onRequestPermissionsResult.
            pedePermissao(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCALIZACAO,
                    R.string.permissao_localizacao, R.string.permissao_localizacao_settings, this::informaDeslocamento);
        }
    }

    /** On punch-out, the distance travelled is asked first when the employer requires it. */
    private void informaDeslocamento() {
        // An existing open marker means this punch is an exit; the dialog's value arrives in
        // onInformaDeslocamento.
        if (funcionario.isExigeInfoDeslocamento() && pontoBusiness.findUltimoPontoLocal(funcionario) != null) {
            InformaDeslocamentoDialog.newInstance().showFragment(getSupportFragmentManager());
        } else {
            capturaFoto();
        }
    }

    @Override
    public void onInformaDeslocamento(Integer deslocamento) {
        // The distance is stored on the open marker before the photo step, so it is already in
        // place when the closing punch is registered.
        UltimoPontoAberto ultimoPontoAberto = pontoBusiness.findUltimoPontoLocal(funcionario);
        if (ultimoPontoAberto != null) {
            ultimoPontoAberto.setKm(deslocamento);
            pontoBusiness.updateUltimoPonto(ultimoPontoAberto);
        }
        capturaFoto();
    }

    private boolean exigeReconhecimentoFacial() {
        // Either the on-device or the online recognition flag makes a photo required and sends it
        // through validaFace.
        return funcionario.isReconhecimentoFacial() || funcionario.isReconhecimentoFacialOnline();
    }

    private void capturaFoto() {
        // A photo is taken when the employee requires it, when the device preference requires it,
        // or when facial recognition is on. The result comes back to onActivityResult under
        // REQUEST_CAPTURE.
        if (funcionario.isExigeFotoAoBaterPonto() || SharedPreferencesTangerino.getInstance().getExigeFotoPonto() || exigeReconhecimentoFacial()) {
            CameraUtils.captureImageWithPermission(this, true, true);
        } else {
            registraPonto(null);
        }
    }

    @Override
    public void onSuccessFacialRecognition(Long anexoId, String photoURL) {
        // After a recognized face, the punch is registered with the photo that was checked.
        registraPonto(anexoId);
    }

    @Override
    public void onErrorFacialRecognition(Long anexoId, String errorMessage) {
        // A rejected face stops the punch; nothing is stored by this screen.
        Utils.showAlert(this, errorMessage);
    }

    /**
     * Checks the device clock against the server's, stores the punch (an entry when no punch is
     * open, else an exit) and shows the confirmation screen.
     */
    private void registraPonto(final Long anexoId) {
        executeTask(new LoadingTaskExecutor() {
            private final ConfirmacaoPonto confirmacaoPonto = new ConfirmacaoPonto();

            @Override
            public void run() {
                // Stays true when offline, so a punch without network is not marked as having a
                // wrong clock.
                boolean fusoHorarioValido = true;
                if (Utils.isDeviceOnline(MainActivity.this)) {
                    Date dataServidor = empregadorBusiness.getServerCurrentTimestamp(
                            funcionario.getEmpregador().getCodigoEmpregador(), Utils.deviceId(MainActivity.this));
                    // compareDeviceTimeAndServer returning true means the clocks differ, so the
                    // flag is its negation.
                    fusoHorarioValido = !Utils.compareDeviceTimeAndServer(dataServidor);
                }
                // Uses the shared last-known position; registraPonto does not wait for a new fix.
                Address address = Utils.getAddressByLocation(MainActivity.this, location);
                // Read before configPonto stores the punch, so it reflects the state the punch
                // starts from: no open marker means an entry.
                boolean entrada = pontoBusiness.findUltimoPontoLocal(funcionario) == null;
                // The confirmation shows this device time, taken after the server check.
                Date agora = new Date();

                pontoBusiness.configPonto(location, funcionario, anexoId, address, fusoHorarioValido);

                confirmacaoPonto.setAberturaPonto(entrada);
                confirmacaoPonto.setMensagem(getString(entrada ? R.string.activity_main_entrada_registrada : R.string.activity_main_saida_registrada));
                confirmacaoPonto.setData(DateHelper.formatDateToString(agora, DateHelper.WITHOUT_HOUR));
                confirmacaoPonto.setHora(DateHelper.formatDateToString(agora, DateHelper.HOUR_MINUTE));
                confirmacaoPonto.setFotoId(anexoId);
            }

            @Override
            public void onSuccess() {
                // The in-itinere control is told whether this punch opened or closed the day.
                if (confirmacaoPonto.isAberturaPonto()) {
                    horaInEtinereController.punchStarted();
                } else {
                    horaInEtinereController.punchStoped();
                }
                // The home views are refreshed before the confirmation screen covers them.
                loadViewPonto();
                loadViewCheckin();
                Intent intent = new Intent(MainActivity.this, ConfirmacaoPontoActivity.class);
                intent.putExtra("action.name.ponto", confirmacaoPonto);
                startActivityForResult(intent, REQUEST_CONFIRMACAO_PONTO);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Any failure in the task is shown as a generic error alert, and the confirmation
                // screen does not open.
                Utils.showAlert(MainActivity.this, getString(R.string.general_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraUtils.REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK && data != null) {
                // The default -1 is never used, because hasExtra is checked first; without the
                // extra, the id is null.
                Long anexoId = data.hasExtra("action.name.id") ? data.getLongExtra("action.name.id", -1) : null;
                Anexo anexo = anexoId != null ? anexoBusiness.findAnexoById(anexoId) : null;
                // Recognition runs only when the photo's Anexo is found. Otherwise the punch is
                // registered with whatever id came back, which may be null.
                if (exigeReconhecimentoFacial() && anexo != null) {
                    // Sets the contract, so the result returns to onSuccessFacialRecognition or
                    // onErrorFacialRecognition.
                    reconhecimentoFacialBusiness.setContract(this);
                    reconhecimentoFacialBusiness.validaFace(anexo, this);
                } else {
                    registraPonto(anexoId);
                }
            } else if (resultCode == RESULT_FALHA_CAMERA) {
                Utils.showAlert(this, getString(R.string.camera_activity_error));
            }
        } else if (requestCode == REQUEST_CONFIRMACAO_PONTO && resultCode == RESULT_QUIOSQUE) {
            // In kiosk mode, the confirmation screen went back to the PIN screen, so this screen
            // closes too.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result (the request was cancelled) and a denial both leave the flow where it
        // stopped.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The flow resumes at the step that asked for the permission.
        if (requestCode == CameraUtils.REQUEST_CAPTURE) {
            CameraUtils.captureImageWithPermission(this, true, true);
        } else if (requestCode == REQUEST_LOCALIZACAO) {
            informaDeslocamento();
        } else if (requestCode == REQUEST_AUDIO) {
            onClickAudio();
        }
    }

    /**
     * Runs concedida only when the permission is already granted. mensagem explains the request
     * after an earlier denial, and mensagemConfiguracoes leads to the settings when asking is
     * disabled. A system prompt continues later in onRequestPermissionsResult.
     */
    private void pedePermissao(String permissao, int requestCode, int mensagem, int mensagemConfiguracoes, Runnable concedida) {
        PermissionHelper.checkPermission(this, permissao, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{permissao}, requestCode);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                Utils.showAlertWithoutCancel(MainActivity.this, getString(mensagem),
                        (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]{permissao}, requestCode));
            }

            @Override
            public void onPermissionDisabled() {
                Utils.showAlertWithoutCancel(MainActivity.this, getString(mensagemConfiguracoes),
                        (dialog, which) -> Utils.solicitaPermissaoSettings(MainActivity.this));
            }

            @Override
            public void onPermissionGranted() {
                concedida.run();
            }
        });
    }

    /** Audio recorded while the punch is open; closePonto moves it to the closing punch. */
    @OnClick(R.id.btnAudio)
    public void onClickAudio() {
        final UltimoPontoAberto ultimoPontoAberto = pontoBusiness.findUltimoPontoLocal(funcionario);
        // Recording is possible only while a punch is open and the employer asks for audio.
        if (!funcionario.isGravarAudioFechamentoPonto() || ultimoPontoAberto == null) {
            return;
        }
        pedePermissao(Manifest.permission.RECORD_AUDIO, REQUEST_AUDIO, R.string.permissao_audio, R.string.permissao_audio_settings, () ->
                new AudioRecorderPontoDialog(this, null, audioBusiness.findAudioByUltimoPonto(ultimoPontoAberto)) {
                    @Override
                    protected void onSaveAudioLocal(Audio audio) {
                        // A local recording is tied to the open marker and the employee before it
                        // is saved.
                        audio.setUltimoPonto(ultimoPontoAberto);
                        audio.setFuncionario(funcionario);
                        audioBusiness.createOrUpdate(audio);
                    }

                    @Override
                    protected void onSaveAudioAmazon(Audio audio) {
                        audioBusiness.createOrUpdate(audio);
                    }
                }.show());
    }

    // ---------------------------------------------------------------- activities (check-in)

    @OnClick(R.id.btnCheckin)
    public void onClickBotaoAtividade(View view) {
        if (funcionario.isCheckinAtividade()) {
            startActivity(new Intent(this, AtividadesActivity.class));
        }
    }

    @OnClick(R.id.containerHistoricoCheckin)
    public void onClickContainerHistoricoCheckin() {
        // Each click toggles the history list between shown and hidden.
        recyclerViewHistoricoCheckin.setVisibility(recyclerViewHistoricoCheckin.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btnAcoesAtividade)
    public void onClickBotaoAcoesAtividade(View view) {
        containerAcoesAtividade.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.acaoAtividadeConcluir)
    public void onClickAcaoAtividadeConcluir(View view) {
        executeTask(new LastCheckinLoadingTask(this));
    }

    @OnClick(R.id.acaoAtividadeAdicionarComentario)
    public void onClickAcaoAtividadeAdicionarComentario(View view) {
        Checkin checkin = checkinBusiness.getLastCheckinByFuncionario(funcionario);
        if (checkin != null) {
            // The dialog always refers to the latest check-in.
            AtividadeComentarioDialog.newInstance(checkin.getId()).showFragment(getSupportFragmentManager());
        }
    }

    @Override
    public void onComentarioAdd(Checkin checkin) {
        escondeAcoesAtividade();
        loadViewsHistoricoAtividades();
        // Check-ins are synced only when online; otherwise the comment stays stored for a later
        // sync.
        if (Utils.isDeviceOnline(this)) {
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    syncBusiness.syncCheckin();
                }
            }, false);
        }
    }

    @OnClick(R.id.acaoAtividadeAdicionarAnexo)
    public void onClickAcaoAtividadeAdicionarAnexo() {
        escondeAcoesAtividade();
        startActivity(new Intent(this, AnexoCheckinActivity.class));
    }

    // ---------------------------------------------------------------- toolbar, cards and drawer

    @OnClick(R.id.syncBtn)
    public void onClickSyncMessages() {
        // The manual sync needs the network; offline it only shows the connection error.
        if (!Utils.isDeviceOnline(this)) {
            Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
            return;
        }
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                // Sends what is pending (posting OnPontoSyncEvent once the punches are sent), then brings the employer
                // and the logged employee's data, shifts and so reminders included, as Configurações' sync does.
                syncBusiness.syncEmpregador();
            }

            @Override
            public void onFinally() {
                // The views are refreshed in onFinally, so a failed sync still redraws from what
                // is stored locally.
                loadViewPonto();
                loadViewCheckin();
                loadViewsHistoricoAtividades();
                carregaMensagens();
            }
        });
    }

    @OnClick(R.id.btn_msg_container)
    public void onClickBtnNewMsg() {
        startActivity(new Intent(this, ListaMensagensActivity.class));
    }

    @OnClick(R.id.bank_horas)
    public void onclickVermqis() {
        startActivity(new Intent(this, SaldoBancoHorasActivity.class));
    }

    private void configuraMenu() {
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_abrir, R.string.drawer_fechar);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The work-group entry shows only when the employee may view it.
        navigationView.getMenu().findItem(R.id.nav_grupo_trabalho).setVisible(funcionario.isPermiteVisualizarGrupoTrabalho());
        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer closes before the chosen screen opens.
            drawer.closeDrawer(GravityCompat.START);
            int id = item.getItemId();
            if (id == R.id.nav_lancamentos) {
                startActivity(new Intent(this, LancamentosActivity.class));
            } else if (id == R.id.nav_questionarios) {
                startActivity(new Intent(this, QuizListActivity.class));
            } else if (id == R.id.nav_reembolsos) {
                startActivity(new Intent(this, HistoricoReembolsoActivity.class));
            } else if (id == R.id.nav_ordens_servico) {
                escolheOrdemServico();
            } else if (id == R.id.nav_grupo_trabalho) {
                startActivity(new Intent(this, GrupoTrabalhoActivity.class));
            } else if (id == R.id.nav_configuracoes) {
                startActivity(new Intent(this, ConfiguracoesActivity.class));
            }
            // Returning true marks the selection as handled.
            return true;
        });
    }

    /** The employee's work orders (fetched first when online) in a choice that opens the detail. */
    private void escolheOrdemServico() {
        executeTask(new LoadingTaskExecutor() {
            private List<Tarefa> tarefas;

            @Override
            public void run() {
                if (Utils.isDeviceOnline(MainActivity.this)) {
                    // The server's orders are synced first only when online.
                    ordemServicoBusiness.syncOrdemServicoByFuncionario(funcionario);
                }
                // Read from the local store, so offline the orders fetched earlier are still
                // offered.
                tarefas = ordemServicoBusiness.findOrdensServicoByFuncionario(funcionario);
            }

            @Override
            public void onFinally() {
                if (ObjectUtils.isEmptyOrNull(tarefas)) {
                    Utils.showAlert(MainActivity.this, getString(R.string.activity_main_nenhuma_ordem_servico));
                    return;
                }
                // The names keep the list order, so which indexes the matching Tarefa.
                String[] nomes = new String[tarefas.size()];
                for (int i = 0; i < nomes.length; i++) {
                    nomes[i] = tarefas.get(i).getNome();
                }
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.menu_ordens_servico)
                        .setItems(nomes, (dialog, which) -> startActivity(
                                new Intent(MainActivity.this, OrdemServicoDetailActivity.class).putExtra("action.item", tarefas.get(which))))
                        .show();
            }
        });
    }
}
