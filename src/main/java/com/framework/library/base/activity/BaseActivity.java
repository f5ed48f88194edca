/*
 * Abstract base for activities that does shared setup in onCreate: database init, field injection,
 * inflating getLayoutResource, ButterKnife binding, finding the content and contentLoading views,
 * and building the image pickers. It also offers helpers for the action bar, status bar,
 * phone-state permission, animations, and the logged-in employee and selected employer. Background
 * work goes through executeTask: LoadingAsyncTask swaps the content for the loading view, runs a
 * LoadingTaskExecutor on the thread pool, then back on the main thread restores the content and
 * calls onSuccess or onError followed by onFinally. The loading helpers do nothing unless the
 * layout has views with ids content and contentLoading.
 */
package com.framework.library.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.features.ReturnMode;
import com.framework.library.component.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.framework.library.database.DatabaseManager;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.BaseAnimatorListener;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.useTerms.UseTermsActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.animation.Animator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and null before it; the permission callbacks cast it to
     * Activity.
     */
    public Context context;
    /**
     * Swapped with contentLoading by the loading helpers; null when the layout has no
     * R.id.content, in which case those helpers do nothing.
     */
    private View content;
    private View contentLoading;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    @Inject
    protected LogTangerinoBusiness logTangerinoBusiness;
    /**
     * Shared by subclasses; Date fields use the DateFormat.LONG style and null fields are written
     * out instead of being skipped.
     */
    protected Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).serializeNulls().create();
    protected ImagePicker imagePicker;
    /**
     * Updated only by findLoggedFuncionario when it finds an employee, so it keeps its last value
     * (initially true) when nobody is logged in.
     */
    public boolean empregadorAtivo = true;
    protected ImagePickerCameraOnly imagePickerCameraOnly;

    /**
     * The layout inflated in onCreate; it should contain R.id.content and R.id.contentLoading for
     * showLoading and dismissLoading to work.
     */
    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Database init and field injection run before setContentView, so the injected business
        // objects exist by the time subclasses continue their own onCreate after super.
        DatabaseManager.init(this);
        Injector.injectFields(this, this);

        context = this;

        setContentView(getLayoutResource());

        // ButterKnife can only bind after setContentView has inflated the views it looks up.
        ButterKnife.bind(this);

        content = findViewById(R.id.content);
        contentLoading = findViewById(R.id.contentLoading);

        setupImagePickers();

    }

    public void validateUseTerms(){

       // Besides returning the employee, this call refreshes empregadorAtivo.
       Funcionario funcionario = this.findLoggedFuncionario();
       if(funcionario != null){
            // The terms screen opens only when an employee is logged in, the device is online and
            // the terms are not yet accepted; in every other case nothing happens.
            if(Utils.isDeviceOnline(this) && !funcionario.isTermoUsoAceito()){
                Intent intent = new Intent(context, UseTermsActivity.class);
                startActivity(intent);
            }
       }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPumpContextWrapper makes the font interceptor set up
        // at application start apply to this activity's inflated views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void changePhotoLimit(int limit){

        // Works only after onCreate, because imagePicker is created in setupImagePickers.
        imagePicker.limit(limit);

    }

    /**
     * Makes the status bar translucent, then lays a plain view of status-bar height over the top
     * of the decor view and colors it with colorRes, so the bar shows that color; below KitKat
     * nothing happens. Each call adds another view.
     */
    public static void setStatusBarColored(int colorRes, Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(activity);

            View mStatusView = new View(activity);
            mStatusView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The WRAP_CONTENT height is replaced by the exact status bar height in pixels, so the
            // view covers only the bar.
            mStatusView.getLayoutParams().height = statusBarHeight;

            ((ViewGroup)window.getDecorView()).addView(mStatusView);

            mStatusView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        }

    }


    public void checkDevicePermissions(){

        // READ_PHONE_STATE is requested with request code 0 both on first ask and after an earlier
        // denial; when the user has disabled the prompt nothing happens, and when granted a line
        // is printed.
        PermissionHelper.checkPermission(this, Manifest.permission.READ_PHONE_STATE, new PermissionHelper.PermissionAskListener() {
            /**
             * Callback to ask permission
             */
            @Override
            public void onPermissionAsk() {
                // The cast holds because onCreate sets context to this activity.
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        0
                );
            }

            /**
             * Callback on permission denied
             */
            @Override
            public void onPermissionPreviouslyDenied() {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        0
                );
            }

            /**
             * Callback on permission "Never show again" checked and denied
             */
            @Override
            public void onPermissionDisabled() {

            }

            /**
             * Callback on permission granted
             */
            @Override
            public void onPermissionGranted() {

                System.out.println("PermissionGranted - READ_PHONE_STATE");

            }
        });
    }

    /**
     * Looks up the platform dimension status_bar_height by name; getIdentifier returns 0 when it
     * is missing, so the result stays 0 and the colored view in setStatusBarColored has no height.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected Funcionario findLoggedFuncionario() {
        // May return null when no employee is logged in; callers must check.
        Funcionario funcionario = this.funcionarioBusiness.findLoggedFuncionario();
        if(funcionario != null){
            empregadorAtivo = funcionario.isEmpregadorAtivo();
        }
        return funcionario;

    }

    protected boolean updateLoggedFuncionario(Funcionario funcionario) {
        return this.funcionarioBusiness.updateLoggedFuncionario(funcionario);
    }

    protected void removeLoggedFuncionario() {
        this.funcionarioBusiness.removeLoggedFuncionario();
    }

    protected Empregador findSelectedEmpregador() {
        return this.empregadorBusiness.findSelectedEmpregador();
    }

    protected void updateSelectedEmpregador(Empregador empregador) {

        // Saves the new employer and logs out the current employee, then starts PinActivity;
        // finishAffinity closes every activity in this task, so the user starts over at the PIN
        // screen.
        this.empregadorBusiness.updateSelectedEmpregador(empregador);
        this.removeLoggedFuncionario();

        Intent i = new Intent(this, PinActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }

    protected void setTitle(String title) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(title);
        }
    }

    protected void setSubTitle(String subTitle) {
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
            // At the window's first layout Calligraphy puts back the subtitle the toolbar was inflated
            // with, so one set before that layout is set again after it.
            View decor = getWindow().getDecorView();
            if (!ViewCompat.isLaidOut(decor)) {
                // Once the decor view has been laid out, the direct call above is enough and
                // nothing is posted.
                decor.post(() -> actionBar.setSubtitle(subTitle));
            }
        }
    }

    public void enableBackButtonActionBar() {
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void hideActionBar() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
    }

    /** Exibe o Actionbar. Usado normalmente se foi desabilitado via hide.*/
    protected void showActionBar() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().show();
        }
    }

    /**
     * Hides the content and shows the loading view; a null message leaves the loading text as it
     * was.
     */
    protected void showLoading(String message) {

        if (this.content != null && this.contentLoading != null) {

            if (message != null && this.contentLoading.findViewById(R.id.txtLoading) != null) {

                TextView txtLoading = this.contentLoading.findViewById(R.id.txtLoading);
                if (txtLoading != null) {
                    txtLoading.setText(message);
                }

            }

            this.content.setVisibility(View.GONE);

            this.contentLoading.setVisibility(View.VISIBLE);

        }

    }

    protected void dismissLoading() {

        if (this.content != null && this.contentLoading != null) {

            if (this.contentLoading.getVisibility() == View.VISIBLE) {

                this.contentLoading.setVisibility(View.GONE);

            }

            // The content is made visible even when the loading view was not showing.
            this.content.setVisibility(View.VISIBLE);

        }

    }

    /**
     * THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one after another; with two
     * loading tasks running, the first to finish shows the content again while the other is still
     * running.
     */
    protected void executeTask(String message, LoadingTaskExecutor task, boolean enableLoading) {

        LoadingAsyncTask loadingAsyncTask = new LoadingAsyncTask();
        loadingAsyncTask.showLoading = enableLoading;
        loadingAsyncTask.message = message;
        loadingAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);

    }

    /**
     * Shows the loading view without changing its text.
     */
    protected void executeTask(LoadingTaskExecutor task) {

        executeTask(null, task, true);

    }

    public void executeTask(LoadingTaskExecutor task, boolean enableLoading) {

        executeTask(null, task, enableLoading);

    }

    /**
     * Non-static inner class, so its callbacks can call this activity's showLoading and
     * dismissLoading on the main thread.
     */
    class LoadingAsyncTask extends AsyncTask<LoadingTaskExecutor, Void, Void> {

        String message;
        LoadingTaskExecutor executor;
        boolean showLoading = true;
        /**
         * Any Throwable from run, including an Error, is kept here and handed to onError on the
         * main thread instead of ending the background thread.
         */
        Throwable error;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground starts.
            if (showLoading) {
                showLoading(this.message);
            }
        }

        @Override
        protected Void doInBackground(LoadingTaskExecutor... params) {
            try {
                // Only the first executor passed in is used; executeTask always passes exactly
                // one.
                this.executor = params[0];
                this.executor.run();
            }catch(Throwable e){
                this.error = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failure while dismissing the loading view is only printed, so the executor
            // callbacks below still run.
            try {
                if(showLoading) {
                    dismissLoading();
                }
            }catch(Throwable e){
                e.printStackTrace();
            }

            // Exactly one of onSuccess or onError runs, then onFinally; if either callback throws,
            // onFinally is not reached.
            if(this.error == null){
                this.executor.onSuccess();
            }else {
                this.error.printStackTrace();
                this.executor.onError(this.error);
            }

            this.executor.onFinally();
        }
    }

    /**
     * Plays the technique for duration milliseconds, then sets the view's visibility to
     * stateFinal, for example View.GONE after a fade-out.
     */
    protected void iniciaAnimacao(int duration, Techniques technique, final View view, final int stateFinal) {

        YoYo.with(technique)
                .duration(duration)
                .withListener(new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(stateFinal);
                    }
                })
                .playOn(view);
    }

    public void sleep(int mms) {
        try {
            // Blocks the calling thread for mms milliseconds; an interrupt is printed and the
            // method returns early.
            Thread.sleep(mms);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * viewToHide slides out in 200 ms and only then does viewToShow slide in, about 400 ms in
     * total; neither view's visibility property is changed.
     */
    protected void toggleAnimatedViews(final View viewToHide, final View viewToShow) {

        YoYo.with(Techniques.SlideOutDown)
                .duration(200)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        YoYo.with(Techniques.SlideInUp)
                                .duration(200)
                                .playOn(viewToShow);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(viewToHide);
    }

    public View getContent() {
        return this.content;
    }

    /**
     * Replaces the view that showLoading and dismissLoading hide and show.
     */
    public void setContent(View content) {
        this.content = content;
    }

    private void setupImagePickers() {

        // Gallery picker in folder mode with no camera tile, multi-select up to 5 images
        // (changePhotoLimit changes this), saving captures to a Camera directory under the
        // external storage root.
        imagePicker = ImagePicker.create(this)
                .folderMode(true)
                .theme(R.style.ImagePickerTheme)
                .toolbarFolderTitle(getString(R.string.selecione_as_imagens)) // folder selection title
                .showCamera(false)
                .toolbarImageTitle(getString(R.string.aperte_para_selecionar)) // image selection title
                .toolbarArrowColor(Color.WHITE) // Toolbar 'up' arrow color
                .returnMode(ReturnMode.CAMERA_ONLY) // set whether pick and / or camera action should return immediate result or not.
                .multi() // multi mode
                .limit(5) // max images can be selected
                .imageDirectory("Camera") // captured image directory name
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .enableLog(true); // enable log

        // Separate camera-only picker, kept apart from the gallery picker above.
        imagePickerCameraOnly = ImagePicker.cameraOnly();

    }

}
