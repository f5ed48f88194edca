/*
 * Asks for background location access. Accept requests ACCESS_BACKGROUND_LOCATION with request
 * code 0, and Deny closes the screen. No permission-result callback is overridden. Instead,
 * onResume closes the screen once the permission is granted, which also covers returning from the
 * system dialog.
 */
package com.framework.tangerino.core.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;

public class RequestBackgroundPermission extends BaseActivity {

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @BindView(R.id.txtDescricao)
    protected TextView txtDescricao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the text right after super.onCreate requires the views to be bound by then.
        txtDescricao.setText(R.string.activity_request_permission);
        hideActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen stays open while the permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
            finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_request_background_permission;
    }

    @OnClick(R.id.request_deny)
    public void onClickMaisTarde() {
        finish();
    }

    @OnClick(R.id.btn_accept)
    public void onClickAtualizar() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 0);
        } catch (Exception e) {
            e.printStackTrace();
            onClickMaisTarde();
        }
    }

}
