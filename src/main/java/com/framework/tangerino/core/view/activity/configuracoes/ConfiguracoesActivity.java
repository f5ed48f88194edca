/*
 * Settings screen. It lists stored employers with select and delete actions. It toggles kiosk
 * mode, reminders and QR-code clock-in, changes the app language, syncs employers, and opens the
 * store, about, FAQ and IP-configuration screens. onCreate sets up the action bar and language
 * controller. initViews then fills the device section from the logged-in employee and the selected
 * employer, and the kiosk switch gets its state and listener. onResume rebuilds the employer list
 * on every return. Reminder, kiosk and language settings are stored in the
 * SharedPreferencesTangerino singleton.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.framework.app.TangerinoApp;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.language.LanguageController;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.LembreteBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;
import com.framework.tangerino.core.view.activity.PrimeiroAcessoActivity;
import com.framework.tangerino.core.view.adapter.EmpregadorAdapter;
import com.framework.tangerino.core.view.custom.CustomTextViewRegular;
import com.framework.tangerino.developerOptions.IpConfigurationActivity;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity responsavel pela área de configurações do app
 */
public class ConfiguracoesActivity extends BaseActivity {

    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private SyncBusiness sincronizacaoBusiness;
    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    @Inject
    private LembreteBusiness lembreteBusiness;
    @Inject
    private FuncionarioWsClient funcionarioWsClient;

    @BindView(R.id.recyclerViewEmpregador)
    protected RecyclerView recyclerViewEmpregador;
    @BindView(R.id.switchQuiosque)
    protected Switch switchQuiosque;
    @BindView(R.id.switchLembretes)
    protected Switch switchLembretes;
    @BindView(R.id.switchQrCode)
    protected Switch switchQrCode;
    @BindView(R.id.viewDispositivo)
    protected View viewDispositivo;
    @BindView(R.id.viewQrCode)
    protected View viewQrCode;
    @BindView(R.id.kiosk_label)
    protected CustomTextViewRegular kioskLabel;
    @BindView(R.id.flag_language)
    protected ImageView flagLanguage;
    @BindView(R.id.selected_language)
    protected TextView selectedLanguage;
    @BindView(R.id.container_developer)
    protected View containerDeveloper;

