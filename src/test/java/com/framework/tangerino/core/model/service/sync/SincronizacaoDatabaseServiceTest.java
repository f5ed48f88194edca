/*
 * Checks that a data message asking for the database makes the app upload a dump of it. The test
 * confirms that the app's messaging service is the one resolved for the Firebase event and that an
 * unrelated message starts nothing. It then checks that the database flag starts
 * SincronizacaoDatabaseService, which is run by hand. The upload is found among the server's logs
 * by its origem value, and its database field is parsed as JSON to look inside the employee table.
 */
package com.framework.tangerino.core.model.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.framework.tangerino.AppTestCase;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The database dump upload, asked for by a Firebase data message. */
public class SincronizacaoDatabaseServiceTest extends AppTestCase {

    @Test
    public void aDataMessageAskingForTheDatabaseUploadsIt() {
        // An employer is joined first so the database holds employees to dump.
        joinEmployer();
        // Firebase hands a message to the app's service for MESSAGING_EVENT.
        Intent evento = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MensagemFirebaseService.class.getName(), app.getPackageManager().resolveService(evento, 0).serviceInfo.name);
        // Services started earlier are cleared so the checks below see only what the messages
        // start.
        shadowOf(app).clearStartedServices();
        MensagemFirebaseService mensagens = Robolectric.buildService(MensagemFirebaseService.class).create().get();
        // Any other message is left to Firebase.
        mensagens.onMessageReceived(new RemoteMessage.Builder("servidor").addData("mensagem", "Bom dia").build());
        assertNull(shadowOf(app).getNextStartedService());

        mensagens.onMessageReceived(new RemoteMessage.Builder("servidor").addData(MensagemFirebaseService.DATA_DATABASE, "true").build());
        // Run as the system runs a started service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SincronizacaoDatabaseService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, the way the system
        // would.
        Robolectric.buildService(SincronizacaoDatabaseService.class, started).create().startCommand(0, 1);

        waitUntil("the dump on the server", () -> server.logs().stream().anyMatch(l -> "databaseapp".equals(l.get("origem").getAsString())));
        JsonObject dump = server.logs().stream().filter(l -> "databaseapp".equals(l.get("origem").getAsString())).findFirst().get();
        JsonObject database = JsonParser.parseString(dump.get("database").getAsString()).getAsJsonObject();
        // The seeded employee's name must appear in the funcionario array of the dump.
        assertTrue(database.toString(), database.getAsJsonArray("funcionario").toString().contains("Bruno Souza"));
    }
}
