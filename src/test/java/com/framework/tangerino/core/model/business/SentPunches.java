package com.framework.tangerino.core.model.business;

import static org.junit.Assert.assertTrue;

import com.framework.library.di.Injector;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Punches made earlier, sent through ListaPontosBusiness, the client the app's punch sync uses. */
public final class SentPunches {

    public static final long MINUTE = 60_000;

    /** Sends punches of the employee at those instants and position. */
    public static void send(long funcionarioId, String latitude, String longitude, long... instants) {
        List<PontoDTO> pontos = new ArrayList<>();
        for (long t : instants) {
            PontoDTO ponto = new PontoDTO((Ponto) null);
            ponto.setFuncionarioId(funcionarioId);
            ponto.setHoraInicio(DateHelper.formatDateToString(new Date(t), DateHelper.DATE_HOUR));
            ponto.setLocalizacaoLatitude(latitude);
            ponto.setLocalizacaoLongitude(longitude);
            ponto.setHashId(UUID.randomUUID().toString());
            pontos.add(ponto);
        }
        ListaPontosBusiness business = new ListaPontosBusiness();
        Injector.injectFields(business, RuntimeEnvironment.getApplication());
        assertTrue(business.registerListaPontos(pontos, "PAD01", funcionarioId).isSuccess());
    }

    /** An entry and an exit earlier today, at most 90 min apart and ending a minute ago; returns both instants. */
    public static long[] pairEarlierToday(long funcionarioId, String latitude, String longitude) {
        long saida = System.currentTimeMillis() - MINUTE;
        Calendar dia = Calendar.getInstance();
        dia.setTimeInMillis(saida);
        dia.set(Calendar.HOUR_OF_DAY, 0);
        dia.set(Calendar.MINUTE, 0);
        long[] par = {Math.max(dia.getTimeInMillis(), saida - 90 * MINUTE), saida};
        send(funcionarioId, latitude, longitude, par);
        return par;
    }
}
