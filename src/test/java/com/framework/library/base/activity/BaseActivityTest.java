/*
 * Runs executeTask twice on the company registration screen, each time with a recorder executor
 * that logs each callback together with the thread it ran on. The first task completes. It must
 * log run on a background thread while the loading view is visible, then onSuccess and onFinally
 * on the main thread, and it ends with loading gone and content visible. The second task throws,
 * so onError with the exception's message replaces onSuccess, and onFinally still follows.
 */
package com.framework.library.base.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.empresa.CadastrarEmpresaActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** BaseActivity.executeTask on a screen of the app: the LoadingTaskExecutor's callbacks, their threads and order. */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void runsTheTaskBehindTheLoadingThenItsOutcomeAndFinallyOnTheMainThread() {
        CadastrarEmpresaActivity screen = open(CadastrarEmpresaActivity.class);
        View loading = screen.findViewById(R.id.contentLoading);

        // Copy-on-write, because callbacks append from two threads while waitUntil reads the list.
        List<String> calls = new CopyOnWriteArrayList<>();
        screen.executeTask(recorder(calls, loading, null), true);
        // onFinally is the last callback, so waiting for it makes the full sequence safe to
        // assert.
        waitUntil("the task", () -> calls.contains("main: onFinally"));
        assertEquals(Arrays.asList("background: run, loading shown", "main: onSuccess", "main: onFinally"), calls);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content).getVisibility());

        // The list is cleared so the second sequence is compared on its own.
        calls.clear();
        screen.executeTask(recorder(calls, loading, new IllegalStateException("no network")), true);
        waitUntil("the failing task", () -> calls.contains("main: onFinally"));
        assertEquals(Arrays.asList("background: run, loading shown", "main: onError no network", "main: onFinally"), calls);
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static LoadingTaskExecutor recorder(List<String> calls, View loading, RuntimeException failure) {
        // The thread that builds the recorder counts as main. The test builds it on its own
        // thread, and the assertions expect onSuccess and onFinally to run on that same thread.
        Thread main = Thread.currentThread();
        return new LoadingTaskExecutor() {
            private void record(String call) {
                calls.add((Thread.currentThread() == main ? "main: " : "background: ") + call);
            }

            @Override
            public void run() {
                // Reading the loading view inside run shows whether it became visible before the
                // task body started.
                record("run" + (loading.getVisibility() == View.VISIBLE ? ", loading shown" : ""));
                if (failure != null) {
                    // The exception thrown here must reach onError unchanged. For example, "no
                    // network" is logged as "onError no network".
                    throw failure;
                }
            }

            @Override
            public void onSuccess() {
                record("onSuccess");
            }

            @Override
            public void onError(Throwable t) {
                record("onError " + t.getMessage());
            }

            @Override
            public void onFinally() {
                record("onFinally");
            }
        };
    }
}
