/*
 * Dumps the app database as JSON into a private file, then offers the same JSON text through a
 * share chooser titled for sending by e-mail. It runs as a task passed to the about screen's
 * executeTask.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import android.content.Context;
import android.content.Intent;

import com.framework.library.database.DatabaseHelper;
import com.framework.library.util.LoadingTaskExecutor;

import java.io.FileOutputStream;

import org.json.JSONObject;

class LogExportTask extends LoadingTaskExecutor {

    final SobreActivity activity;

    LogExportTask(SobreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        JSONObject result = DatabaseHelper.databaseToJSONObject(activity);
        // MODE_PRIVATE overwrites any earlier export. A write failure is only printed, and the
        // share intent below is still sent with the full JSON as its text.
        try (FileOutputStream fos = activity.openFileOutput("tangerino.log", Context.MODE_PRIVATE)) {
            fos.write(result.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Log PontoApp");
        intent.putExtra(Intent.EXTRA_TEXT, result.toString());
        activity.startActivity(Intent.createChooser(intent, "Send Email"));

    }
}
