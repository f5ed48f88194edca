/*
 * Application subclass that sets up process-wide services once at startup. It stores itself and
 * its application context in static fields for global lookup, then sets up the database, the event
 * bus, fonts, language, connectivity observers, Firebase messaging and analytics, and App Center.
 * onCreate runs these steps in a fixed order inside one try block, so an exception in any step
 * skips every step after it and is only printed. getInstance and getmContext return null until
 * onCreate has assigned them.
 */
package com.framework.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.framework.library.database.DatabaseManager;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.BusProvider;
import com.framework.library.di.Inject;
import com.framework.library.http.InternetController;
import com.framework.library.language.LanguageController;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.dao.FuncionarioDAO;
import com.google.android.cameraview.CameraViewConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.squareup.otto.Bus;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;

public class TangerinoApp extends Application {

    /**
     * Static so code without a Context of its own can reach the application context through
     * getmContext; it is null before onCreate.
     */
    private static Context mContext;
    private static TangerinoApp sInstance;
    private Bus mBus;
    @Inject
    private FuncionarioDAO funcionarioDAO;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            // Assigned before any other setup step, so getInstance already returns this object
            // while the remaining steps run.
            sInstance = this;
            mContext = this.getApplicationContext();
            configureCrashlytics();
            configureCameraDevice();
            // The database is first initialised here with the application object; BaseActivity
            // calls init again with each activity it creates.
            DatabaseManager.init(this);
            mBus = BusProvider.getInstance();
            // Fonts are configured during application startup, before activities inflate views, so
            // the ViewPump interceptor can apply to their views.
            configureFonts();
            checkFirebaseMessage();
            configureLanguage();
            InternetController.getInstance().fix();
            InternetController.getInstance().continuosInternetObserver();
            InternetController.getInstance().continuosApiInternetObserver();
            // Kept in a public field so other code can log analytics events through this instance.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // App Center starts last, so a failure in any earlier step leaves it unstarted.
            cIIntegration();
        }catch (Exception e){
            // Startup failures are printed and swallowed; the process keeps running with only the
            // steps that completed.
            e.printStackTrace();
        }

    }

    private void cIIntegration() {

        // Starts App Center with its Analytics and Crashes modules enabled for this application.
        AppCenter.start(this, "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);

    }

    private void configureCameraDevice() {

        // Sets the camera view library's static isForceCamera1 flag before any camera view is
        // created.
        CameraViewConfig.isForceCamera1 = true;

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in the secondary dex files
        // can be loaded when startup code uses them.
        MultiDex.install(this);
    }



    private void configureCrashlytics() {

    }

    public void configureLanguage() {

        LanguageController languageController = new LanguageController(getApplicationContext());
        // Applies the default language through LanguageController, built on the application
        // context.
        languageController.setDefaultLanguage();

    }

    public void configureFonts() {

        // Views that set the fontPath attribute get that font from assets; all others default to
        // Roboto-Regular.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

    }

    public static TangerinoApp getInstance() {
        return sInstance;
    }

    public void checkFirebaseMessage(){

        try {
            // In kiosk mode the Firebase instance ID is deleted, which invalidates the device's
            // messaging token; otherwise getToken asks for the current token.
            if (SharedPreferencesTangerino.getInstance().getKioskMode()) {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                FirebaseInstanceId.getInstance().getToken();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Context getmContext() {
        return mContext;
    }

    public Bus getBus() {
        return mBus;
    }
}
