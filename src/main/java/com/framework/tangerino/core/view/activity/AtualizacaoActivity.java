/*
 * Shows an app-update prompt. Update opens the store listing and closes the screen. Later skips
 * the update and goes to the PIN screen when employers are stored, or to first access when none
 * are. A true boolean extra "action.id" makes the update mandatory: onCreate swaps in the
 * minimum-version text and hides Later.
 */
package com.framework.tangerino.core.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.List;

public class AtualizacaoActivity extends BaseActivity {

    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @BindView(R.id.txtDescricao)
    protected TextView txtDescricao;
    @BindView(R.id.btnMaisTarde)
    protected Button btnMaisTarde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra and an extra set to false both keep the optional text and the Later
        // button.
        if (getIntent().hasExtra("action.id") && getIntent().getBooleanExtra("action.id", false)) {
            txtDescricao.setText(R.string.activity_atualizacao_versao_minima);
            btnMaisTarde.setVisibility(View.GONE);
        }
        hideActionBar();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_atualizacao;
    }

    @OnClick(R.id.btnMaisTarde)
    public void onClickMaisTarde() {
        List<Empregador> listEmpregador = empregadorBusiness.findAllEmpregadores();
        Intent intent;

        // A null or empty list means no employer is configured yet, so the user must set one up
        // before a PIN can apply.
        if (ObjectUtils.isEmptyOrNull(listEmpregador)) {
            intent = new Intent(this, PrimeiroAcessoActivity.class);
        } else {
            intent = new Intent(this, PinActivity.class);
        }
        startActivity(intent);
        // finish drops this prompt, so Back from the next screen does not return to it.
        finish();
    }

    @OnClick(R.id.btnAtualizar)
    public void onClickAtualizar() {
        try {
            // The market: URI needs an installed store app. ActivityNotFoundException, thrown when
            // nothing handles it, falls back to the https web listing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.framework.tangerino")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.framework.tangerino")));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.DEVICE, e);
            onClickMaisTarde();
        }
    }

}
