/*
 * Fills the single content frame of the profile detail screen with one of two fragments, chosen
 * from the employee returned by findLoggedFuncionario. ViewPagerDetalheFragment is used when that
 * employee has isCheckinAtividade set; otherwise DetalheHistoricoPontoFragment is used. The back
 * button is enabled on the action bar, and getLayoutResource supplies the layout.
 */
package com.framework.tangerino.core.view.activity.perfil;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.view.fragment.perfil.DetalheHistoricoPontoFragment;
import com.framework.tangerino.core.view.fragment.perfil.ViewPagerDetalheFragment;

public class TabsPerfilDetalheActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButtonActionBar();
        Funcionario usuario = this.findLoggedFuncionario();
        FragmentManager fm = getSupportFragmentManager();
        // A null result from findLoggedFuncionario goes to the else branch, so the frame still
        // gets the history fragment.
        if (ObjectUtils.isNotNull(usuario) && usuario.isCheckinAtividade()) {
            fm.beginTransaction().replace(R.id.contentFrame, new ViewPagerDetalheFragment()).commit();
        }
        else {
            fm.beginTransaction().replace(R.id.contentFrame, new DetalheHistoricoPontoFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item finishes the activity, not only the back arrow, and the event is always
        // reported as handled.
        finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detalhe_tabs_perfil;
    }
}
