/*
 * Loads the list of reimbursement types each time the screen resumes, using
 * `TipoReembolsoBusiness` on a background task. If the list has entries, they are shown in a
 * `TiposDespesaAdapter`. If it is null or empty, a "no expenses" message is shown instead. Picking
 * a type starts `CadastrarReembolsoActivity` with that type and closes this screen.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.reembolso.model.business.TipoReembolsoBusiness;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;
import com.framework.tangerino.reembolso.view.adapter.TiposDespesaAdapter;

import java.util.List;

public class ListaTipoReembolsoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerViewDespesa;

    @BindView(R.id.txtNoDespesas)
    protected TextView txtSemDespesas;

    @Inject
    private TipoReembolsoBusiness tipoDespesaBusiness;

    /**
     * Result of the last load, written on the background task and read in `onFinally`.
     */
    private List<TipoReembolso> despesas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.tipos_reembolso));

        enableBackButtonActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                despesas = tipoDespesaBusiness.buscaTiposDespesa();
            }

            @Override
            public void onFinally() {
                // Null and empty lists both go to the message branch.
                if(ObjectUtils.isNotEmptyOrNull(despesas)){
                    new TiposDespesaAdapter(recyclerViewDespesa, despesas){
                        @Override
                        public void onItemClick(TipoReembolso item) {

                            Intent intent = new Intent(ListaTipoReembolsoActivity.this, CadastrarReembolsoActivity.class);
                            // The chosen type goes under "action.item.new", a different key from
                            // the one the history screen uses for an existing item.
                            intent.putExtra("action.item.new", item);
                            startActivity(intent);
                            // Finishing here takes the type list off the back stack, so leaving
                            // the form does not return to it.
                            ListaTipoReembolsoActivity.this.finish();
                        }
                    };
                }else{
                    txtSemDespesas.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, including the up button, closes the screen.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lista_reembolso;
    }
}
