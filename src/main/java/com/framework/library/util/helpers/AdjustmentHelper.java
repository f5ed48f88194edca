package com.framework.library.util.helpers;

import android.content.Context;
import android.widget.TextView;

import com.framework.library.util.enums.TipoLancaAtestadoEnum;
import com.framework.tangerino.core.model.wsclient.dto.AtestadoDTO;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shared view setup of the adjustment screens with a date and time range (medical certificate,
 * hours compensation).
 */
public class AdjustmentHelper {

    /**
     * Shows the initial range: both dates in the extensive format the pickers use and both times
     * as HH:mm. The screens open with the hour rows shown and the whole-day box unchecked, so the
     * request starts as an hour range. The date strings of the DTO are left unset: the screens
     * fill them from the calendars when nothing else has.
     */
    public static void configuraView(AtestadoDTO atestadoDTO, Calendar inicio, Calendar fim,
                                     TextView dataInicio, TextView dataFim,
                                     TextView horaInicio, TextView horaFim) {
        atestadoDTO.setTipo(TipoLancaAtestadoEnum.HORAS);
        dataInicio.setText(DateHelper.formatDateToString(inicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
        dataFim.setText(DateHelper.formatDateToString(fim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
        updateSelectedTime(horaInicio.getContext(), horaInicio, inicio.get(Calendar.HOUR_OF_DAY), inicio.get(Calendar.MINUTE));
        updateSelectedTime(horaFim.getContext(), horaFim, fim.get(Calendar.HOUR_OF_DAY), fim.get(Calendar.MINUTE));
    }

    /**
     * Writes the time as HH:mm, 24-hour, zero-padded.
     */
    public static void updateSelectedTime(Context context, TextView textView, int hourOfDay, int minute) {
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
    }
}
