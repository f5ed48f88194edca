package com.framework.tangerino.core.model.service.sync;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.framework.tangerino.AppTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 50: the database dump upload. Nothing in the app starts this service, so the test starts it itself. */
public class SincronizacaoDatabaseServiceTest extends AppTestCase {

    @Test
    public void uploadsTheLocalDatabase() {
        joinEmployer();
        Robolectric.buildService(SincronizacaoDatabaseService.class, new Intent(app, SincronizacaoDatabaseService.class))
                .create().startCommand(0, 1);

        waitUntil("the dump on the server", () -> server.logs().stream().anyMatch(l -> "databaseapp".equals(l.get("origem").getAsString())));
        JsonObject dump = server.logs().stream().filter(l -> "databaseapp".equals(l.get("origem").getAsString())).findFirst().get();
        JsonObject database = JsonParser.parseString(dump.get("database").getAsString()).getAsJsonObject();
        assertTrue(database.toString(), database.getAsJsonArray("funcionario").toString().contains("Bruno Souza"));
    }
}
