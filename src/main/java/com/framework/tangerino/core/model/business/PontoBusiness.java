/*
 * Records an employee's clock punches on the device and keeps that employee's open-entry record in
 * step with them. configPonto picks the punch type by whether an open record exists. With none,
 * openPonto saves a punch and creates the record; with one, closePonto saves a punch, moves the
 * record's audio to it, closes the latest check-in and deletes the record. createNewPonto fills
 * each punch with device state and a location, falling back to the cached location.
 * syncUltimoPontoWeb reconciles the open record with the server's last punch and drops open
 * records older than a tolerance.
 */
package com.framework.tangerino.core.model.business;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.events.OnPontoEvent;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.location.LocationCache;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.dao.AudioDAO;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.core.model.dao.PontoDAO;
import com.framework.tangerino.core.model.dao.UltimoPontoAbertoDAO;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.model.wsclient.PontoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.DetalheHistoricoDTO;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.model.wsclient.dto.TotalHorasDiaDTO;
import com.framework.tangerino.espelhoPonto.model.entityDto.SaldoDto;
import com.framework.tangerino.espelhoPonto.model.useCase.PontosWsClient;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class PontoBusiness {

    @Inject
    private PontoDAO pontoDAO;

    @Inject
    private PontoWsClient pontoWsClient;

    @Inject
    public PontosWsClient pontosWsClient;

    @Inject
    private CheckinBusiness checkinBusiness;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private AudioDAO audioDAO;

    @Inject
    private UltimoPontoAbertoDAO ultimoPontoAbertoDAO;

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    @AndroidContext
    private Context context;

    public void createOrUpdate(Ponto ponto) {
        pontoDAO.createOrUpdate(ponto);
    }

    public void deletePonto(Ponto ponto) {
        pontoDAO.delete(ponto);
    }

    public void deleteAll() { pontoDAO.deleteAll(); }

    /**
     * Does nothing when the employee has no open record.
     */
    public void deleteUltimoPonto(Funcionario funcionario) {
        UltimoPontoAberto ultimoPontoAberto = findUltimoPontoLocal(funcionario);
        if (ultimoPontoAberto != null) {
            ultimoPontoAbertoDAO.delete(ultimoPontoAberto);
        }
    }

    /**
     * Builds an unsaved punch with a new random hash id and the current time. Each metadata step
     * sits in its own try block, so a failure in one leaves that field unset without stopping the
     * rest. The punch is always returned.
     */
    private Ponto createNewPonto(Location location, Funcionario funcionario, String anexoUrl, Address address) {

        Ponto ponto = new Ponto();
        ponto.setFuncionario(funcionario);
        ponto.setData(new Date());
        ponto.setHashId(UUID.randomUUID().toString());

        try {
            ponto.setVersaoApp(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
            ponto.setOffline(!Utils.isDeviceOnline(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The stored device id is preferred; only an empty stored value falls back to the id
            // computed from the context.
            String deviceId = SharedPreferencesTangerino.getInstance().getDeviceId();
            if (deviceId.isEmpty()) {
                deviceId = Utils.deviceId(context);
            }
            ponto.setDeviceId(deviceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setVersaoSo(Build.VERSION.RELEASE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setFotoUrl(anexoUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // AUTO_TIME holds "0" when automatic network time is turned off. A null setting makes
            // compareTo throw, which leaves the flag unset.
            String auto_time = Settings.System.getString(context.getContentResolver(), Settings.System.AUTO_TIME);
            ponto.setAutoTimeDisable(auto_time.compareTo("0") == 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setAirplaneModeEnable(Utils.isAirplaneModeOn(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setTimezoneId(TimeZone.getDefault().getID());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setGpsDisable(Utils.isLocationDisable(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ponto.setMockLocationEnabled(Utils.isMockLocationEnabled(location, context));

            // With a valid fix and a resolved address, the address coordinates and street fields
            // are used and the method returns at once, before the location cache is updated.
            // Without an address, only the raw coordinates are stored and the cache is refreshed.
            if (Utils.isLocationValid(location)) {

                //Se o Endereço não for nulo, atualiza o objeto de ponto com os dados do endereço
                if (ObjectUtils.isNotNull(address)) {
                    updatePontoAddress(address, ponto);
                    return ponto;
                }

                updatePontoLatitudeLongitude(ponto, location.getLatitude(), location.getLongitude());

                // Atualiza o cache de localização para que seja utilizado posteriormente caso o GPS seja desativado
                LocationCache.getInstance().updateLocation(location);

            } else {

                // With no valid fix, the last cached location is used and reverse-geocoded here.
                // If the cache is also invalid, the punch keeps no coordinates.
                location = LocationCache.getInstance().getLocation();

                if (Utils.isLocationValid(location)) {
                    address = Utils.getAddressByLocation(context, location);
                    if (ObjectUtils.isNotNull(address)) {
                        updatePontoAddress(address, ponto);
                        return ponto;
                    } else {
                        updatePontoLatitudeLongitude(ponto, location.getLatitude(), location.getLongitude());
                    }

                }
            }

        } catch (Exception ex) {
            // Location errors are logged rather than rethrown, so the punch is still returned with
            // whatever fields were already set.
            logTangerinoBusiness.logError(LogTipo.PONTO, ex);
        }

        return ponto;
    }

    public SaldoDto getSaldo(Funcionario funcionario) {
        return pontosWsClient.buscaSumario(funcionario);
    }

    /**
     * Saves the punch, then the open record that marks an entry in progress. Returns null on any
     * failure, which configPonto reports to its caller.
     */
    private Ponto openPonto(Location location, Funcionario funcionario, String anexoUrl, Address address, Boolean fusoHorarioValido) {
        try {
            Ponto ponto = createNewPonto(location, funcionario, anexoUrl, address);
            ponto.setNovoPonto(true);
            ponto.setValidTimeZone(fusoHorarioValido);
            // The punch is stored before the open record is created. If creating the record fails,
            // null is returned even though the punch is already saved.
            createOrUpdate(ponto);
            UltimoPontoAberto ultimoPontoAberto = new UltimoPontoAberto();
            // The open record takes the device id computed from the context, not the stored
            // preference that createNewPonto prefers.
            ultimoPontoAberto.setDeviceId(Utils.deviceId(context));
            ultimoPontoAberto.setFuncionario(funcionario);
            // checkPontoMinimumTime and the tolerance check in saveUltimoPontoFuncionario compare
            // against this start time.
            ultimoPontoAberto.setDataInicioPonto(new Date());
            ultimoPontoAbertoDAO.createOrUpdate(ultimoPontoAberto);
            return ponto;
        } catch (Throwable e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
        }
        return null;
    }

    /**
     * Saves the exit punch and deletes the open record as the last step. If any earlier step
     * throws, null is returned and the record remains, so the next punch is still an exit. With no
     * open record, reading its km throws and null is returned.
     */
    private Ponto closePonto(Location location, Funcionario funcionario, String anexoUrl, Address address, Boolean fusoHorarioValido) {
        try {

            UltimoPontoAberto ultimoPontoAberto = findUltimoPontoLocal(funcionario);
            Ponto ponto = createNewPonto(location, funcionario, anexoUrl, address);
            ponto.setNovoPonto(false);
            ponto.setValidTimeZone(fusoHorarioValido);
            ponto.setKmDeslocamento(ultimoPontoAberto.getKm());

            pontoDAO.createOrUpdate(ponto);

            // Audio captured while the entry was open is attached to the open record; each clip is
            // re-pointed to this exit punch.
            List<Audio> audioList = audioDAO.listAudioUltimoPonto(ultimoPontoAberto);

            if (ObjectUtils.isNotEmptyOrNull(audioList)) {
                for (Audio audio : audioList) {
                    audio.setPonto(ponto);
                    audioDAO.createOrUpdate(audio);
                }
            }

            Checkin checkin = checkinBusiness.getLastCheckinByFuncionario(funcionario);

            // The latest check-in is marked unsynced and given an exit time. Exit coordinates are
            // set only when the location is valid; otherwise the old values stay.
            if (checkin != null) {
                checkin.setSincronizado(false);
                checkin.setDataSaida(new Date());
                if (Utils.isLocationValid(location)) {
                    checkin.setLatitudeSaida(location.getLatitude());
                    checkin.setLongitudeSaida(location.getLongitude());
                }
                checkinBusiness.createOrUpdate(checkin);
            }

            ultimoPontoAbertoDAO.delete(ultimoPontoAberto);
            return ponto;

        } catch (Throwable e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
        }
        return null;
    }

    public UltimoPontoAberto findUltimoPontoLocal(Funcionario funcionario) {
        return ultimoPontoAbertoDAO.findUltimoPontobyFuncionario(funcionario);
    }

    public void updateUltimoPonto(UltimoPontoAberto ultimoPontoAberto) {
        ultimoPontoAbertoDAO.createOrUpdate(ultimoPontoAberto);
    }

    /**
     * Fetches the server's last punch on the calling thread, then reconciles the local open
     * record. Afterwards a new thread posts an OnPontoEvent and unregisters this instance from the
     * bus.
     */
    public void syncUltimoPontoWeb(final Funcionario funcionario) {

        PontoDTO pontoDTO = pontoWsClient.buscaUltimoPontoWeb(funcionario.getPin(),
                funcionario.getEmpregador().getCodigoEmpregador(), 1);

        // Registration happens before the save, and the matching unregister runs only after the
        // post on the background thread.
        TangerinoApp.getInstance().getBus().register(this);
        saveUltimoPontoFuncionario(funcionario, pontoDTO);

        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    TangerinoApp.getInstance().getBus().post(new OnPontoEvent());
                    TangerinoApp.getInstance().getBus().unregister(PontoBusiness.this);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }.start();
    }

    protected void saveUltimoPontoFuncionario(Funcionario funcionario, PontoDTO pontoDTO) {

        try {

            // Read before any change, so the comparison below uses the local record as it was
            // before the sync.
            UltimoPontoAberto ultimoPontoAberto = findUltimoPontoLocal(funcionario);

            if (pontoDTO != null) {

                UltimoPontoAberto pontoWeb = null;

                // A server punch without an end time is still open, so it becomes a candidate
                // local record. A closed one only updates the stored last-closed time and leaves
                // pontoWeb null.
                if (pontoDTO.getDataHoraFim() == null) {
                    pontoWeb = new UltimoPontoAberto();
                    pontoWeb.setDeviceId(pontoDTO.getDeviceId());
                    pontoWeb.setDataInicioPonto(pontoDTO.getDataHoraInicio());
                    pontoWeb.setFuncionario(funcionario);
                } else {
                    SharedPreferencesTangerino.getInstance().setLastClosedPunch(pontoDTO.getDataHoraFim());
                }

                // With no unsynced local punches, the server state replaces this employee's local
                // open record. Otherwise pending local punches are kept unless the server's open punch
                // started later.
                if (findPontoNotSyncedCount(funcionario) <= 0) {

                    deleteUltimoPonto(funcionario);

                    if (pontoWeb != null) {
                        ultimoPontoAbertoDAO.createOrUpdate(pontoWeb);
                    }

                } else if (ultimoPontoAberto != null) {

                    try {
                        // Example: a local start of 08:00 and a server start of 08:05 means the
                        // server's punch is newer, so the local record is replaced; a local start
                        // of 08:10 keeps it. Any exception here is printed and swallowed, so the
                        // expiry check below still runs.
                        if (ultimoPontoAberto.getDataInicioPonto().before(pontoWeb.getDataInicioPonto())) {
                            ultimoPontoAbertoDAO.delete(ultimoPontoAberto);
                            //apenas se não estiver fechado
                            if (pontoDTO.getDataHoraFim() == null) {
                                ultimoPontoAbertoDAO.createOrUpdate(pontoWeb);
                            }
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Unsynced punches exist but there is no local open record, so an open server
                    // punch is adopted as is.
                    if (pontoDTO.getDataHoraFim() == null) {
                        ultimoPontoAbertoDAO.createOrUpdate(pontoWeb);
                    }
                }
            }

            // refresh
            ultimoPontoAberto = findUltimoPontoLocal(funcionario);

            if (ultimoPontoAberto != null && funcionario.getEmpregador() != null) {

                // A null or true standard-hours flag gives 12 hours of tolerance; false gives 24.
                final int horasTolerancia = funcionario.getEmpregador().getJornadaPadrao() == null ||
                        funcionario.getEmpregador().getJornadaPadrao()
                        ? 12 : 24;

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.HOUR_OF_DAY, -horasTolerancia);

                // Example: with 12 hours of tolerance, a check at 21:00 gives a cutoff of 09:00. A
                // record opened at 08:00 is deleted, while one opened at 10:00 stays.
                if (c.getTime().after(ultimoPontoAberto.getDataInicioPonto())) {
                    ultimoPontoAbertoDAO.delete(ultimoPontoAberto);
                }
            }

        } catch (Throwable e) {
            logTangerinoBusiness.logError(LogTipo.PONTO, e);
        }
    }

    public List<Ponto> findPontoByFuncionario(Funcionario funcionario) {
        return pontoDAO.findPontoByFuncionario(funcionario);
    }

    public List<Ponto> findPontoNotSynced(Funcionario funcionario, Long tipo) {
        return pontoDAO.findPontoNotSynced(funcionario, tipo);
    }

    public List<Ponto> findPontoNotSynced() {
        return pontoDAO.findPontoNotSynced();
    }

    public Ponto findPontoByHashId(String hashId) {
        return pontoDAO.findPontoByHashId(hashId);
    }

    public int findPontoNotSyncedCount(Funcionario funcionario) {
        return pontoDAO.findPontoNotSyncedCount(funcionario);
    }

    public List<Ponto> findDistinctFuncionarioPonto() {
        return pontoDAO.findDistinctFuncionarioPonto();
    }

    /**
     * Records one punch for the employee: an entry when no open record exists, otherwise an exit.
     * The optional attachment id is resolved to its URL, which defaults to an empty string. Any
     * exception is logged and rethrown to the caller.
     */
    public void configPonto(Location location, Funcionario funcionario, Long anexo, Address address, boolean fusoHorarioValido) {

        try {

            UltimoPontoAberto ultimoPontoAberto = findUltimoPontoLocal(funcionario);

            Anexo pontoAnexo = null;
            if (ObjectUtils.isNotNull(anexo)) {
                pontoAnexo = anexoBusiness.findAnexoById(anexo);
            }

            String urlFoto = "";
            if (ObjectUtils.isNotNull(pontoAnexo)) {
                urlFoto = pontoAnexo.getUrl();
            }


            Ponto ponto;
            if (ultimoPontoAberto == null) { //ENTRADA

                ponto = openPonto(location, funcionario, urlFoto, address, fusoHorarioValido);

            } else { //SAÍDA

                ponto = closePonto(location, funcionario, urlFoto, address, fusoHorarioValido);

                // On the exit path, this is set to now before the result is checked below.
                SharedPreferencesTangerino.getInstance().setLastClosedPunch(new Date());
            }

            // openPonto and closePonto return null after logging their own failures; this turns
            // that null into an exception for the caller.
            if (ponto == null) {
                throw new IllegalStateException("O ponto não foi gravado");
            }

            // The attachment is linked only after the punch has been saved, so it refers to a
            // stored punch.
            if (ObjectUtils.isNotNull(pontoAnexo)) {
                pontoAnexo.setPonto(ponto);
                anexoBusiness.createOrUpdate(pontoAnexo);
            }

            // The stored balance is reset to an empty string after each successful punch.
            SharedPreferencesTangerino.getInstance().setSaldoBanco("");

        } catch (Exception ex) {
            logTangerinoBusiness.logError(LogTipo.PONTO, ex);
            throw ex;
        }
    }

    public DetalheHistoricoDTO findDetalhesHistoricoPonto(Long idEmpregador, String pin, Date dataPonto) {
        return pontoWsClient.findPontoHistoricDetail(idEmpregador, pin, dataPonto);
    }

    /**
     * Returns true when the open record started less than a minute ago, and false when there is
     * none. Example: a start at 10:00:30 checked at 10:01:00 gives a cutoff of 10:00:00. That
     * cutoff is before the start, so the result is true.
     */
    public boolean checkPontoMinimumTime(Funcionario funcionario) {

        boolean isInvalidPonto = false;

        UltimoPontoAberto ultimoPontoAberto = findUltimoPontoLocal(funcionario);

        if (ultimoPontoAberto != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MINUTE, -1);

            isInvalidPonto = calendar.getTime().before(ultimoPontoAberto.getDataInicioPonto());

        }
        return isInvalidPonto;
    }

    /**
     * Parses an HH:mm:ss string onto today's calendar and returns true when the hour is 12 or
     * later. So "12:00:00" and "13:05:00" give true, and "09:30:00" gives false. Input with fewer
     * than three parts or non-numeric parts throws inside the try and yields false.
     */
    public boolean checkPontoMaximumTime(String dataPonto) {
        boolean isMaximoPonto = false;
        try {

            Calendar calendar = Calendar.getInstance();

            String[] times = dataPonto.split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(times[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(times[1]));
            calendar.set(Calendar.SECOND, Integer.valueOf(times[2]));

            if (dataPonto.equals("12:00:00") || calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                isMaximoPonto = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isMaximoPonto;
    }

    /**
     * Returns the server's total hours for the day, or an empty string when the response is null
     * or its total is null or empty.
     */
    public String findPontoTotalTime(Funcionario funcionario) {

        TotalHorasDiaDTO totalHorasDiaDTO = pontoWsClient.buscaTotalHorasDia(funcionario.getPin(),
                funcionario.getEmpregador().getCodigoEmpregador());

        if (totalHorasDiaDTO != null && ObjectUtils.isNotEmptyOrNull(totalHorasDiaDTO.getTotalHoras())) {
            return totalHorasDiaDTO.getTotalHoras();
        }

        return "";
    }

    public DetalheHistoricoDTO findPontoHistoricDetail(Long idEmpregador, String pin, Date data) {
        return pontoWsClient.findPontoHistoricDetail(idEmpregador, pin, data);
    }

    private void updatePontoLatitudeLongitude(Ponto ponto, double latitude, double longitude) {
        ponto.setLatitude(latitude);
        ponto.setLongitude(longitude);
    }

    /**
     * Coordinates always come from the address. The street, neighborhood, city and state fields
     * are filled only when a thoroughfare exists. A street number is appended, so "Rua A" with
     * "100" becomes "Rua A, 100".
     */
    private void updatePontoAddress(Address address, Ponto ponto) {
        updatePontoLatitudeLongitude(ponto, address.getLatitude(), address.getLongitude());

        if (address.getThoroughfare() == null) return;

        ponto.setLogradouro(address.getThoroughfare());

        if (address.getSubLocality() != null) {
            ponto.setBairro(address.getSubLocality());
        }

        if (address.getLocality() != null) {
            ponto.setCidade(address.getLocality());
        }

        if (address.getAdminArea() != null) {
            ponto.setEstado(address.getAdminArea());
        }

        if (address.getSubThoroughfare() != null) {
            ponto.setLogradouro(ponto.getLogradouro() + ", " + address.getSubThoroughfare());
        }

    }

    /**
     * Does nothing when no punch has that hash id.
     */
    public void deletePontoByHash(String hashId) {
        Ponto pontoHash = pontoDAO.findPontoByHashId(hashId);
        if (ObjectUtils.isNotNull(pontoHash)) {
            pontoDAO.delete(pontoHash);
        }
    }

    /**
     * Null or empty lists are skipped without calling the DAO.
     */
    public void delete(List<Ponto> pontoList) {

        if (ObjectUtils.isNotEmptyOrNull(pontoList)) {
            pontoDAO.deleteList(pontoList);
        }
    }
}
