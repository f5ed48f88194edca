/*
 * Fetches the logged employee's last check-in and, when that check-in is tied to an activity, asks
 * the user whether to close it. run only assigns lastCheckin, and onFinally relies on it having
 * been set. Confirming closes the check-in at MainActivity.location, reloads the punch, check-in
 * and activity-history views, and starts SyncLoadingTask when the device is online.
 */
package com.framework.tangerino.core.view.activity.core;

import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Checkin;

class LastCheckinLoadingTask extends LoadingTaskExecutor {

    /**
     * Package-visible so SyncLoadingTask can reach MainActivity through this task.
     */
    final MainActivity mainActivity;
    private Checkin lastCheckin;

    LastCheckinLoadingTask(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        lastCheckin = mainActivity.checkinBusiness.getLastCheckinByFuncionario(mainActivity.funcionario);
    }

    @Override
    public void onFinally() {
        // The check-in counts as linked when either its Atividade object or only its activity id
        // is present; with only the id, the message uses an empty activity name.
        if (ObjectUtils.isNotNull(lastCheckin) && (ObjectUtils.isNotNull(lastCheckin.getAtividade()) || lastCheckin.getIdAtividade() != null)) {
            //encerra os checkins da atividade anterior
            Utils.showAlert(mainActivity,
                mainActivity.getResources().getString(R.string.activity_main_conclusao_atividade_titulo),
                mainActivity.getResources()
                    .getString(R.string.activity_main_conclusao_atividade_mensagem,
                        ObjectUtils.isNotNull(lastCheckin.getAtividade()) ? lastCheckin.getAtividade().getNome() : ""),
                mainActivity.getResources().getString(R.string.prosseguir),
                mainActivity.getResources().getString(R.string.general_voltar),
                (dialog, which) -> {
                    mainActivity.escondeAcoesAtividade();
                    mainActivity.checkinBusiness.close(lastCheckin, MainActivity.location);
                    mainActivity.loadViewPonto();
                    mainActivity.loadViewCheckin();
                    mainActivity.loadViewsHistoricoAtividades();
                    // When offline, the check-in stays closed locally and no sync is started from
                    // here.
                    if (Utils.isDeviceOnline(mainActivity)) {
                        //realizar a sincronização
                        mainActivity.executeTask(new SyncLoadingTask(this), false);
                    }
                });
        }
    }
}
