/*
 * Shows the logged-in employee's employer activities in a list, lets the user filter them by name,
 * and records a check-in on the chosen one. onCreate first loads activities from the local store.
 * It then runs a loading task that syncs activities from the server when the device is online and
 * reloads the list afterwards. A click on an item goes from the adapter built in carregarAtividade
 * to finalizaAtividade. That method checks the last check-in, opens a new one with the location
 * taken from MainActivity, starts a check-in sync when online and closes the screen. The search
 * field swaps the adapter's data between the full list and the name-matched results.
 */
package com.framework.tangerino.atividades;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.AtividadeBusiness;
import com.framework.tangerino.core.model.business.CheckinBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.business.SyncBusiness;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.adapter.AtividadeAdapter;

import java.util.List;

public class AtividadesActivity extends BaseActivity {

    @BindView( R.id.recyclerViewAtividade )
    protected RecyclerView recyclerViewAtividade;

    @BindView( R.id.toolbar )
    protected Toolbar mToolbar;

    @Inject
    private SyncBusiness syncBusiness;

    @Inject
    private AtividadeBusiness atividadeBusiness;

    @Inject
    private CheckinBusiness checkinBusiness;

    @Inject
    private PontoBusiness pontoBusiness;

    /**
     * Full list for the employer as last loaded; the search falls back to it when the query is
     * empty.
     */
    List<Atividade> listAtividade;

    /**
     * Result of the latest filter, written on the background thread and pushed to the adapter in
     * onPostExecute.
     */
    List<Atividade> searchedAtividade;

    AtividadeAdapter atividadeAdapter;

    /**
     * Copied once from MainActivity's static field during onCreate and not refreshed afterwards;
     * it is passed to every check-in opened from this screen.
     */
    Location location;

    /**
     * Logged-in employee; when it is null, carregarAtividade returns early and no adapter is
     * built.
     */
    Funcionario funcionario;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        // The toolbar must be installed first, because init reads getSupportActionBar.
        setSupportActionBar( mToolbar );

        this.init();

        // Both the employee and the location must be set before the first carregarAtividade, which
        // needs the employee and captures the state the click handler uses.
        funcionario = findLoggedFuncionario();
        location = MainActivity.location;

        // The first load uses local data, so the list appears before the sync finishes.
        carregarAtividade();

        // onFinally reloads the list after the sync attempt whether or not the device was online,
        // replacing the adapter with one built from the refreshed data.
        executeTask( new LoadingTaskExecutor() {

            @Override
            public void run() {
                if ( Utils.isDeviceOnline( getApplicationContext() ) ) {
                    syncBusiness.syncAtividades();
                }
            }

            @Override
            public void onFinally() {
                carregarAtividade();
            }
        } );

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_atividades;
    }

    private void init() {

        this.getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        this.getSupportActionBar().setTitle( "Atividades" );

    }

    /**
     * Reads the last open ponto and the employer's activities, points both list fields at the same
     * list, and builds a new adapter on the RecyclerView; each call replaces the previous adapter
     * and its click guard.
     */
    private void carregarAtividade() {

        if (funcionario == null) {
            return;
        }

        // Captured once per load, so the click handler decides whether to ask for confirmation
        // from this value, not from the state at click time.
        final UltimoPontoAberto ultimoPontoAberto = this.pontoBusiness.findUltimoPontoLocal(this.funcionario);

        final List<Atividade> atividades = this.atividadeBusiness.getAtividadeByEmpregador(this.funcionario.getEmpregador());
        this.listAtividade = atividades;
        this.searchedAtividade = atividades;

        atividadeAdapter = new AtividadeAdapter( recyclerViewAtividade , this.listAtividade ) {

            // Guards against double taps: it is set on the first click and cleared after
            // finalizing, or when the dialog is closed with either button.
            private boolean inClick = false;

            @Override
            public void onItemClick( final Atividade atividade ) {
                if (!this.inClick) {
                    this.inClick = true;
                    // Sem ponto aberto, pede confirmação antes de registrar a atividade
                    if (ultimoPontoAberto == null) {
                        Utils.showAlert(AtividadesActivity.this , getResources().getString(R.string.activity_main_registro_de_atividade_titulo),
                                getResources().getString(R.string.activity_main_registro_de_atividade_mensagem, atividade.getNome()),
                                getResources().getString(R.string.prosseguir), getResources().getString(R.string.general_voltar), (di, i) -> {
                                    finalizaAtividade(atividade);
                                    this.inClick = false;
                                }, (di, i) -> this.inClick = false);
                    } else {
                        finalizaAtividade(atividade);
                        this.inClick = false;
                    }
                }
            }
        };
    }

    /**
     * Fetches the last check-in on the task's run step, then decides in onFinally. If that
     * check-in is for the same activity and isCheckinHaveMinimumTime returns true, it shows the
     * minimum-time message and stops. Otherwise it opens a check-in, starts a sync when online and
     * finishes the activity.
     */
    private void finalizaAtividade(final Atividade item){
        try {
            executeTask( new LoadingTaskExecutor() {

                private Checkin lastCheckin;

                @Override
                public void run() {
                    lastCheckin = AtividadesActivity.this.checkinBusiness.getLastCheckinByFuncionario(funcionario);
                }

                @Override
                public void onFinally() {
                    if (ObjectUtils.isNotNull(this.lastCheckin)) {
                        // The id comes from the embedded Atividade when present, else from the
                        // stored idAtividade; for example, with atividade null and idAtividade 7,
                        // tapping the item with id 7 goes through the minimum-time check.
                        final Long idAtividade = ObjectUtils.isNotNull(this.lastCheckin.getAtividade()) ? this.lastCheckin.getAtividade().getId() : this.lastCheckin.getIdAtividade();
                        // Mesma atividade do último checkin: respeita o tempo mínimo
                        if (ObjectUtils.isNotNull(item) && item.getId().equals(idAtividade)) {
                            if (checkinBusiness.isCheckinHaveMinimumTime(lastCheckin)) {
                                Utils.showAlert(AtividadesActivity.this, getString(R.string.tempo_minimo_atividade));
                                return;
                            }
                        }
                    }
                    checkinBusiness.open(item, location);

                    if ( Utils.isDeviceOnline( AtividadesActivity.this ) ) {
                        // finish() follows right after this call in the same method, whatever the
                        // outcome of the check-in sync.
                        executeTask( new LoadingTaskExecutor() {

                            @Override
                            public void run() {
                                syncBusiness.syncCheckin();
                            }
                        } , false );

                    }

                    finish();
                }

            } , false );
        }
        catch ( Exception err ) {
            err.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is only printed, and finish is still called
        // afterwards.
        try {
            super.onBackPressed();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen; the event is still passed to super.
        if (itemId == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Filtrar atividades");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change starts a new AsyncTask: the query runs off the main thread and
                // the adapter is updated on the main thread in onPostExecute.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        if (!newText.isEmpty()) {
                            // Filtering uses findSelectedEmpregador, not the employee's employer
                            // used in carregarAtividade.
                            AtividadesActivity.this.searchedAtividade = atividadeBusiness.getAtividadeByName( findSelectedEmpregador() , newText);
                        } else {
                            // An empty query restores the full list without querying the store.
                            AtividadesActivity.this.searchedAtividade = AtividadesActivity.this.listAtividade;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        AtividadesActivity.this.atividadeAdapter.updateDataSet(AtividadesActivity.this.searchedAtividade);
                        AtividadesActivity.this.atividadeAdapter.notifyDataSetChanged();
                        super.onPostExecute(aVoid);
                    }
                }.execute();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

}
