/*
 * Joins an employer, reaches the About screen from settings, and taps the version label five
 * times. After four taps no export file may exist. The fifth tap writes the database as JSON to
 * tangerino.log in the app's files and starts a chooser whose wrapped intent carries the same JSON
 * as its text. The export must hold three employees, one of them named, along with the punch,
 * check-in and attachment tables.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** About, from the settings screen: five taps on the version export the database and offer it by e-mail. */
public class SobreActivityTest extends AppTestCase {

    @Test
    public void fiveTapsOnTheVersionExportTheDatabase() throws Exception {
        joinEmployer();
        ConfiguracoesActivity configuracoes = open(ConfiguracoesActivity.class);
        configuracoes.findViewById(R.id.containerSobre).performClick();
        SobreActivity sobre = open(SobreActivity.class, nextStarted(configuracoes));
        View versao = sobre.findViewById(R.id.textViewVersion);
        assertEquals("Versão 6.18.1", texts(versao).get(0));

        // getFileStreamPath only builds the path; because the file is absent after four taps, the
        // fifth tap is shown to be the trigger.
        File exportacao = sobre.getFileStreamPath("tangerino.log");
        for (int i = 0; i < 4; i++) {
            versao.performClick();
        }
        assertFalse(exportacao.exists());
        versao.performClick();

        Intent email = nextStarted(sobre);
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        JSONObject banco = new JSONObject(new String(Files.readAllBytes(exportacao.toPath()), StandardCharsets.UTF_8));
        // The chooser wraps the mail intent in EXTRA_INTENT, and that intent's text must equal the
        // file's JSON as re-serialized by JSONObject.
        assertEquals(banco.toString(), email.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        JSONArray funcionarios = banco.getJSONArray("funcionario");
        assertEquals(3, funcionarios.length());
        assertTrue(funcionarios.toString().contains("Bruno Souza"));
        assertTrue(banco.has("ponto") && banco.has("checkin") && banco.has("anexo"));
    }
}
