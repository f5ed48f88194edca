package com.framework.tangerino;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** `mvn -q test-compile exec:exec`: runs AppLauncher (the app under Robolectric) and exits with its outcome. */
public class AppMain {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
