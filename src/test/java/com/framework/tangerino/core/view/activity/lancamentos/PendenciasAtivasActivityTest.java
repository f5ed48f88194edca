/*
 * Creates pending items through the web service clients, three punches and one on-call request. It
 * then opens the pending items screen from the menu and reads the texts of its two lists.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.SobreavisoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.SobreavisoDTO;

import org.junit.Test;

import java.util.List;

/** The open items the API holds for the employee: a day with a missing exit, and a request waiting for approval. */
public class PendenciasAtivasActivityTest extends LancamentoTestCase {

    @Test
    public void listsTheMissingExitAndThePendingRequest() {
        LancamentosActivity menu = menu();
        // The logged employee is needed because sendSobreAviso takes the employee together with
        // the request.
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();
        // Two days ago: 08:00 to 12:00, then 13:00 with no exit.
        punch(at(8, 0));
        punch(at(12, 0));
        // With three punches one is left over: 08:00 and 12:00 form a pair, and 13:00 has no exit.
        punch(at(13, 0));
        SobreavisoDTO onCall = new SobreavisoDTO();
        onCall.setDataInicioStr(at(18, 0));
        onCall.setDataFimStr(at(22, 0));
        assertTrue(inject(SobreavisoWsClient.class).sendSobreAviso(bruno, onCall).isSuccess());

        menu.findViewById(R.id.btn_pendencias_ativas).performClick();
        PendenciasAtivasActivity screen = open(PendenciasAtivasActivity.class, nextStarted(menu));
        // Each container becomes visible only after its data loads, so the test waits for both
        // before reading any text.
        waitUntil("both lists", () -> screen.findViewById(R.id.container_pontos).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.container_ajustes).getVisibility() == View.VISIBLE);

        List<String> punches = texts(screen.findViewById(R.id.content));
        // The row for the missing exit shows the day, the first ten characters of at(0, 0),
        // together with the 13:00 time.
        assertTrue(punches.toString(), punches.containsAll(List.of(at(0, 0).substring(0, 10), "13:00")));
        assertFalse(punches.toString(), punches.contains("08:00")); // the closed pair is not pending
        List<String> requests = texts(screen.findViewById(R.id.contentPending));
        // The request row shows its type and both times as they were sent, in the web service's
        // date format.
        assertTrue(requests.toString(), requests.containsAll(List.of("Sobreaviso", at(18, 0), at(22, 0))));
    }
}
