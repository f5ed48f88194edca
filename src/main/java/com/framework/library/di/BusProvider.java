package com.framework.library.di;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds the one event bus of the process. Events are posted and subscribers registered from
 * background threads too (the punch thread, the sync service), so the bus does not enforce the
 * main thread; subscribers run on the thread that posts.
 */
public class BusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
