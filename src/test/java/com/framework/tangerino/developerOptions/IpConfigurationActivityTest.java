/*
 * Opens the server URL screen from settings, types three URLs and presses save. Valid URLs must be
 * stored in preferences and used by the next web-service request. One bad URL must leave the
 * stored URLs as they were and show an error.
 */
package com.framework.tangerino.developerOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.EmpregadorWsClient;
import com.framework.tangerino.core.view.activity.configuracoes.ConfiguracoesActivity;

import org.junit.Test;

import stubs.server.StubServer;

/**
 * The server URLs, from the settings screen. Only loopback addresses are typed here: the environment
 * choices name outside hosts and a fixed private IP, so none is picked.
 */
public class IpConfigurationActivityTest extends AppTestCase {

    /**
     * Also checks that the web field starts filled with the default stub server's URL, the value
     * the invalid case expects to survive.
     */
    private IpConfigurationActivity abre() {
        ConfiguracoesActivity configuracoes = open(ConfiguracoesActivity.class);
        configuracoes.findViewById(R.id.container_ip_configuration).performClick();
        IpConfigurationActivity ip = open(IpConfigurationActivity.class, nextStarted(configuracoes));
        assertEquals(server.webUrl(), ((EditText) ip.findViewById(R.id.txt_web_ip)).getText().toString());
        return ip;
    }

    private static void digita(IpConfigurationActivity ip, String web, String api, String quiz) {
        ((EditText) ip.findViewById(R.id.txt_web_ip)).setText(web);
        ((EditText) ip.findViewById(R.id.txt_api_ip)).setText(api);
        ((EditText) ip.findViewById(R.id.txt_quiz_ip)).setText(quiz);
        ip.findViewById(R.id.btn_config_ip).performClick();
    }

    @Test
    public void newUrlsAreSavedAndTheNextRequestGoesThere() throws Exception {
        StubServer outro = StubServer.start(0);
        try {
            // Renames the second server's first employer, so the name read back can only come from
            // that server.
            outro.employers().get(0).addProperty("nome", "Padaria do outro servidor");
            IpConfigurationActivity ip = abre();
            digita(ip, outro.webUrl(), outro.apiUrl(), outro.quizUrl());

            // The screen finishing is taken as the sign that saving succeeded.
            waitUntil("the URLs saved", ip::isFinishing);
            SharedPreferencesTangerino prefs = SharedPreferencesTangerino.getInstance();
            assertEquals(outro.webUrl() + outro.apiUrl() + outro.quizUrl(), prefs.getUrlWeb() + prefs.getUrlApi() + prefs.getUrlQuiz());
            // Fetched through the injected client, so the new web URL must be in effect for this
            // request.
            assertEquals("Padaria do outro servidor", inject(EmpregadorWsClient.class).getEmpregadorByCode(CODIGO_EMPREGADOR).getNome());
        } finally {
            // Stops the second server even when an assertion fails.
            outro.stop();
        }
    }

    @Test
    public void anInvalidUrlSavesNone() {
        IpConfigurationActivity ip = abre();
        // Only the quiz URL lacks a scheme; the checks below show that the valid web and API URLs
        // are not saved either.
        digita(ip, "http://localhost:8080/app/ws/", "http://localhost:8080/api/", "servidor-sem-esquema/api/");

        assertTrue(texts(dialog().getWindow().getDecorView()).contains(ip.getString(R.string.error_urls)));
        assertFalse(ip.isFinishing());
        assertEquals(server.webUrl(), SharedPreferencesTangerino.getInstance().getUrlWeb());
        assertEquals(server.apiUrl(), SharedPreferencesTangerino.getInstance().getUrlApi());
    }
}
