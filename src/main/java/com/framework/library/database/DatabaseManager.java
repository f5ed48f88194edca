package com.framework.library.database;

import android.content.Context;

/**
 * Holds the one DatabaseHelper of the process. init is called by the application, every activity
 * and the sync services; only the first call creates the helper, which then stays open for the
 * life of the process.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        // The helper constructor is package-private, which is why this class lives here.
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Throws IllegalStateException if init has not run yet in this process.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.init must be called first");
        }
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }
}
