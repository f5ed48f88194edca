/*
 * Runs a three-step company registration wizard over fixed fragments, shown in the order they are
 * added. Pages are revealed one by one: getCount reports how far the wizard has advanced, not how
 * many fragments exist. The setters store the entered values and call notifyDataSetChanged. That
 * call makes the pager run getItemPosition for each live page, which is where the later fragments
 * receive those values.
 */
package com.framework.tangerino.core.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaContatoFragment;
import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaNomeFragment;
import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaResponsavelFragment;

import java.util.ArrayList;
import java.util.List;

public class CadastrarEmpresaAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Number of pages exposed to the pager; it starts at 1 and only grows. It must stay within the
     * list size, because getItem indexes the list directly.
     */
    private int mProgress = 1;
    private String nomeResponsável = "";
    private String nomeEmpresa = "";

    public CadastrarEmpresaAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new CadastroEmpresaResponsavelFragment());
        fragments.add(new CadastroEmpresaNomeFragment());
        fragments.add(new CadastroEmpresaContatoFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mProgress;
    }

    @Override
    public int getItemPosition(Object object) {
        // Values are pushed into the fragments here because the pager calls this method for each
        // live page after notifyDataSetChanged. The contact fragment receives nomeResponsável
        // together with nomeEmpresa.
        if(object instanceof CadastroEmpresaNomeFragment) {
            ((CadastroEmpresaNomeFragment) object).setNome(nomeResponsável);
        }else if(object instanceof CadastroEmpresaContatoFragment) {
            ((CadastroEmpresaContatoFragment)object).setEmpresa(nomeResponsável, nomeEmpresa);
        }
        // The default result from FragmentPagerAdapter leaves each page in place, so existing
        // fragments are updated rather than recreated.
        return super.getItemPosition(object);
    }

    public void setWizardProgress(int progress) {
        // Values that are equal or smaller are ignored, so going back never hides pages already
        // reached. For example, with mProgress 2, calling this with 1 does nothing, and calling it
        // with 3 reveals the third page.
        if(progress > mProgress){
            mProgress = progress;
            notifyDataSetChanged();
        }
    }

    public void setName(String name){
        nomeResponsável = name;
        notifyDataSetChanged();
    }
    public void setEmpresa(String empresa){
        nomeEmpresa = empresa;
        notifyDataSetChanged();
    }
}
