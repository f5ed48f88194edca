/*
 * Keeps quiz state in the private "quiz" SharedPreferences file through one lazily created shared
 * instance: the current page per quiz id and the last sync time. Writes use apply(), so they
 * persist asynchronously.
 */
package com.framework.tangerino.quiz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.framework.app.TangerinoApp;

import java.util.Date;

public class SharedPreferencesQuiz {

    private static final String SHARED_PREFERENCES = "quiz";
    private static final String PAGINA_ATUAL = "paginaAtual";
    private static final String LAST_SYNC = "quiz_last_sync";

    private SharedPreferences sharedPreferences;
    private static SharedPreferencesQuiz instance;

    /**
     * Synchronized so concurrent first calls create only one instance; the application context
     * must already be available.
     */
    public static synchronized SharedPreferencesQuiz getInstance() {

        if (instance == null) {

            instance = new SharedPreferencesQuiz();
            instance.sharedPreferences = TangerinoApp.getmContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        }

        return instance;
    }

    public void setPaginaAtual(Long idQuiz, int paginaAtual) {

        SharedPreferences.Editor edit = sharedPreferences.edit();

        // The key is the prefix plus the id, e.g. id 42 gives "paginaAtual42"; a null id gives
        // "paginaAtualnull".
        edit.putInt(PAGINA_ATUAL + idQuiz, paginaAtual);
        edit.apply();
    }

    public int getPaginaAtual(Long idQuiz) {

        // Returns 999 when no page has been stored for that quiz.
        return sharedPreferences.getInt(PAGINA_ATUAL + idQuiz, 999);
    }

    /**
     * Passing null removes the stored time, so getLastSyncQuiz falls back to -1.
     */
    public void setLastSyncQuiz(Date date) {

        if(date != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong(LAST_SYNC, date.getTime());
            edit.apply();
        }else{
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(LAST_SYNC);
            edit.apply();
        }

    }

    public long getLastSyncQuiz() {
        // Epoch milliseconds of the last sync, or -1 if none is stored.
        return sharedPreferences.getLong(LAST_SYNC, -1);
    }

}
