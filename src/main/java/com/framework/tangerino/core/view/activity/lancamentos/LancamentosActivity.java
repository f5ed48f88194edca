/*
 * A menu screen of time-entry types in which each row opens its own activity. The late punch,
 * medical certificate, on-call and hour compensation rows first check whether the logged employee
 * may enter punches manually. When that flag is false an alert replaces navigation, and when no
 * employee is found the check is skipped and the screen opens. The pending items button opens
 * PendenciasAtivasActivity with no check.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.Utils;
import com.framework.tangerino.LancamentoCompensacaoHoras;
import com.framework.tangerino.R;

public class LancamentosActivity extends BaseActivity {

    @BindView(R.id.container_pendencias)
    protected LinearLayout containerPendencias;
    @BindView(R.id.arrow_pendencias)
    protected ImageView arrowPendencias;

    private boolean showOptionPending = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lacamentos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.lancamentos));
        enableBackButtonActionBar();
    }

    /**
     * Every menu item closes this screen, including the back arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * findLoggedFuncionario is called twice, and the null test guards the second call. A null
     * employee skips the alert and falls through to startActivity, and the same pattern repeats in
     * the other gated rows.
     */
    @OnClick(R.id.viewPontoManual)
    void onClickPontoManual() {
        if (findLoggedFuncionario() != null && !findLoggedFuncionario().isLancarPontoManualmente()) {
            Utils.showAlert(context, getResources().getString(R.string.nao_permite_lancar_ajuste));
            return;
        }
        startActivity(new Intent(this, LancamentoPontoAtrasado.class));
    }

    @OnClick(R.id.viewAtestado)
    void onClickAtestado() {
        if (findLoggedFuncionario() != null && !findLoggedFuncionario().isLancarPontoManualmente()) {
            Utils.showAlert(context, getResources().getString(R.string.nao_permite_lancar_ajuste));
            return;
        }
        startActivity(new Intent(this, LancamentoAtestadoActivity.class));
    }

    @OnClick(R.id.viewSobreAviso)
    void onClickSobreAviso() {
        if (findLoggedFuncionario() != null && !findLoggedFuncionario().isLancarPontoManualmente()) {
            Utils.showAlert(context, getResources().getString(R.string.nao_permite_lancar_ajuste));
            return;
        }
        startActivity(new Intent(this, LancamentoSobreAviso.class));
    }

    @OnClick(R.id.viewFerias)
    void onClickFerias() {

    }

    @OnClick(R.id.viewCompensacaoHoras)
    void onClickCompensacaoHoras() {
        if (findLoggedFuncionario() != null && !findLoggedFuncionario().isLancarPontoManualmente()) {
            Utils.showAlert(context, getResources().getString(R.string.nao_permite_lancar_ajuste));
            return;
        }
        startActivity(new Intent(this, LancamentoCompensacaoHoras.class));
    }

    /**
     * Unlike the gated rows, this one opens the pending list without reading the employee's
     * permission.
     */
    @OnClick(R.id.btn_pendencias_ativas)
    protected void OnClickPendenciasAtivas() {
        Intent it = new Intent(this, PendenciasAtivasActivity.class);
        startActivity(it);
    }
}
