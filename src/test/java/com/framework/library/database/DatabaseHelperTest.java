/*
 * Logs in as the test employee and round-trips four kinds of local record through the businesses
 * and DAOs the app uses. It then checks that onUpgrade leaves a stored flag intact. The first
 * test's sections run in order on one database: the open punch found and removed by employee, the
 * single message-sync row replaced on each save, the in-itinere lookup ignoring older days, and a
 * work-order place stored during sync.
 */
package com.framework.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.business.SyncMensagemBusiness;
import com.framework.tangerino.core.model.dao.SyncMensagemDAO;
import com.framework.tangerino.core.model.dao.UltimaInEtinereDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.framework.tangerino.core.model.entity.UltimaInEtinere;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.ordemServico.model.business.OrdemServicoBusiness;
import com.framework.tangerino.ordemServico.model.entity.LocalExecucao;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

/** The tables DatabaseHelper makes for the app's local records, written and queried as their businesses and DAOs do. */
public class DatabaseHelperTest extends AppTestCase {

    @Test
    public void storesAndReadsBackTheLocalRecordsOfTheLoggedEmployee() {
        login(PIN_FUNCIONARIO);
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();

        // The open punch (UltimoPontoAberto), found by employee.
        PontoBusiness pontos = inject(PontoBusiness.class);
        UltimoPontoAberto aberto = new UltimoPontoAberto();
        aberto.setFuncionario(bruno);
        aberto.setDataInicioPonto(new Date(System.currentTimeMillis() - 3600000));
        aberto.setKm(42);
        pontos.updateUltimoPonto(aberto);
        UltimoPontoAberto lido = pontos.findUltimoPontoLocal(bruno);
        // Dates are compared with equals, down to the millisecond, so storage must keep the
        // milliseconds of the value written.
        assertEquals(aberto.getDataInicioPonto(), lido.getDataInicioPonto());
        assertEquals(Integer.valueOf(42), lido.getKm());
        assertEquals(bruno.getId(), lido.getFuncionario().getId());
        pontos.deleteUltimoPonto(bruno);
        assertNull(pontos.findUltimoPontoLocal(bruno));

        // The last read of the messages (SyncMensagem): one row per employee, its date sent to count the new ones.
        SyncMensagemBusiness mensagens = inject(SyncMensagemBusiness.class);
        // GregorianCalendar months start at zero, so 5 is June. An old last-read date makes
        // possuiNovasMensagem return 1, and the current time makes it return 0.
        mensagens.salvaLastSync(new SyncMensagem(bruno.getId(), new GregorianCalendar(2024, 5, 4).getTime()));
        assertEquals(1, mensagens.possuiNovasMensagem(bruno));
        Date agora = new Date();
        mensagens.salvaLastSync(new SyncMensagem(bruno.getId(), agora));
        assertEquals(agora, mensagens.getLastSyncDate(bruno).getDataUltimaSync());
        assertEquals(0, mensagens.possuiNovasMensagem(bruno));
        // Two saves for the same employee leave one row, so salvaLastSync replaces the employee's
        // row rather than adding another.
        assertEquals(1, inject(SyncMensagemDAO.class).findAll().size());

        // The last in-itinere stop (UltimaInEtinere): only today's latest counts.
        UltimaInEtinereDAO etinere = inject(UltimaInEtinereDAO.class);
        assertNull(etinere.findUltimaEtinereToday(bruno));
        // 26 hours back always falls before today, because no calendar day is that long. The
        // lookup must therefore still find nothing.
        etinere.createOrUpdate(ultimaInEtinere(bruno, new Date(System.currentTimeMillis() - 26 * 3600000L)));
        assertNull(etinere.findUltimaEtinereToday(bruno));
        UltimaInEtinere hoje = ultimaInEtinere(bruno, new Date(System.currentTimeMillis() - 1000));
        etinere.createOrUpdate(hoje);
        assertEquals(hoje.getId(), etinere.findUltimaEtinereToday(bruno).getId());

        // The place of a work order (LocalExecucao), stored with the order when they are synced.
        OrdemServicoBusiness ordens = inject(OrdemServicoBusiness.class);
        // Order 51 and its place 52 with these values come from the server response the sync
        // receives. They are read back from storage afterwards.
        ordens.syncOrdemServicoByFuncionario(bruno);
        LocalExecucao local = ordens.findOrdemServicoById(51L).getLocalExecucao();
        assertEquals(Long.valueOf(52), local.getId());
        assertEquals("Mercado Central", local.getNome());
        assertEquals("11988880000", local.getCelular());
    }

    /** An app update runs onUpgrade, whose column fills must not overwrite what the rows hold: a dismissed employee stays dismissed. */
    @Test
    public void anUpgradeKeepsTheStoredFlags() {
        login(PIN_FUNCIONARIO);
        FuncionarioBusiness funcionarios = inject(FuncionarioBusiness.class);
        Funcionario bruno = funcionarios.findLoggedFuncionario();
        bruno.setDemitido(true);
        // The flag is saved before the upgrade, so the upgrade runs over a row that already holds
        // it.
        funcionarios.createOrUpdate(bruno);

        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        // Called directly with versions 94 and 95 on the same connection the DAOs use. Only what
        // this call changes can affect the flag.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 94, 95);

        assertTrue(funcionarios.findByPK(bruno.getId()).isDemitido());
    }

    private static UltimaInEtinere ultimaInEtinere(Funcionario funcionario, Date data) {
        UltimaInEtinere ultima = new UltimaInEtinere();
        ultima.setFuncionario(funcionario);
        ultima.setData(data);
        return ultima;
    }
}
