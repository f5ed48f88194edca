/*
 * Verifies the punch sync that follows a punch on the main screen, checked against the server's
 * stored punches and logs. punchAndSync makes the punch and runs a hook before the confirmation
 * screen opens, then runs SincronizacaoService directly. The first test queues six extra punches
 * and an error log so that batching and local deletion can be checked. The second marks the
 * pending punch invalid on the server before the sync, so the punch is refused and stays local.
 */
package com.framework.tangerino.core.model.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.view.activity.core.ConfirmacaoPontoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.MainScreenTestCase;
import com.framework.tangerino.core.view.activity.lancamentos.PontosInvalidosActivity;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import org.junit.Test;

/**
 * The sync that ConfirmacaoPontoActivity starts after a punch on MainActivity sends the stored
 * error logs and the punches, in batches of five, and deletes them locally; a punch the server rejects opens the
 * invalid-punches screen.
 */
public class SincronizacaoServiceTest extends MainScreenTestCase {

    /**
     * Shared by both tests, including the hook of the rejection test.
     */
    private final PontoBusiness pontoBusiness = inject(PontoBusiness.class);

    /** Punches on MainActivity and opens the confirmation, which starts the sync service; runs it. */
    private void punchAndSync(MainActivity main, Runnable beforeSync) {
        click(main, R.id.btnPonto);
        Intent confirmacao = started(main, ConfirmacaoPontoActivity.class);
        // The hook runs after the punch is stored and before the confirmation opens, so it can
        // change server state that the sync will meet.
        beforeSync.run();
        open(ConfirmacaoPontoActivity.class, confirmacao);
        startService(SincronizacaoService.class);
    }

    @Test
    public void sendsTheLogsAndThePunchesInBatchesThenDeletesThem() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();
        LogTangerinoBusiness logs = inject(LogTangerinoBusiness.class);
        logs.logError(LogTipo.PONTO, new IllegalStateException("relógio"));
        for (int i = 0; i < 6; i++) {
            // Each call stores one unsynced punch; six plus the punch made on MainActivity give
            // seven, more than one batch of five.
            pontoBusiness.configPonto(null, bruno, null, null, true);
        }
        punchAndSync(main, () -> {});

        // Seven punches on the server means both batches, five and then two, went through.
        waitUntil("seven punches on the server", () -> server.punches().size() == 7);
        waitUntil("the punches deleted", () -> pontoBusiness.findPontoNotSynced().isEmpty());
        assertTrue(server.logs().stream().anyMatch(l -> "java.lang.IllegalStateException".equals(l.get("titulo").getAsString())));
        assertTrue(logs.buscaTodosLogs().isEmpty());
    }

    @Test
    public void aRejectedPunchOpensTheInvalidPunchesScreen() {
        MainActivity main = openMain(PIN_FUNCIONARIO);
        // The hashId of the single pending punch, the one just made, is marked invalid before the
        // sync sends it.
        punchAndSync(main, () -> server.markPunchInvalid(pontoBusiness.findPontoNotSynced().get(0).getHashId()));

        PontosInvalidosActivity screen = open(PontosInvalidosActivity.class, started(main, PontosInvalidosActivity.class));
        waitUntil("the rejected punch listed", () -> texts(screen.getWindow().getDecorView()).contains("Marcação inválida."));
        // The rejected punch is neither kept by the server nor deleted on the device.
        assertTrue(server.punches().isEmpty());
        assertEquals(1, pontoBusiness.findPontoNotSynced().size());
    }
}
