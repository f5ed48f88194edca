/*
 * Screen with two actions. The start button runs the employer sync inside a loading task and then
 * opens PinActivity carrying the PIN message. The install button opens the store listing of
 * another app's package.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.view.activity.core.PinActivity;

public class GestorActivity extends BaseActivity {

    @Inject
    private SyncBusiness sincronizacaoBusiness;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gestor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btnComecarUsar)
    public void startAction(View view) {
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                sincronizacaoBusiness.syncEmpregador();
            }

            @Override
            public void onFinally() {
                // The PIN screen is opened from onFinally, the only callback overridden besides
                // run, so no separate success or error path exists here.
                Intent intent = new Intent(GestorActivity.this, PinActivity.class);
                // Re-sends the incoming extra under the same key with a fixed label prefixed. If
                // that extra is absent, string concatenation appends the text null.
                intent.putExtra("action.name.nome.pin.resonsavel", "Seu pin de acesso é: " + getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
                // CLEAR_TOP drops any activities above an existing PinActivity, and finish removes
                // this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick(R.id.btnInstalar)
    public void openPlayStore() {
        try {
            // Tries the store app's market scheme first. If no activity handles it, the
            // ActivityNotFoundException triggers the web fallback for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=framework.com.tangerino_gestao_app_android")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=framework.com.tangerino_gestao_app_android")));
        }
    }

}
