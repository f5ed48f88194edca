package com.framework.tangerino;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.framework.app.TangerinoApp;
import com.framework.library.database.DatabaseManager;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.BusProvider;
import com.framework.library.di.Injector;
import com.framework.library.http.HttpClient;
import com.framework.library.http.InternetController;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.library.util.location.LocationCache;
import com.framework.library.util.location.LocationHelper;
import com.framework.tangerino.assinaturadigital.model.wsclient.TangerinoAPIRestClient;
import com.framework.tangerino.core.model.wsclient.GestorRestClient;
import com.framework.tangerino.core.model.wsclient.PunchRestClient;
import com.framework.tangerino.core.model.wsclient.PunchWebRestClient;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.quiz.model.wsclient.QuizAnswerRest;
import com.framework.tangerino.quiz.model.wsclient.QuizRest;
import com.framework.tangerino.useTerms.wsclient.UseTermsRestClient;
import com.framework.tangerino.quiz.utils.SharedPreferencesQuiz;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import java.util.Map;

import stubs.server.StubServer;

/**
 * The app as the tests and the launcher run it (robolectric.properties): TangerinoApp's own start, in a state a new
 * process would have, pointed at the stand-in server. Robolectric makes a new Application for each test but keeps the
 * classes, so the singletons of the last test are cleared first; the server is one per class loader, because the
 * Retrofit interfaces keep the URLs they first read, and it starts again from its seed for each test.
 */
public class TestApp extends TangerinoApp {

    private static StubServer server;

    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            }
            return server;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate() {
        clear(SharedPreferencesTangerino.class, "instance");
        clear(SharedPreferencesQuiz.class, "instance");
        clear(DatabaseManager.class, "instance");
        clear(InternetController.class, "instance");
        clear(NotificationHelper.class, "instance");
        clear(LocationCache.class, "instance");
        clear(LocationHelper.class, "lm");
        clear(MainActivity.class, "location");
        clear(Injector.class, "instances");
        clear(HttpClient.class, "instances");
        // ButterKnife lets one click through per main-loop pass; a click at the very end of the last test left it shut.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // The Otto bus is one for the JVM: forget the subscribers (screens) of the last test.
        clearField(BusProvider.getInstance(), "handlersByType");
        clearField(BusProvider.getInstance(), "producersByType");
        StubServer s = server();
        try {
            s.reset();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        getSharedPreferences("tangerino", Context.MODE_PRIVATE).edit()
                .putString("url_web", s.webUrl())
                .putString("url_api", s.apiUrl())
                .putString("url_quiz", s.quizUrl())
                .putString("url_facial", s.facialUrl())
                .putString("url_s3", s.s3Url().substring(0, s.s3Url().length() - 1))
                .commit();
        installContentProviders();
        super.onCreate();
        // The Retrofit interfaces keep the URL they first read for the life of the class loader: have them read it now,
        // while the settings point at the server, so that a test changing a setting can't leave them elsewhere.
        String.join(",", PunchWebRestClient.ENDPOINT, GestorRestClient.ENDPOINT, PunchRestClient.ENDPOINT,
                TangerinoAPIRestClient.ENDPOINT, QuizRest.ENDPOINT, QuizAnswerRest.ENDPOINT, UseTermsRestClient.ENDPOINT);
    }

    /**
     * On a device the manifest's content providers start before the Application (Firebase and Picasso initialise in
     * theirs); Robolectric creates none by itself.
     */
    private void installContentProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                @SuppressWarnings("unchecked")
                Class<ContentProvider> cls = (Class<ContentProvider>) Class.forName(info.name);
                Robolectric.buildContentProvider(cls).create(info);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void clearField(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void clear(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            if (Map.class.isAssignableFrom(f.getType())) {
                ((Map<?, ?>) f.get(null)).clear();
            } else {
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
