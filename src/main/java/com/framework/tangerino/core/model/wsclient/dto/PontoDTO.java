/*
 * Converts a stored time-clock record (Ponto) or a last-record summary into a flat object of
 * strings and flags for sending, and reads its time strings back as dates. The Ponto constructor
 * copies location, employee, device and status data, then forces the offline flag when the
 * record's time is far from the present. Start and end times are kept as text in the
 * DateHelper.DATE_HOUR format, and the adjustment reason is derived from the numeric code.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.MotivoAjusteEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.entity.Ponto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString; because getMotivoAjuste is
 * written by hand, Lombok does not generate that getter, so the motivoAjuste field itself is never
 * returned.
 */
@Data
public class PontoDTO {

    /**
     * Read only by the Ponto constructor, which passes it to Utils.deviceIMEI; it holds whatever
     * has been assigned to it when that constructor runs.
     */
    @AndroidContext
    Context context;
    private Long funcionarioId;
    private String horaInicio;
    private String fotoURL;
    private String horaFim;
    private String localizacaoLatitude;
    private String localizacaoLongitude;
    private String localizacaoBairro;
    private String localizacaoCidade;
    private String localizacaoEstado;
    private String localizacaoLogradouro;
    private String deviceId;
    private String deviceIMEI;
    private String versao;
    private String plataforma;
    private String codigoEmpregador;
    private String pin;
    private String tokenFirebase;
    private String intervalo;
    private String repouso;
    private Integer infoDeslocamento;
    /**
     * These defaults remain only when the Ponto constructor receives null, or when the
     * UltimoPontoDTO constructor is used; otherwise the Ponto values replace them.
     */
    private Boolean autoTimeDisabled = Boolean.FALSE;
    private Boolean offline = Boolean.FALSE;
    private Boolean gpsDisable = Boolean.FALSE;
    private String timezoneId;
    private Boolean airPlaneModeEnable = Boolean.FALSE;
    private Boolean mockLocationEnabled = Boolean.FALSE;
    private Boolean validTimeZone = Boolean.TRUE;
    private Boolean ajuste;
    private Long codigoAjuste;
    private MotivoAjusteEnum motivoAjuste;
    private Boolean modoQuiosque = Boolean.FALSE;
    private String hashId;
    private List<AudioDTO> anexos = new ArrayList<>();

    /**
     * A null ponto is accepted and leaves every field at its default.
     */
    public PontoDTO(Ponto ponto) {
        if (ponto != null) {
            horaInicio = DateHelper.formatDateToString(ponto.getData(), DateHelper.DATE_HOUR);
            // Coordinates are copied as a pair, so the object never carries a latitude without a
            // longitude.
            if(ponto.getLatitude() != null && ponto.getLongitude() != null){
                localizacaoLatitude = String.valueOf(ponto.getLatitude());
                localizacaoLongitude = String.valueOf(ponto.getLongitude());
            }
            if (ponto.getFuncionario() != null) {
                funcionarioId = ponto.getFuncionario().getId();
                pin = ponto.getFuncionario().getPin();
                if (ponto.getFuncionario().getEmpregador() != null) {
                    codigoEmpregador = ponto.getFuncionario().getEmpregador().getCodigoEmpregador();
                }
            }
            if (ponto.getBairro() != null) {
                localizacaoBairro = ponto.getBairro();
            }
            if (ponto.getCidade() != null) {
                localizacaoCidade = ponto.getCidade();
            }
            if (ponto.getEstado() != null) {
                localizacaoEstado = ponto.getEstado();
            }
            if (ponto.getLogradouro() != null) {
                localizacaoLogradouro = ponto.getLogradouro();
            }
            deviceId = ponto.getDeviceId();
            deviceIMEI = Utils.deviceIMEI(context);
            versao = ponto.getVersaoApp();
            // String concatenation turns a null OS version into "ANDROID null" rather than
            // failing.
            plataforma = "ANDROID " + ponto.getVersaoSo();
            infoDeslocamento = ponto.getKmDeslocamento();
            offline = ponto.isOffline();
            autoTimeDisabled = ponto.isAutoTimeDisable();
            fotoURL = ponto.getFotoUrl();
            gpsDisable = ponto.getGpsDisable();
            timezoneId = ponto.getTimezoneId();
            airPlaneModeEnable = ponto.getAirplaneModeEnable();
            mockLocationEnabled = ponto.isMockLocationEnabled();
            validTimeZone = ponto.isValidTimeZone();
            hashId =  ponto.getHashId();


            // A record more than three minutes away from the current time is sent as offline
            if(ponto.getData() != null && Math.abs(new Date().getTime() - ponto.getData().getTime()) > TimeUnit.MINUTES.toMillis(3)){
                // This check runs after the copy from ponto.isOffline(), so it can only turn the
                // flag on. A record made 5 minutes ago gives 300000 ms, which exceeds 180000 ms,
                // so the flag is set; the absolute value also catches times in the future.
                offline = true;
            }

        }
    }

    /**
     * Copies only the device and the two time strings; the argument is dereferenced directly, so
     * it must not be null.
     */
    public PontoDTO(UltimoPontoDTO ultimoPontoDTO){
        deviceId = ultimoPontoDTO.getDeviceId();
        horaInicio = ultimoPontoDTO.getHoraInicio();
        horaFim = ultimoPontoDTO.getHoraFim();
    }

    public Date getDataHoraInicio() {
        // Parses with the same format the Ponto constructor writes, so start times round-trip.
        return DateHelper.formatStringToDate(horaInicio, DateHelper.DATE_HOUR);
    }

    public Date getDataHoraFim() {
        return DateHelper.formatStringToDate(horaFim, DateHelper.DATE_HOUR);
    }

    public MotivoAjusteEnum getMotivoAjuste(){
        try{
            // A null codigoAjuste, or any exception from retornaEnum, yields null instead.
            return MotivoAjusteEnum.retornaEnum(this.codigoAjuste.intValue());
        }catch (Exception e){
            return null;
        }
    }
}
