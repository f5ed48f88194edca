package com.framework.library.util;

/**
 * A unit of background work with its callbacks, handed to executeTask of BaseActivity or
 * BaseFragment. Their LoadingAsyncTask calls run() on a background thread, then on the main thread
 * onSuccess() if run() returned normally or onError(t) with what it threw, and onFinally() after
 * either. Subclasses override what they need and may call super of each.
 */
public class LoadingTaskExecutor {

    public LoadingTaskExecutor() {
    }

    public void run() {
        // no work by default
    }

    public void onSuccess() {
        // nothing to do by default
    }

    /**
     * By default the error is only printed.
     */
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    public void onFinally() {
        // nothing to do by default
    }
}
