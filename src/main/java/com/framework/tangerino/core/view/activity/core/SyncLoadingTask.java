/*
 * Syncs check-ins and then audio through MainActivity's syncBusiness, which it reaches through the
 * owning LastCheckinLoadingTask.
 */
package com.framework.tangerino.core.view.activity.core;

import com.framework.library.util.LoadingTaskExecutor;

class SyncLoadingTask extends LoadingTaskExecutor {

    final LastCheckinLoadingTask owner;

    SyncLoadingTask(LastCheckinLoadingTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.syncBusiness.syncCheckin();
        owner.mainActivity.syncBusiness.syncAudios();
    }
}
