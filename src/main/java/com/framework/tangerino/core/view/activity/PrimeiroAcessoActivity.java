/*
 * Starting screen for adding an employer, with two routes that each open another screen and keep
 * this one on the back stack: assinarTrial goes to company validation and entrarCodeEmpregador to
 * employer-code entry. The View parameter matches the signature Android requires for a layout
 * onClick handler.
 */
package com.framework.tangerino.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.framework.library.base.activity.BaseActivity;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.empresa.CodigoEmpregadorActivity;
import com.framework.tangerino.core.view.activity.empresa.ValidarEmpresaActivity;

public class PrimeiroAcessoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primeiro_acesso);
    }

    public void assinarTrial(View v) {
        startActivity(new Intent(this, ValidarEmpresaActivity.class));
    }

    public void entrarCodeEmpregador(View v) {
        startActivity(new Intent(this, CodigoEmpregadorActivity.class));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_primeiro_acesso;
    }
}
