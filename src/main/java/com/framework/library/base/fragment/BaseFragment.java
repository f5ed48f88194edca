/*
 * Base fragment. onCreate injects the business fields, stores the host activity as context and
 * builds two image pickers. onCreateView then inflates the subclass layout, binds ButterKnife
 * views and calls onBindView. executeTask runs a LoadingTaskExecutor on an AsyncTask. Beforehand,
 * it swaps the views with ids content and contentLoading using fades. The work runs in the
 * background, and afterward, if the fragment is still attached, content is restored and the
 * executor's onSuccess or onError is called, followed by onFinally. The loading swap happens only
 * when the layout has both ids; without them the task still runs and the callbacks still fire.
 */
package com.framework.library.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.features.ReturnMode;
import com.framework.library.component.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.BaseAnimatorListener;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.animation.Animator;

import java.text.DateFormat;

public abstract class BaseFragment extends Fragment {

    /**
     * This is the inflated root, null until onCreateView. LoadingAsyncTask looks up its loading
     * views in it.
     */
    protected View view;
    /**
     * Set in onCreate to the host activity. setTitle and setSubTitle cast it to AppCompatActivity,
     * so any other host type makes them throw ClassCastException.
     */
    public Context context;
    /**
     * Dates use the LONG DateFormat style, and null fields are written out as JSON null rather
     * than omitted.
     */
    protected Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).serializeNulls().create();

    protected ImagePicker imagePicker;
    protected ImagePickerCameraOnly imagePickerCameraOnly;
    @Inject
    private EmpregadorBusiness empregadorBusiness;
    @Inject
    private FuncionarioBusiness funcionarioBusiness;
    /**
     * These are shared by every task this fragment runs and are looked up again on each
     * onPreExecute.
     */
    private View content;
    private View contentLoading;

    /**
     * Return the view layout you going used to inflate this fragment
     *
     * @return LayoutResource
     */
    protected abstract int getLayoutResource();

    protected abstract void onBindView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first, so both business fields are set before any subclass code calls
        // findLoggedFuncionario or findSelectedEmpregador.
        Injector.injectFields(this, getActivity());

        context = getActivity();
        setupImagepickers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null inflater nothing is inflated, and whatever is already in view is returned,
        // possibly null.
        if (inflater != null) {
            // With a null parent the root's own layout params are not applied, and the view stays
            // unattached until the framework adds it.
            view = inflater.inflate(getLayoutResource(), null);
            ButterKnife.bind(this, view);

            onBindView(view);
        }
        return view;
    }

    protected void setTitle(String title) {
        // This does nothing when there is no context yet or the activity has no support action
        // bar.
        if (context != null)
            if (((AppCompatActivity) context).getSupportActionBar() != null)
                ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
    }

    protected void setSubTitle(String title) {
        if (context != null)
            if (((AppCompatActivity) context).getSupportActionBar() != null)
                ((AppCompatActivity) context).getSupportActionBar().setSubtitle(title);
    }

    /**
     * This changes the selection cap on the shared picker, which setupImagepickers starts at 5.
     */
    protected void changePhotoLimit(int limit) {
        imagePicker.limit(limit);
    }

    protected Funcionario findLoggedFuncionario() {
        return funcionarioBusiness.findLoggedFuncionario();
    }

    protected Empregador findSelectedEmpregador() {
        return empregadorBusiness.findSelectedEmpregador();
    }

    /**
     * Visibility is applied only when the animation ends, so a FadeOut with View.GONE plays fully
     * and then hides the view. The view parameter shadows the field, so the view passed in is the
     * one that gets animated.
     */
    protected void iniciaAnimacao(int duration, Techniques animation, View view, final int estado) {
        YoYo.with(animation)
                .duration(duration)
                .withListener(new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // aplica o estado de visibilidade após a animação
                        view.setVisibility(estado);
                    }
                })
                .playOn(view);
    }

    /**
     * A null message leaves the loading text at whatever the layout or an earlier task set.
     */
    protected void executeTask(String message, LoadingTaskExecutor executor) {
        LoadingAsyncTask task = new LoadingAsyncTask();
        task.message = message;
        task.execute(executor);
    }

    protected void executeTask(LoadingTaskExecutor executor) {
        executeTask(null, executor);
    }

    /**
     * As an inner class, the task reaches the fragment's view, content fields and getActivity.
     */
    class LoadingAsyncTask extends AsyncTask<LoadingTaskExecutor, Void, Void> {

        /**
         * This is written in doInBackground and read in onPostExecute, where it decides between
         * onSuccess and onError.
         */
        private Throwable error;
        private LoadingTaskExecutor executor;
        public String message;

        @Override
        protected void onPreExecute() {

            if (view != null) {
                content = view.findViewById(R.id.content);
                contentLoading = view.findViewById(R.id.contentLoading);
            }

            if (contentLoading != null && content != null) {

                if (message != null) {
                    TextView txtProgress = contentLoading.findViewById(R.id.txtLoading);

                    if (txtProgress != null)
                        txtProgress.setText(message);
                }

                // Animation failures are logged and swallowed, so the visibility swap below still
                // happens.
                try {
                    YoYo.with(Techniques.FadeOut).duration(700)
                            .playOn(content);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // GONE is set right after the fade starts, so the swap does not wait for the 700
                // ms animation.
                content.setVisibility(View.GONE);

                try {
                    YoYo.with(Techniques.FadeIn).duration(700)
                            .playOn(contentLoading);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                contentLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(LoadingTaskExecutor... params) {
            try {
                // Only the first executor is used, and executeTask always passes exactly one.
                executor = params[0];
                executor.run();
            } catch (Throwable t) {
                // Any Throwable, errors included, is kept and delivered to onError on the main
                // thread, not thrown.
                error = t;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {

            // When the fragment is detached, the method returns before any executor callback,
            // onFinally included.
            if (getActivity() == null)
                return;

            try {
                if (contentLoading != null && content != null) {
                    // As in onPreExecute, visibility changes at once and the fades play alongside.
                    contentLoading.setVisibility(View.GONE);

                    try {
                        YoYo.with(Techniques.FadeOut).duration(900)
                                .playOn(contentLoading);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        YoYo.with(Techniques.FadeIn).duration(700)
                                .playOn(content);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    content.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Exactly one of onSuccess and onError runs, and onFinally follows it.
            if (error == null)
                executor.onSuccess();
            else
                executor.onError(error);

            executor.onFinally();
        }
    }

    /**
     * Configures the gallery picker: folder mode and multi-select up to 5, no camera tile,
     * captured images saved to a "Camera" directory under the external storage root, and logging
     * on. A separate camera-only picker is created alongside it.
     */
    private void setupImagepickers() {
        imagePicker = ImagePicker.create(BaseFragment.this)
                .folderMode(true)
                .theme(R.style.ImagePickerTheme)
                .toolbarFolderTitle(getString(R.string.selecione_as_imagens)) // folder selection title
                .showCamera(false)
                .toolbarImageTitle(getString(R.string.aperte_para_selecionar)) // image selection title
                .toolbarArrowColor(Color.WHITE) // Toolbar 'up' arrow color
                .returnMode(ReturnMode.CAMERA_ONLY)
                .multi() // multi mode
                .limit(5) // max images can be selected
                .imageDirectory("Camera") // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .enableLog(true);

        imagePickerCameraOnly = ImagePicker.cameraOnly();
    }
}
