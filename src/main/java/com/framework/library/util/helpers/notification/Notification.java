package com.framework.library.util.helpers.notification;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * What NotificationHelper shows: id for NotificationManager, texts, and the channel. cancel true
 * means the notification goes away when tapped; false makes it ongoing.
 */
@Data
@AllArgsConstructor
public class Notification {
    private int id;
    private String title;
    private String message;
    private boolean cancel;
    private String channelId;
    private String channelName;
}