    /**
     * Cached by carregaListaEmpregador. excluiEmpregador reads its size to tell whether the last
     * employer is being deleted.
     */
    private List<Empregador> listEmpregador;
    /**
     * Loaded by initViews. The reminder and QR listeners read its permissions, and the QR listener
     * updates it.
     */
    private Funcionario funcionario;
    private LanguageController languageController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.activity_configuracoes_titulo));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        languageController = new LanguageController(this);

        initViews();
        // The saved kiosk state is set on the switch before controlKioskMode attaches its
        // listener, so restoring it shows no alert and rewrites no preference.
        loadKioskLabel();
        controlKioskMode();

    }

    /**
     * The stored language code is the key into the languages map for the label. Lowercased, it is
     * the name of the flag drawable in this package. getIdentifier returns 0 when no drawable has
     * that name.
     */
    private void loadLangLabel() {
        String lang = SharedPreferencesTangerino.getInstance().getAppLanguage();
        String lLabel = languageController.getLanguages().get(lang);
        this.flagLanguage.setImageResource(getResources().getIdentifier(lang.toLowerCase(), "drawable", getPackageName()));
        this.selectedLanguage.setText(lLabel);
    }

    /**
     * The device section is filled only when both a logged-in employee and a selected employer
     * exist; otherwise it is hidden. Any exception is logged and printed. This method runs again
     * after each sync.
     */
    private void initViews() {
        try {
            loadLangLabel();
            this.funcionario = findLoggedFuncionario();
            Empregador empregador = findSelectedEmpregador();
            if (this.funcionario != null && empregador != null) {
                this.viewDispositivo.setVisibility(View.VISIBLE);
                this.switchQrCode.setChecked(this.funcionario.isRegistraPontoQrCode());

                // An employee without permission gets the switch forced off and the stored flag
                // set to false before the listener is attached.
                if (!this.funcionario.isPermiteDesabilitarLembretePonto()) {
                    this.switchLembretes.setChecked(false);
                    SharedPreferencesTangerino.getInstance().setLembretes(false);
                } else {
                    this.switchLembretes.setChecked(SharedPreferencesTangerino.getInstance().getLembretes());
                }

                // Checked and stored true mean reminders are off. Confirming the switch stores
                // true and removes the employee's schedules. Unchecking reschedules reminders and
                // stores false.
                this.switchLembretes.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Resetting the switch to off fires this listener again with false. That run
                    // takes the else branch, which reschedules reminders and stores false.
                    if (isChecked && !this.funcionario.isPermiteDesabilitarLembretePonto()) {
                        Utils.showAlert(this, getString(R.string.configuracoes_boqueado_desabilitar_permissao));
                        this.switchLembretes.setChecked(false);
                        SharedPreferencesTangerino.getInstance().setLembretes(false);
                        return;
                    }
                    // Choosing no resets the switch, which re-enters the listener unchecked and
                    // reschedules reminders.
                    if (this.switchLembretes.isChecked()) {
                        Utils.showAlert(this, getString(R.string.activity_configuracoes_lembretes), getString(R.string.activity_configuracoes_desabilitar_lembretes_mensagem),
                                getString(R.string.general_sim), getString(R.string.general_nao), (d, which) -> {
                                    SharedPreferencesTangerino.getInstance().setLembretes(true);
                                    lembreteBusiness.removeAgendamentos(funcionarioBusiness.findLoggedFuncionario());
                                },
                                (d, which) -> {
                                    this.switchLembretes.setChecked(false);
                                });
                    } else {
                        lembreteBusiness.configuraLembreteFuncionario();
                        SharedPreferencesTangerino.getInstance().setLembretes(false);
                    }
                });

                // The QR option appears only when the selected employer allows it. Confirming
                // saves QR clock-in as true. Declining unchecks the switch, and the listener then
                // saves false.
                if (empregador.isEmpregadorPermiteQrCode()) {
                    this.viewQrCode.setVisibility(View.VISIBLE);
                    this.switchQrCode.setChecked(this.funcionario.isRegistraPontoQrCode());
                    this.switchQrCode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (this.switchQrCode.isChecked()) {
                            Utils.showAlert(this, getString(R.string.activity_configuracoes_qr_code_title),
                                    getString(R.string.activity_configuracoes_ativar_modo_qr_code), getString(R.string.general_sim),
                                    getString(R.string.general_nao), (d, which) ->
                                            funcionarioBusiness.updateFuncionarioPontoQrCode(this.funcionario, true),
                                    (d, which) -> this.switchQrCode.setChecked(false));
                        } else {
                            funcionarioBusiness.updateFuncionarioPontoQrCode(this.funcionario, false);
                        }
                    });
                }
            } else {
                this.viewDispositivo.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.DEVICE, e);
            e.printStackTrace();
        }
    }

    @OnClick(R.id.action_change_language)
    public void onLanguageClicked() {
        showLangList();
    }

    /**
     * Labels come from the map's values and codes from its keySet. A chosen index maps to its code
     * only because both views of the same map iterate in the same order.
     */
    private void showLangList() {
        CFAlertDialog.Builder builder;
        List list = new ArrayList(this.languageController.getLanguages().values());
        List keys = new ArrayList(this.languageController.getLanguages().keySet());
        String[] arr = (String[]) list.toArray(new String[list.size()]);
        // A one-element array lets the anonymous listener change the choice, since captured locals
        // must be effectively final. It starts at the first code to match the preselected index 0,
        // so Apply with no selection applies the first language.
        final String[] selected = new String[]{(String) keys.get(0)};

        builder = new CFAlertDialog.Builder(this);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
        builder.setTextGravity(Gravity.CENTER);
        builder.setTitle(R.string.select_language);
        builder.setMessage(R.string.message_default_language);

        builder.setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected[0] = (String) keys.get(which);
            }
        });

        builder.addButton(getString(R.string.apply), -1, -1,
                CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeLanguage(selected[0]);
                    }
                });

        builder.addButton(getString(R.string.cancelar).toUpperCase(), -1,
                -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * After the language is saved, the splash screen starts and finishAffinity closes every
     * activity in this task, so the app restarts from the splash screen.
     */
    private void changeLanguage(String cLang) {
        this.languageController.setLanguage(cLang);
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregaListaEmpregador();
    }

    /**
     * Any menu item, including the up arrow enabled in onCreate, closes the screen before the
     * default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_configuracoes;
    }

    @OnClick(R.id.btnAdicionarEmpregador)
    public void onClickAdicionarEmpregador() {
        startActivity(new Intent(this, PrimeiroAcessoActivity.class));
    }

    /**
     * The market: URI is tried first, then the https listing if no app handles it. Other failures
     * are only printed, and the screen stays open.
     */
    @OnClick(R.id.atualizarBtn)
    public void onClickUpdateApp() {
        try {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.framework.tangerino")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.framework.tangerino")));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.syncFuncionarioBtn)
    public void onClickSync() {
        // Offline, only a connection error is shown. Online, the action bar is hidden while the
        // loading task runs. onFinally restores it and reruns initViews so the device section
        // reflects the synced data.
        if (Utils.isDeviceOnline(this)) {
            hideActionBar();
            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    // The stored last employee sync time is cleared only when the selected
                    // employer has zero stored employees.
                    if (funcionarioBusiness.countFuncionariosByEmpregador(empregadorBusiness.findSelectedEmpregador()) == 0) {
                        SharedPreferencesTangerino.getInstance().setLastSyncFuncionarios(null);
                    }
                    sincronizacaoBusiness.syncEmpregadores();
                }

                @Override
                public void onFinally() {
                    showActionBar();
                    initViews();
                }
            });
        } else {
            Utils.showAlert(this, getResources().getString(R.string.general_erro_de_conexao));
        }
    }

    @OnClick(R.id.layout_sobre)
    public void onClickSobre() {
        startActivity(new Intent(this, SobreActivity.class));
    }

    @OnClick(R.id.layout_faq)
    public void onClickFaq() {
        startActivity(new Intent(this, FaqActivity.class));
    }

    @OnClick(R.id.layout_ip_configuration)
    public void onClickIpConfiguration() {
        startActivity(new Intent(this, IpConfigurationActivity.class));
    }

    /**
     * Reloads employers and builds a new adapter on every call. The adapter gets the select and
     * delete callbacks and the selected employer's id, or 0 when none is selected.
     */
    private void carregaListaEmpregador() {
        this.listEmpregador = this.empregadorBusiness.findAllEmpregadores();
        Empregador empregadorSelecionado = this.empregadorBusiness.findSelectedEmpregador();

        EmpregadorAdapter adapter = new EmpregadorAdapter(listEmpregador, this::selecionaEmpregador, this::excluiEmpregador, empregadorSelecionado != null ? empregadorSelecionado.getId() : 0l);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewEmpregador.setLayoutManager(layoutManager);
        recyclerViewEmpregador.setAdapter(adapter);
    }

    /**
     * Each toggle shows the matching message, stores the mode, and calls
     * TangerinoApp.checkFirebaseMessage. It then refreshes the label, whose setChecked with the
     * same value does not fire the listener again.
     */
    private void controlKioskMode() {
        this.switchQuiosque.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Utils.showAlert(this, isChecked ? getString(R.string.enable_kiosk_message) : getString(R.string.disable_kiosk_message));
            SharedPreferencesTangerino.getInstance().setKioskMode(isChecked);
            TangerinoApp.getInstance().checkFirebaseMessage();
            loadKioskLabel();
        });
    }

    private void loadKioskLabel() {
        boolean kioskMode = SharedPreferencesTangerino.getInstance().getKioskMode();
        // The label names the opposite action: with kiosk mode on, it shows the disable text.
        String label = kioskMode ? getString(R.string.desabilitar_modo_quiosque) : getString(R.string.activity_configuracoes_modo_quiosque);
        this.kioskLabel.setText(label);
        this.switchQuiosque.setChecked(SharedPreferencesTangerino.getInstance().getKioskMode());
    }

    /**
     * The selection changes only after the user chooses proceed; cancel leaves it as is.
     */
    private void selecionaEmpregador(Empregador empregador) {
        Utils.showAlert(this, getResources().getString(R.string.activity_pin_titulo_troca_empregador), getResources().getString(R.string.activity_pin_mensagem_troca_empregador),
                getResources().getString(R.string.prosseguir), getResources().getString(R.string.general_cancelar), (d, which) ->
                        updateSelectedEmpregador(empregador));
    }

    /**
     * Deleting an employer when the cached list has size 1 clears the database and restarts at
     * first access with all activities closed. Otherwise the employer is deleted and the first
     * remaining one becomes selected. For example, with three employers, deleting any one selects
     * the first of the other two, even if the deleted one was not selected.
     */
    private void excluiEmpregador(Empregador empregador) {
        Utils.showAlert(this, getResources().getString(R.string.activity_pin_excluir_empregador_titulo), getResources().getString(R.string.activity_pin_excluir_empregador_mensagem),
                getResources().getString(R.string.prosseguir), getResources().getString(R.string.general_cancelar), (d, which) -> {
                   // The size is taken from the list cached by the last carregaListaEmpregador,
                   // which runs on every resume and after each deletion.
                   if(this.listEmpregador.size() == 1) {
                       this.empregadorBusiness.clearDatabase();
                       startActivity(new Intent(this, PrimeiroAcessoActivity.class));
                       finishAffinity();
                   } else {
                       this.empregadorBusiness.deleteEmpregador(empregador);
                       if(this.listEmpregador.size() > 1) {
                           this.listEmpregador = this.empregadorBusiness.findAllEmpregadores();
                           Empregador newSelectedEmpregador = this.listEmpregador.get(0);
                           updateSelectedEmpregador(newSelectedEmpregador);
                       }
                       // The removed employer's employees are deleted after the new selection is
                       // applied. The list is then rebuilt from the database.
                       this.funcionarioBusiness.deleteAllByEmpregador(empregador);
                       carregaListaEmpregador();
                   }
        });
    }

}
