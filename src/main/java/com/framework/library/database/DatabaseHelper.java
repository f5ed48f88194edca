/*
 * Opens the app's SQLite file through OrmLite. On first install it creates every entity table; on
 * upgrade it runs a list of ALTER and UPDATE statements and then create-if-missing calls, so older
 * schemas catch up. Entity access goes through getDAO, which caches one DAO per class for as long
 * as this helper lives. The static methods skip OrmLite and open the same file by path: executeSql
 * runs one statement, resetDatabase drops and recreates the core tables, and databaseToJSONObject
 * dumps chosen tables as JSON through tableToJSONArray, which opens and closes its own read-only
 * handle on each call.
 */
package com.framework.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.framework.library.di.Injector;
import com.framework.library.entity.IEntity;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Dispositivo;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Escala;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.Rastreamento;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.framework.tangerino.core.model.entity.UltimaInEtinere;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.log.model.entity.LogTangerino;
import com.framework.tangerino.ordemServico.model.entity.ExecucaoTarefa;
import com.framework.tangerino.ordemServico.model.entity.LocalExecucao;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database helper which creates and upgrades the database and provides the DAOs for the app.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // any time you make changes to your database objects,
    // you may have to increase the database version
    private static final int DATABASE_VERSION = 95;

    // cache of the DAOs already created, by entity class
    private Map<Class, Dao<IEntity, Object>> daos = new HashMap<>();

    /**
     * The constructor opens this name through OrmLite, and the static helpers resolve the same
     * name with getDatabasePath, so both routes reach one file. Any other name here would point
     * every route at a new, empty file.
     */
    private static final String DATABASE_FILE_NAME = "tangerino.sqlite";

    /**
     * Passing DATABASE_VERSION makes the Android open helper compare it with the version stored in
     * the file when the database is first opened. It then calls onCreate for a new file, or
     * onUpgrade when the stored number is lower.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
        Injector.injectFields(this, context);
    }

    /**
     * This is called when the database is first created. Usually you should call createTable
     * statements here to create the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        // All tables are created inside one try, in this order. If any createTable throws, the
        // tables after it in the list are not created and the error is only printed. onCreate then
        // returns normally, so Android still records the current version for the file.
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate Database");
            TableUtils.createTable(connectionSource, Rastreamento.class);
            TableUtils.createTable(connectionSource, Empregador.class);
            TableUtils.createTable(connectionSource, Funcionario.class);
            TableUtils.createTable(connectionSource, Atividade.class);
            TableUtils.createTable(connectionSource, Checkin.class);
            TableUtils.createTable(connectionSource, Ponto.class);
            TableUtils.createTable(connectionSource, UltimoPontoAberto.class);
            TableUtils.createTable(connectionSource, Dispositivo.class);
            TableUtils.createTable(connectionSource, Tarefa.class);
            TableUtils.createTable(connectionSource, ExecucaoTarefa.class);
            TableUtils.createTable(connectionSource, Escala.class);
            TableUtils.createTable(connectionSource, TipoReembolso.class);
            TableUtils.createTable(connectionSource, Reembolso.class);
            TableUtils.createTable(connectionSource, Audio.class);
            TableUtils.createTable(connectionSource, Quiz.class);
            TableUtils.createTable(connectionSource, Question.class);
            TableUtils.createTable(connectionSource, Option.class);
            TableUtils.createTable(connectionSource, QuizAnswer.class);
            TableUtils.createTable(connectionSource, QuestionAnswer.class);
            TableUtils.createTable(connectionSource, Anexo.class);
            TableUtils.createTable(connectionSource, LogTangerino.class);
            TableUtils.createTable(connectionSource, LocalExecucao.class);
            TableUtils.createTable(connectionSource, SyncMensagem.class);
            TableUtils.createTable(connectionSource, InEtinere.class);
            TableUtils.createTable(connectionSource, UltimaInEtinere.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This
     * allows you to adjust the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Statements are first collected in queryList and only run afterwards, one at a time. The
        // version blocks add up: a file at version 57 skips the below-56 block but gets the
        // below-58, below-59 and below-60 blocks, while a file at version 40 gets all four.
        try {
            System.out.println("#database onUpgrade");

            List<String> queryList = new ArrayList<>();

            if(oldVersion < 56) {
                queryList.add("ALTER TABLE funcionario ADD COLUMN checkinAtividade BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN usuarioLogado BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN funcionarioPro BOOLEAN");
                queryList.add("ALTER TABLE empregador ADD COLUMN empregadorSelecionado BOOLEAN");
                queryList.add("ALTER TABLE rastreamento ADD COLUMN carregando BOOLEAN");
                queryList.add("ALTER TABLE escala ADD COLUMN escalaMarcadaComLembrete BOOLEAN");
                queryList.add("ALTER TABLE escala ADD COLUMN proximoDia STRING");
                queryList.add("ALTER TABLE funcionario ADD COLUMN gravarAudioFechamentoPonto BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN exigeInfoDeslocamento BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN usoIndividual BOOLEAN");
                queryList.add("ALTER TABLE ponto ADD COLUMN kmDeslocamento INTEGER");
                queryList.add("ALTER TABLE ultimopontoaberto ADD COLUMN km INTEGER");
                queryList.add("ALTER TABLE atividade ADD COLUMN dica STRING");
                queryList.add("ALTER TABLE Dispositivo ADD COLUMN bloquearTodosDispositivos BOOLEAN");
                queryList.add("ALTER TABLE ponto ADD COLUMN bairro STRING");
                queryList.add("ALTER TABLE ponto ADD COLUMN cidade STRING");
                queryList.add("ALTER TABLE ponto ADD COLUMN estado STRING");
                queryList.add("ALTER TABLE ponto ADD COLUMN logradouro STRING");
                queryList.add("ALTER TABLE funcionario ADD COLUMN enabledMobileGeocoding BOOLEAN");
                queryList.add("ALTER TABLE rastreamento ADD COLUMN velocidade REAL");
                queryList.add("ALTER TABLE tarefa ADD COLUMN quizId INTEGER");
                queryList.add("ALTER TABLE tarefa ADD COLUMN quizAnswer INTEGER");
                queryList.add("ALTER TABLE quizAnswer ADD COLUMN syncId INTEGER");
                queryList.add("ALTER TABLE questionAnswer ADD COLUMN mediaContent BLOB");
                queryList.add("ALTER TABLE execucaoTarefa ADD COLUMN answerQuizId INTEGER");
                queryList.add("ALTER TABLE anexo ADD COLUMN urlLocal STRING");
                queryList.add("ALTER TABLE ponto ADD COLUMN offline BOOLEAN");
                queryList.add("ALTER TABLE questionAnswer ADD COLUMN quizId BOOLEAN");
                queryList.add("ALTER TABLE anexo ADD COLUMN sincronizado BOOLEAN");
                queryList.add("ALTER TABLE anexo ADD COLUMN checkin INTEGER");
                queryList.add("ALTER TABLE anexo ADD COLUMN ponto INTEGER");
                queryList.add("ALTER TABLE anexo ADD COLUMN quizAnswer INTEGER");
                queryList.add("ALTER TABLE anexo ADD COLUMN dataThumb BLOB");
                queryList.add("ALTER TABLE quizAnswer ADD COLUMN tarefa INTEGER");
                queryList.add("ALTER TABLE quizAnswer ADD COLUMN tarefa INTEGER");
                queryList.add("ALTER TABLE logTangerino ADD COLUMN logLevel INTEGER");
                queryList.add("ALTER TABLE logTangerino ADD COLUMN logTipo INTEGER");
                // This only takes effect where an alerta table exists. Elsewhere the statement
                // throws, and the loop below logs it and moves on.
                queryList.add("ALTER TABLE alerta ADD COLUMN funcionario INTEGER");
                queryList.add("ALTER TABLE question ADD COLUMN questionOrder INTEGER");
                queryList.add("ALTER TABLE questionAnswer ADD COLUMN localPath STRING");
                queryList.add("ALTER TABLE funcionario ADD COLUMN jornadaPadrao BOOLEAN");
                queryList.add("ALTER TABLE escala ADD COLUMN codigoDia INTEGER");
                queryList.add("ALTER TABLE ponto ADD COLUMN autoTimeDisable BOOLEAN");
            }

            // Each guard compares against oldVersion only. A newly created file never reaches
            // onUpgrade, so these ALTERs are meant for files already on disk whose entity classes
            // have since gained the columns.
            if(oldVersion < 58) {
                queryList.add("ALTER TABLE funcionario ADD COLUMN somenteOnline BOOLEAN");
                queryList.add("ALTER TABLE empregador ADD COLUMN empregadorPermiteQrCode BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN permiteQrCode BOOLEAN");
                queryList.add("ALTER TABLE funcionario ADD COLUMN qrCode STRING");
                queryList.add("ALTER TABLE question ADD COLUMN deleted BOOLEAN");
                queryList.add("ALTER TABLE reembolso ADD COLUMN url STRING");
            }
            if(oldVersion < 59) {
                queryList.add("ALTER TABLE anexo ADD COLUMN questionAnswer INTEGER");
            }
            if(oldVersion < 60) {
                queryList.add("ALTER TABLE funcionario ADD COLUMN registraPontoQrCode BOOLEAN");
            }
            // Everything from here to the loop has no version guard and runs on every upgrade,
            // whatever oldVersion is. The ALTERs fail harmlessly once the column exists, and each
            // UPDATE only fills rows where its column is still NULL, as right after the ALTER that
            // added it. For example, registraPonto is set to 1 only for those rows.
            queryList.add("ALTER TABLE anexo ADD COLUMN compressed BOOLEAN");
            queryList.add("ALTER TABLE logTangerino ADD COLUMN titulo STRING");
            queryList.add("ALTER TABLE ponto ADD COLUMN fotoUrl STRING");
            queryList.add("ALTER TABLE tarefa ADD COLUMN dataPrevista STRING");
            queryList.add("ALTER TABLE tarefa ADD COLUMN localExecucao INTEGER");
            queryList.add("ALTER TABLE ponto ADD COLUMN gpsDisable BOOLEAN");
            queryList.add("ALTER TABLE ponto ADD COLUMN timezoneId STRING");
            queryList.add("ALTER TABLE ponto ADD COLUMN airplaneModeEnable BOOLEAN");
            queryList.add("ALTER TABLE ponto ADD COLUMN mockLocationEnabled BOOLEAN");
            queryList.add("ALTER TABLE funcionario ADD COLUMN registraPonto BOOLEAN");
            queryList.add("UPDATE funcionario set registraPonto = 1 WHERE registraPonto IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN permiteDesabilitarLembretePonto  BOOLEAN");
            queryList.add("UPDATE funcionario set permiteDesabilitarLembretePonto = 1 WHERE permiteDesabilitarLembretePonto IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN demitido  BOOLEAN");
            queryList.add("UPDATE funcionario set demitido = 0 WHERE demitido IS NULL");
            queryList.add("ALTER TABLE rastreamento ADD COLUMN sincronizado  BOOLEAN");
            queryList.add("UPDATE rastreamento set sincronizado = 0 WHERE sincronizado IS NULL");
            queryList.add("ALTER TABLE ponto ADD COLUMN validTimeZone  BOOLEAN");
            queryList.add("UPDATE ponto set validTimeZone = 1 WHERE validTimeZone IS NULL");
            queryList.add("ALTER TABLE option ADD COLUMN deleted  BOOLEAN");
            queryList.add("UPDATE option set deleted = 0 WHERE deleted IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN reconhecimentoFacial  BOOLEAN");
            queryList.add("UPDATE funcionario set reconhecimentoFacial = 0 WHERE reconhecimentoFacial IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN permiteHoraInEtinere  BOOLEAN");
            queryList.add("UPDATE funcionario set permiteHoraInEtinere = 0 WHERE permiteHoraInEtinere IS NULL");
            queryList.add("ALTER TABLE empregador ADD COLUMN userTokenApplication STRING");
            queryList.add("ALTER TABLE funcionario ADD COLUMN permiteVisualizarBancoHoras  BOOLEAN");
            queryList.add("UPDATE funcionario set permiteVisualizarBancoHoras = 0 WHERE permiteVisualizarBancoHoras IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN lancarPontoManualmente  BOOLEAN");
            queryList.add("UPDATE funcionario set lancarPontoManualmente = 1 WHERE lancarPontoManualmente IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN reconhecimentoFacialOnline  BOOLEAN");
            queryList.add("UPDATE funcionario set reconhecimentoFacialOnline = 0 WHERE reconhecimentoFacialOnline IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN fotoURL  STRING");
            queryList.add("ALTER TABLE funcionario ADD COLUMN exigeFotoPontoAtraso  BOOLEAN");
            queryList.add("UPDATE funcionario set exigeFotoPontoAtraso = 0 WHERE exigeFotoPontoAtraso IS NULL");
            queryList.add("ALTER TABLE ponto ADD COLUMN hashId  STRING");
            queryList.add("ALTER TABLE funcionario ADD COLUMN empregadorAtivo  BOOLEAN");
            queryList.add("UPDATE funcionario set empregadorAtivo = 1 WHERE empregadorAtivo IS NULL");
            queryList.add("ALTER TABLE funcionario ADD COLUMN termoUsoAceito  BOOLEAN");
            queryList.add("UPDATE funcionario set termoUsoAceito = 1 WHERE termoUsoAceito IS NULL");
            queryList.add("ALTER TABLE anexo ADD COLUMN syncCheckin  BOOLEAN");
            queryList.add("UPDATE anexo set syncCheckin = 0 WHERE syncCheckin IS NULL");
            queryList.add("ALTER TABLE checkin ADD COLUMN idAtividade INTEGER");
            queryList.add("UPDATE checkin set idAtividade = 0 WHERE idAtividade IS NULL");
            queryList.add("ALTER TABLE anexo ADD COLUMN fileName STRING");
            queryList.add("ALTER TABLE funcionario ADD COLUMN permiteVisualizarGrupoTrabalho  BOOLEAN");
            queryList.add("UPDATE funcionario set permiteVisualizarGrupoTrabalho = 1 WHERE permiteVisualizarGrupoTrabalho IS NULL");
            queryList.add("ALTER TABLE logTangerino ADD COLUMN networkStatus BOOLEAN");
            queryList.add("UPDATE logTangerino set networkStatus = 0 WHERE networkStatus IS NULL");
            queryList.add("ALTER TABLE logTangerino ADD COLUMN apiStatus BOOLEAN");
            queryList.add("UPDATE logTangerino set apiStatus = 0 WHERE apiStatus IS NULL");

            // Each statement runs in its own try, so one that fails (a column already present, or
            // a table that does not exist) is printed and skipped, and the rest still run. Without
            // this, the unguarded ALTERs above would stop every upgrade after the first one that
            // added them.
            for (String query : queryList) {
                try {
                    System.out.println("#database " + query);
                    sqLiteDatabase.execSQL(query);
                } catch (Throwable sqlex) {
                    sqlex.printStackTrace();
                    System.out.println("#database " + sqlex.getMessage());
                }
            }

            // Once the columns are changed, any table missing from the upgraded file is created
            // from its entity class. Existing tables are left as they are, so a column added to an
            // entity later still needs an ALTER above. The core tables from onCreate, such as
            // Ponto or Funcionario, are not listed here and depend on the ALTERs alone.
            TableUtils.createTableIfNotExists(connectionSource, Tarefa.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecucaoTarefa.class);
            TableUtils.createTableIfNotExists(connectionSource, TipoReembolso.class);
            TableUtils.createTableIfNotExists(connectionSource, Escala.class);
            TableUtils.createTableIfNotExists(connectionSource, Audio.class);
            TableUtils.createTableIfNotExists(connectionSource, Quiz.class);
            TableUtils.createTableIfNotExists(connectionSource, Question.class);
            TableUtils.createTableIfNotExists(connectionSource, Option.class);
            TableUtils.createTableIfNotExists(connectionSource, QuizAnswer.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionAnswer.class);
            TableUtils.createTableIfNotExists(connectionSource, Anexo.class);
            TableUtils.createTableIfNotExists(connectionSource, LogTangerino.class);
            TableUtils.createTableIfNotExists(connectionSource, Reembolso.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalExecucao.class);
            TableUtils.createTableIfNotExists(connectionSource, UltimaInEtinere.class);
            TableUtils.createTableIfNotExists(connectionSource, SyncMensagem.class);
            TableUtils.createTableIfNotExists(connectionSource, InEtinere.class);

            //Nao remover esta linha
            SharedPreferencesTangerino.getInstance().setDataSincronizacao(null);

        } catch (Throwable e) {
            // Unlike the per-statement loop, a failure here (a table creation or the preferences
            // call) is rethrown as a RuntimeException and escapes the open call. Android then
            // rolls back the upgrade transaction and does not store the new version, so the whole
            // upgrade runs again on the next open.
            Log.e(DatabaseHelper.class.getName(), "#database exception during onUpgrade", e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns the Database Access Object (DAO) for the given entity class. It will create it or just
     * give the cached value.
     */
    public <T> Dao<T, Object> getDAO(Class<T> cls) {
        // This is a lazy cache. The first request for a class asks OrmLite for its DAO and stores
        // it, and later requests get that same instance. A SQLException from getDao is rethrown
        // unchecked, so callers need not catch it, and nothing is stored for that class.
        if (daos.get(cls) == null) {
            Dao dao;
            try {
                dao = getDao(cls);
            } catch (SQLException e) {
                Log.e(DatabaseHelper.class.getName(), "exception during getDAO", e);
                throw new RuntimeException(e);
            }
            daos.put(cls, dao);
        }
        // The unchecked cast holds because each entry was stored under the class it was created
        // for.
        return (Dao<T, Object>) daos.get(cls);
    }

    // esteja atento a alteração de nomes de database pode ferir os dados do usuário
    public static void executeSql(Context context, String sql) {
        // Opens the file read-write on its own handle, outside the helper's connection, and runs
        // the one statement. The handle is closed whenever it was opened. Any failure, such as a
        // missing file or bad SQL, is only printed, so the caller gets no sign of whether the
        // statement ran.
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_FILE_NAME).getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            database.execSQL(sql);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    // esteja atento a alteração de nomes de database pode ferir os dados do usuário
    public static void resetDatabase(Context context) {
        // The open happens outside the try, so if the file cannot be opened the exception goes
        // straight to the caller and nothing is dropped. Tables not in the drop list below, such
        // as tarefa or quiz, keep their rows through a reset.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_FILE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);

        // Tables are recreated through the OrmLite connection of the helper held by
        // DatabaseManager. The drops go through the separate raw handle opened above.
        ConnectionSource connectionSource = DatabaseManager.getInstance().getHelper().getConnectionSource();

        try {

            List<String> queryList = new ArrayList<>();
            queryList.add("DROP TABLE ponto");
            queryList.add("DROP TABLE empregador");
            queryList.add("DROP TABLE funcionario");
            queryList.add("DROP TABLE rastreamento");
            queryList.add("DROP TABLE atividade");
            queryList.add("DROP TABLE checkin");
            queryList.add("DROP TABLE dispositivo");
            queryList.add("DROP TABLE foto");
            queryList.add("DROP TABLE ultimopontoaberto");

            // Each DROP has its own try, so a table that does not exist is printed and the next
            // drop still runs.
            for (String sql : queryList) {
                try {
                    database.execSQL(sql);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // These calls recreate the dropped core tables, empty, from their entity classes.
            // anexo is not in the drop list, so its call only acts when that table is absent. foto
            // is dropped but not recreated here.
            TableUtils.createTableIfNotExists(connectionSource, Rastreamento.class);
            TableUtils.createTableIfNotExists(connectionSource, Empregador.class);
            TableUtils.createTableIfNotExists(connectionSource, Funcionario.class);
            TableUtils.createTableIfNotExists(connectionSource, Atividade.class);
            TableUtils.createTableIfNotExists(connectionSource, Checkin.class);
            TableUtils.createTableIfNotExists(connectionSource, Ponto.class);
            TableUtils.createTableIfNotExists(connectionSource, UltimoPontoAberto.class);
            TableUtils.createTableIfNotExists(connectionSource, Dispositivo.class);
            TableUtils.createTableIfNotExists(connectionSource, Anexo.class);

        } catch (SQLException e) {
            // A SQLException from any create call stops the creations after it and is only
            // printed. The finally block still closes the raw handle.
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    // esteja atento a alteração de nomes de database pode ferir os dados do usuário
    public static JSONObject databaseToJSONObject(Context context) {

        // Each key maps to an array with one object per row, built by tableToJSONArray. Every call
        // opens a new read-only handle, so one dump opens the file about ten times.
        JSONObject jsonObject = new JSONObject();
        // A missing table (alerta exists only on installs upgraded from an old schema) ends this
        // block without the keys after it. Putting a key that is already present replaces its
        // earlier value.
        try {
            jsonObject.put("ponto", tableToJSONArray(context, "ponto"));
            jsonObject.put("funcionario", tableToJSONArray(context, "funcionario"));
            jsonObject.put("rastreamento", tableToJSONArray(context, "rastreamento"));
            jsonObject.put("atividade", tableToJSONArray(context, "atividade"));
            jsonObject.put("checkin", tableToJSONArray(context, "checkin"));
            jsonObject.put("ultimopontoaberto", tableToJSONArray(context, "ultimopontoaberto"));
            jsonObject.put("atividade", tableToJSONArray(context, "atividade"));
            jsonObject.put("anexo", tableToJSONArray(context, "anexo"));
            jsonObject.put("alerta", tableToJSONArray(context, "alerta"));

        } catch (JSONException | SQLiteException e) {
            e.printStackTrace();
        }

        // checkin is read again in its own try, so its key appears even when the first block
        // stopped early. For example, if funcionario failed, the first block leaves only ponto,
        // and this call adds checkin. Catching Throwable means no failure escapes, and the method
        // always returns an object, possibly empty.
        try{
            jsonObject.put("checkin", tableToJSONArray(context, "checkin"));
        }catch (Throwable t){
            t.printStackTrace();
        }

        return jsonObject;
    }

    // esteja atento a alteração de nomes de database pode ferir os dados do usuário
    private static JSONArray tableToJSONArray(Context context, String table) {
        // The file is opened read-only, and a missing file raises SQLiteException, which
        // databaseToJSONObject catches. table is joined straight into the query text, so it must
        // be a bare table name; the only caller passes fixed literals.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_FILE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor;
        try {
            cursor = database.rawQuery("SELECT * FROM " + table, null);
        } catch (RuntimeException e) {
            database.close();
            throw e;
        }

        JSONArray resultSet = new JSONArray();
        // For an empty result, the cursor counts as after the last row, so the loop never runs and
        // an empty array is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            // Every column is read with getString, so numbers come back as text: an INTEGER 1
            // becomes "1" and a REAL 2.5 becomes "2.5". A value that cannot be read as text, such
            // as a BLOB, throws; the catch logs it and that key is left out of the row.
            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    try {
                        // SQL NULL is written as an empty string, so in the JSON a NULL and a
                        // stored empty text look the same.
                        if (cursor.getString(i) != null) {
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        } else {
                            rowObject.put(cursor.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                        Log.d("TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            cursor.moveToNext();
        }
        // The cursor is closed before the handle it reads from.
        cursor.close();
        database.close();
        return resultSet;
    }

}
