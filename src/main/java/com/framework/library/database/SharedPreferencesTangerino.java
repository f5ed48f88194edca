/*
 * Keeps the app's persisted settings and bookkeeping values in one private SharedPreferences file,
 * reached through a lazily created singleton. Each value has a getter that supplies a fixed
 * default when the key is absent, and most have a matching setter. Every setter opens an editor,
 * writes or removes one key, and calls apply(), so later getters see the new value at once while
 * the disk write happens in the background. Dates are kept in two shapes: formatted UTC strings
 * from DateHelper for some keys, and raw epoch milliseconds for the two sync timestamps.
 */
package com.framework.library.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.framework.app.TangerinoApp;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.reconhecimentofacial.wsclient.ReconhecimentoFacialRest;

import java.util.Date;

public class SharedPreferencesTangerino {

    /**
     * Created only by getInstance, which is also the only place its sharedPreferences field is
     * assigned.
     */
    private static SharedPreferencesTangerino instance;
    /**
     * Name of the preferences file; a different name opens a different, empty file.
     */
    private static final String SHARED_PREFERENCES = "tangerino";
    /**
     * Set once in getInstance before the instance is returned, so every accessor can rely on it
     * being non-null.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Key strings for each stored value. Changing one leaves old data under the old key, so the
     * getter falls back to its default.
     */
    private final String DISPOSITIVO_INDIVIDUAL = "dispositivoIndividual";
    private final String PRIMEIRA_EXEC_MAIN = "isPrimeiraMainExecucao";
    private final String DATA_SINCRONIZACAO = "dataSincronizacao";
    private final String PRIMEIRA_EXECUCAO = "isPrimeiraExecucao";
    private final String FIREBASE_TOKEN = "firebaseToken";
    private final String STACKTRACE = "stacktrace";
    private final String NOVIDADES = "novidades";
    private final String LEMBRETES = "lembretes";
    private final String EMAIL_CADASTRO = "email_cadastro";
    private final String EXIGE_FOTO_PONTO = "exige_foto_ponto";
    private final String APP_LANGUAGE = "app_language";
    private final String MODO_KIOSK = "kiosk_mode";
    private final String LAST_SENT_RASTREAMENTO = "last_sent_rastreamento";
    private final String LAST_SENT_LOG = "last_sent_log";
    private final String LAST_SYNC_MESSAGES = "last_sync_messages";
    private final String LAST_SYNC_FUNCIONARIOS = "last_sync_funcionarios";
    private final String LAST_CLOSED_PUNCH = "last_closed_punch";
    private final String API_TOKEN = "api_token";
    private final String DEVICE_ID = "device_id";
    private final String SALDO_BANCO = "saldo_banco";
    private final String URL_WEB = "url_web";
    private final String URL_API = "url_api";
    private final String URL_QUIZ = "url_quiz";
    private final String URL_FACIAL = "url_facial";
    private final String URL_S3 = "url_s3";
    private final String BUG_GOOGLE_FIXED = "bug_google_fixed";
    private final String TOKEN_FACIAL = "token_facial";
    private final String ID_PUBLICIDADE = "id_publicidade";

