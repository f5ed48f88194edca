package com.framework.tangerino.core.model.service.sync;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the app's Firebase messages. A data message with the key "database" asks for the
 * local database and starts SincronizacaoDatabaseService, which uploads its dump. Any other
 * message is left to Firebase.
 */
public class MensagemFirebaseService extends FirebaseMessagingService {

    public static final String DATA_DATABASE = "database";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getData().containsKey(DATA_DATABASE)) {
            startService(new Intent(this, SincronizacaoDatabaseService.class));
        } else {
            super.onMessageReceived(message);
        }
    }
}
