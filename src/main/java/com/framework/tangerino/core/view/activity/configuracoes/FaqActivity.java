package com.framework.tangerino.core.view.activity.configuracoes;

import android.os.Bundle;
import android.view.MenuItem;

import com.framework.library.base.activity.BaseActivity;
import com.framework.tangerino.R;

/**
 * Frequently asked questions, a static list of questions and answers held in the layout. Opened
 * from the settings screen.
 */
public class FaqActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButtonActionBar();
        setTitle(R.string.activity_configuracoes_perguntas_frequentes);
    }

    /**
     * Any menu item, including the back arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_faq;
    }
}
