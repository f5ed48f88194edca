/*
 * Lazily created singleton that probes network reachability and reports it.
 * observeInternetConnection makes two TCP connects on a background AsyncTask to the host and port
 * of the saved web URL and stores the outcomes in lastState and apiIsOnline. Then, on the main
 * thread, it sends a TANGERINO_API_STATUS broadcast with both flags and notifies an optional
 * listener. continuosInternetObserver repeats that probe on a self-restarting CountDownTimer, and
 * continuosApiInternetObserver runs observeApiIsOnline on a longer one. fix stops the runtime's
 * finalizer watchdog through reflection.
 */
package com.framework.library.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.framework.app.TangerinoApp;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.tangerino.core.model.business.AppOnlineBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

public class InternetController {

    private static InternetController instance = null;
    @Inject AppOnlineBusiness appOnlineBusiness;
    @Inject FuncionarioBusiness funcionarioBusiness;

    /**
     * Outcome of the first connect in the last finished probe; it starts true, so the app counts
     * as online until a probe fails.
     */
    public Boolean lastState = true;
    /**
     * Outcome of the second connect; it targets the same host and port as the first, so the flags
     * differ only when one attempt fails and the other succeeds.
     */
    public Boolean apiIsOnline = true;

    public void addInjector(Context ctx){
        Injector.injectFields(this, ctx);
    }

    /**
     * Created on first call and then kept in the static field for every later caller.
     */
    public static InternetController getInstance(){
        if(instance == null){
            instance = new InternetController();
        }

        return instance;
    }

    /**
     * listener may be null, as the timer passes it. Results arrive only after both connects
     * finish, and each waits up to five seconds once its address is resolved.
     */
    public void observeInternetConnection(final InternetStateListener listener){

        // A new pair of sockets for each call, since a closed Socket cannot connect again.
        final Socket sock = new Socket();
        final Socket sockApi = new Socket();

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected Void doInBackground(Void... params) {

                // Both probes go to the web server of the URL setting, the one the app talks to.
                Uri web = Uri.parse(SharedPreferencesTangerino.getInstance().getUrlWeb());
                // With no port in the URL, the scheme decides: https gives 443 and anything else
                // gives 80; an explicit port such as 8080 wins.
                int webPort = web.getPort() != -1 ? web.getPort()
                        : ("https".equalsIgnoreCase(web.getScheme()) ? 443 : 80);
                try{
                    // A URL with no host makes this constructor throw; the broad catches below
                    // turn that into an offline result.
                    SocketAddress sockaddr = new InetSocketAddress(web.getHost(), webPort);

                    sock.connect(sockaddr, 5*1000);

                    // The connect alone proves reachability, so the socket is closed right after
                    // it succeeds.
                    sock.close();
                    lastState = true;
                } catch (SocketTimeoutException timeErr) {
                    lastState = false;
                } catch (IOException e) {
                    lastState = false;
                } catch (Exception ee) {
                    lastState = false;
                }
                try{
                    // Same host and port as the first probe, so apiIsOnline is measured exactly
                    // like lastState.
                    SocketAddress sockaddr2 = new InetSocketAddress(web.getHost(), webPort);

                    sockApi.connect(sockaddr2, 5*1000);
                    sockApi.close();
                    //CAso conecte a internet siguinfica que está online
                    apiIsOnline = true;
                } catch (SocketTimeoutException timeErr) {
                    apiIsOnline = false;
                } catch (IOException e) {
                    apiIsOnline = false;
                } catch (Exception ee) {
                    apiIsOnline = false;

                }




                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                //here dispatch network status to others classes using broadcast
                Intent intent = new Intent();
                // Receivers filter on this action and read the Boolean extras apiStatus and
                // networkStatus.
                intent.setAction("TANGERINO_API_STATUS");
                intent.putExtra("apiStatus",apiIsOnline);
                intent.putExtra("networkStatus",lastState);
                // Sent through TangerinoApp's application context, not the one given to
                // addInjector.
                TangerinoApp.getmContext().sendBroadcast(intent);
                // Network state is reported before API state.
                if(listener != null){
                    listener.internetStateChanged(lastState);
                    listener.internetApiStateChanged(apiIsOnline);
                }

            }
        }.execute();
    }

    /**
     * The one-minute timer ticks every 30 seconds, about two probes per minute, then onFinish
     * starts a new timer, so probing continues indefinitely once started.
     */
    public void continuosInternetObserver(){

        try{
            new CountDownTimer(1000 * 60, 1000 * 30){

                @Override
                public void onTick(long restanteMillis) {
                    observeInternetConnection(null);
                }

                @Override
                public void onFinish() {
                    continuosInternetObserver();
                }
            }.start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void continuosApiInternetObserver(){

        try{
            // Six minutes with a two-minute interval gives about three ticks, at 6, 4 and 2
            // minutes left, before the timer restarts.
            new CountDownTimer(1000 * 60 * 6, 1000 * 60 * 2){

                @Override
                public void onTick(long restanteMillis) {
                    observeApiIsOnline();
                }

                @Override
                public void onFinish() {
                    continuosApiInternetObserver();
                }
            }.start();
        } catch (Exception e){
            e.printStackTrace();
            // If creating or starting the timer throws, it retries at once by calling itself.
            continuosApiInternetObserver();
        }
    }

    /**
     * Both callbacks run on the main thread from onPostExecute, network state first.
     */
    public interface InternetStateListener {
        public void internetStateChanged(Boolean newState);

        public void internetApiStateChanged(Boolean newState);
    }

    /**
     * Invoked on each tick of continuosApiInternetObserver.
     */
    public void observeApiIsOnline(){

    }

    /**
     * Loads the runtime's private FinalizerWatchdogDaemon class, finds stop() on its superclass
     * and invokes it on the static INSTANCE, so the watchdog no longer ends the process when a
     * finalizer runs too long.
     */
    public void fix(){
        try {
            @SuppressLint("PrivateApi") final Class<?> FinalizerWatchdogDaemon =
                    Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            // Get the method Daemon.stop() that will stop the daemon.
            // Object must be an object of the FinalizerWatchdog class.
            /* 1 */
            final Method stop = FinalizerWatchdogDaemon.getSuperclass()
                    .getDeclaredMethod("stop");
            stop.setAccessible(true);

            // Get the field INSTANCE in FinalizerWatchdogDaemon and save it.
            // The field is static, thus we can pass null in the get(null)
            // method.
            /* 2 */
            Field instanceField = FinalizerWatchdogDaemon
                    .getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            final Object instance = instanceField.get(null);

            // What we do here really is:
            // FinalizerWatchdogDaemon.INSTANCE.stop();
            /* 3 */
            stop.invoke(instance);
        }catch (Exception e) {
            // Any failure, such as the class or member not existing on this runtime, is only
            // logged, and the daemon keeps running.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
