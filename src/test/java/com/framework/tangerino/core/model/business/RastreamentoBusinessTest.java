/*
 * Covers the batched upload of tracking samples. The first test stores three samples a minute
 * apart and expects the upload to send the two oldest and keep the newest on the device. The
 * second wires a counting subclass of the web client through the injector and checks that an empty
 * store produces no batch call.
 */
package com.framework.tangerino.core.model.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.library.di.Injector;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.core.model.dao.RastreamentoDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.framework.tangerino.core.model.wsclient.RastreamentoWsClient;

import org.json.JSONArray;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Tracking samples stored on the device and sent in a batch to the server. */
public class RastreamentoBusinessTest extends AppTestCase {

    @Test
    public void sendsTheStoredSamplesButTheLastAndDeletesWhatWasSent() {
        login(PIN_FUNCIONARIO);
        Funcionario bruno = inject(FuncionarioBusiness.class).findLoggedFuncionario();
        RastreamentoBusiness business = inject(RastreamentoBusiness.class);
        for (int i = 0; i < 3; i++) {
            Rastreamento sample = new Rastreamento();
            sample.setFuncionario(bruno);
            // Samples are 3, 2 and 1 minutes old with latitudes -23.55, -23.56 and -23.57, so each
            // one can be told apart by order and value.
            sample.setData(new Date(System.currentTimeMillis() - (3 - i) * 60000L));
            sample.setLatitude(-23.55 - i / 100.0);
            sample.setLongitude(-46.63);
            sample.setNivelBateria(80f);
            business.createOrUpdate(sample);
        }

        business.sendRastreamentos();

        waitUntil("the batch on the server", () -> server.tracking().size() == 2);
        assertEquals(12L, server.tracking().get(0).get("idFuncionario").getAsLong());
        // The second sent sample is -23.56, so the batch goes oldest first.
        assertEquals(-23.56, server.tracking().get(1).get("latitude").getAsDouble(), 1e-9);
        waitUntil("the sent samples deleted", () -> inject(RastreamentoDAO.class).findAll().size() == 1);
        List<Rastreamento> kept = inject(RastreamentoDAO.class).findAll();
        // The newest sample, -23.57, is the one kept on the device.
        assertEquals(-23.57, kept.get(0).getLatitude(), 1e-9);
        assertEquals(bruno.getId(), kept.get(0).getFuncionario().getId());
    }

    @Test
    public void withNothingStoredNoBatchIsSentEvenWhenTheFiveMinutesHavePassed() {
        List<Integer> batches = new ArrayList<>();
        // The override records the batch size instead of reaching the server, so any call at all
        // shows up in batches.
        RastreamentoWsClient client = new RastreamentoWsClient() {
            @Override
            public synchronized void enviaRastreamento(List<Rastreamento> rastreamentos, JSONArray jsonArray) {
                batches.add(rastreamentos.size());
            }
        };
        // injectFields fills the client's dependencies from the application, since it was built
        // with new rather than injected.
        Injector.injectFields(client, app);
        // Nothing was ever sent, so the five-minute window is open.
        client.preparaLote();
        assertTrue(batches.toString(), batches.isEmpty());
    }
}