    // Singleton
    public static synchronized SharedPreferencesTangerino getInstance() {
        // The method is synchronized, so concurrent first calls still build a single instance and
        // open the file once.
        if (instance == null) {
            instance = new SharedPreferencesTangerino();
            // Uses the Context held by TangerinoApp, so that Context must be set before the first
            // call or this line fails.
            instance.sharedPreferences = TangerinoApp.getmContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * A non-null date is written as a string formatted by DateHelper with DEFAULT_UTC. Null
     * deletes the key, so getDataSincronizacao then returns null.
     */
    public void setDataSincronizacao(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putString(DATA_SINCRONIZACAO, DateHelper.formatDateToString(date, DateHelper.DEFAULT_UTC));
            editor.apply();
        } else {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.remove(DATA_SINCRONIZACAO);
            editor.apply();
        }
    }

    /**
     * Returns the stored text, not a Date; callers parse it with the same DateHelper format.
     */
    public String getDataSincronizacao() {
        return this.sharedPreferences.getString(DATA_SINCRONIZACAO, null);
    }

    /**
     * Same null-removes, else format-as-UTC-string rule as setDataSincronizacao, under the
     * tracking key.
     */
    public void setLastSentRastreamento(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LAST_SENT_RASTREAMENTO, DateHelper.formatDateToString(date, DateHelper.DEFAULT_UTC));
            editor.apply();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(LAST_SENT_RASTREAMENTO);
            editor.apply();
        }
    }

    /**
     * Null when never set or cleared with a null date.
     */
    public String getLastSentRastreamento() {
        return this.sharedPreferences.getString(LAST_SENT_RASTREAMENTO, null);
    }

    /**
     * Callers store false to mark the first run as done; nothing here resets it.
     */
    public void setPrimeiraExecucao(boolean primeiraExecucao) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(PRIMEIRA_EXECUCAO, primeiraExecucao);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install or cleared data reads as a first execution.
     */
    public boolean getPrimeiraExecucao() {
        return this.sharedPreferences.getBoolean(PRIMEIRA_EXECUCAO, true);
    }

    /**
     * Separate from PRIMEIRA_EXECUCAO, so the two first-run flags are set and cleared
     * independently.
     */
    public void setPrimeiraMainExecucao(boolean primeiraExecucao) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(PRIMEIRA_EXEC_MAIN, primeiraExecucao);
        editor.apply();
    }

    /**
     * Also defaults to true until something stores false.
     */
    public boolean getPrimeiraMainExecucao() {
        return this.sharedPreferences.getBoolean(PRIMEIRA_EXEC_MAIN, true);
    }

    public void setDispositivoIndividual(Boolean individual) {

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(DISPOSITIVO_INDIVIDUAL, individual);
        editor.apply();
    }

    /**
     * Defaults to false when the flag was never stored.
     */
    public Boolean getDispositivoIndividual() {
        return this.sharedPreferences.getBoolean(DISPOSITIVO_INDIVIDUAL, false);
    }

    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(FIREBASE_TOKEN, token);
        editor.apply();
    }

    /**
     * When no token was stored this returns the literal "token" rather than null, so a null check
     * cannot detect a missing value.
     */
    public String getFirebaseToken() {
        return this.sharedPreferences.getString(FIREBASE_TOKEN, "token");
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(DEVICE_ID, deviceId);
        editor.apply();
    }

    /**
     * Empty string when no device id has been saved.
     */
    public String getDeviceId() {
        return this.sharedPreferences.getString(DEVICE_ID, "");
    }

    public void setApiToken(String apiToken) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(API_TOKEN, apiToken);
        editor.apply();
    }

    /**
     * Same non-null "token" fallback as getFirebaseToken.
     */
    public String getApiToken() {
        return this.sharedPreferences.getString(API_TOKEN, "token");
    }

    /**
     * Holds a single error text; each call overwrites the previous one.
     */
    public void setStacktraceError(String error) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(STACKTRACE, error);
        editor.apply();
    }

    /**
     * Empty string when no error was stored.
     */
    public String getStacktraceError() {
        return this.sharedPreferences.getString(STACKTRACE, "");
    }

    /**
     * Records the running build's VERSION_CODE, marking that version's news as seen.
     */
    public void setNovidades() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt(NOVIDADES, BuildConfig.VERSION_CODE);
        editor.apply();
    }

    /**
     * True whenever the stored code differs from the running one. With nothing stored the default
     * 0 differs from any real VERSION_CODE, so this reads true. After setNovidades on version 57
     * it reads false until a build with code 58 runs.
     */
    public boolean getNovidades() {
        return this.sharedPreferences.getInt(NOVIDADES, 0) != BuildConfig.VERSION_CODE;
    }

    /**
     * Defaults to false when never set.
     */
    public boolean getLembretes() {
        return this.sharedPreferences.getBoolean(LEMBRETES, false);
    }

    public void setLembretes(boolean lembretes) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(LEMBRETES, lembretes);
        editor.apply();
    }

    /**
     * Any string is stored as given, including null.
     */
    public void setEmailCadastro(String email) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(EMAIL_CADASTRO, email);
        editor.apply();
    }

    public String getEmailCadastro() {
        return this.sharedPreferences.getString(EMAIL_CADASTRO, "");
    }

    /**
     * False when never configured.
     */
    public boolean getExigeFotoPonto() {
        return this.sharedPreferences.getBoolean(EXIGE_FOTO_PONTO, false);
    }

    public void setExigeFotoPonto(boolean exigeFotoPonto) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(EXIGE_FOTO_PONTO, exigeFotoPonto);
        editor.apply();
    }

    /**
     * Empty string means no language has been saved.
     */
    public String getAppLanguage() {
        return this.sharedPreferences.getString(APP_LANGUAGE, "");
    }

    public void setAppLanguage(String language) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(APP_LANGUAGE, language);
        editor.apply();
    }

    /**
     * Paired with getKioskMode, which reads false when this was never called.
     */
    public void setKioskMode(Boolean kioskMode) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(MODO_KIOSK, kioskMode);
        editor.apply();
    }

    public Boolean getKioskMode() {
        return this.sharedPreferences.getBoolean(MODO_KIOSK, false);
    }

    /**
     * Same null-removes or UTC-string rule as the other formatted-date setters, under
     * LAST_SENT_LOG.
     */
    public void setLastSentLog(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LAST_SENT_LOG, DateHelper.formatDateToString(date, DateHelper.DEFAULT_UTC));
            editor.apply();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(LAST_SENT_LOG);
            editor.apply();
        }
    }

    /**
     * Null when absent.
     */
    public String getLastSentLog() {
        return this.sharedPreferences.getString(LAST_SENT_LOG, null);
    }

    /**
     * Unlike the formatted-date setters, this stores date.getTime(), the epoch milliseconds, as a
     * long. Null removes the key.
     */
    public void setLastSyncFuncionarios(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(LAST_SYNC_FUNCIONARIOS, date.getTime());
            editor.apply();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(LAST_SYNC_FUNCIONARIOS);
            editor.apply();
        }
    }

    /**
     * Returns -1 when nothing is stored, so callers can test for -1 before treating the value as a
     * timestamp.
     */
    public Long getLastSyncFuncionarios() {
        return new Long(this.sharedPreferences.getLong(LAST_SYNC_FUNCIONARIOS, -1));
    }

    /**
     * Same epoch-millisecond storage as setLastSyncFuncionarios, under its own key.
     */
    public void setLastSyncMessages(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(LAST_SYNC_MESSAGES, date.getTime());
            editor.apply();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(LAST_SYNC_MESSAGES);
            editor.apply();
        }
    }

    /**
     * The primitive long is auto-boxed; -1 again means never synced or cleared.
     */
    public Long getLastSyncMessages() {
        return this.sharedPreferences.getLong(LAST_SYNC_MESSAGES, -1);
    }

    /**
     * Formatted UTC string like setDataSincronizacao. Null clears the stored value.
     */
    public void setLastClosedPunch(Date date) {
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LAST_CLOSED_PUNCH, DateHelper.formatDateToString(date, DateHelper.DEFAULT_UTC));
            editor.apply();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(LAST_CLOSED_PUNCH);
            editor.apply();
        }
    }

    /**
     * Null when no value has been recorded.
     */
    public String getLastClosedPunch() {
        return this.sharedPreferences.getString(LAST_CLOSED_PUNCH, null);
    }

    /**
     * The balance is kept exactly as the string passed in, with no parsing or formatting here.
     */
    public void setSaldoBanco(String saldoBanco) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(SALDO_BANCO, saldoBanco);
        editor.apply();
    }

    /**
     * Empty string when no balance has been saved.
     */
    public String getSaldoBanco() {
        return this.sharedPreferences.getString(SALDO_BANCO, "");
    }

    /**
     * A stored value replaces the built-in default that getUrlWeb otherwise returns.
     */
    public void setUrlWeb(String urlWeb) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(URL_WEB, urlWeb);
        editor.apply();
    }

    /**
     * Returns the built-in base address until setUrlWeb stores another.
     */
    public String getUrlWeb() {
        return this.sharedPreferences.getString(URL_WEB, "http://app.punchclock.example/app/ws/");
    }

    /**
     * Overrides the default returned by getUrlApi.
     */
    public void setUrlApi(String urlApi) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(URL_API, urlApi);
        editor.apply();
    }

    /**
     * Falls back to a built-in API base address when nothing is stored.
     */
    public String getUrlApi() {
        return this.sharedPreferences.getString(URL_API, "https://api.punchclock.example/api/");
    }

    /**
     * Overrides the default returned by getUrlQuiz.
     */
    public void setUrlQuiz(String urlQuiz) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(URL_QUIZ, urlQuiz);
        editor.apply();
    }

    /**
     * Built-in default base address for the quiz service.
     */
    public String getUrlQuiz() {
        return this.sharedPreferences.getString(URL_QUIZ, "https://quiz.punchclock.example/api/");
    }

    /**
     * A stored value takes precedence over ReconhecimentoFacialRest.ENDPOINT.
     */
    public void setUrlFacial(String urlFacial) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(URL_FACIAL, urlFacial);
        editor.apply();
    }

    public String getUrlFacial() {
        // The face-recognition server's fixed address is the default.
        return this.sharedPreferences.getString(URL_FACIAL, ReconhecimentoFacialRest.ENDPOINT);
    }

    /**
     * Storing null removes the entry, so getUrlS3 goes back to its null default.
     */
    public void setUrlS3(String urlS3) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(URL_S3, urlS3);
        editor.apply();
    }

    /**
     * Null (the default) keeps the AWS SDK's own endpoint for the region.
     */
    public String getUrlS3() {
        return this.sharedPreferences.getString(URL_S3, null);
    }

    /**
     * Plain boolean flag; nothing in this class reads it except getBugGoogleFixed.
     */
    public void setBugGoogleFixed(boolean bugGoogleFixed) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(BUG_GOOGLE_FIXED, bugGoogleFixed);
        editor.apply();
    }

    /**
     * Defaults to false.
     */
    public boolean getBugGoogleFixed() {
        return this.sharedPreferences.getBoolean(BUG_GOOGLE_FIXED, false);
    }

    /**
     * Token for the face-recognition service, stored as given.
     */
    public void setTokenFacial(String tokenFacial) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(TOKEN_FACIAL, tokenFacial);
        editor.apply();
    }

    /**
     * Empty string when no token has been saved.
     */
    public String getTokenFacial() {
        return this.sharedPreferences.getString(TOKEN_FACIAL, "");
    }

    /**
     * Stored as the string given, overwriting any earlier id.
     */
    public void setIdPublicidade(String idPublicidade) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString(ID_PUBLICIDADE, idPublicidade);
        editor.apply();
    }

    /**
     * Empty string when no id has been stored.
     */
    public String getIdPublicidade() {
        return this.sharedPreferences.getString(ID_PUBLICIDADE, "");
    }
}
