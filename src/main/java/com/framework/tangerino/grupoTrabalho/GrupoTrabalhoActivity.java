/*
 * Lists today's work group: employees fetched for three presence states, shown in a list that can
 * be searched. onCreate calls buscaHistorico. When the device is online, it runs a loading task
 * that appends the three result sets to list in the background, then shows either the list or an
 * empty state. The search button filters list by name into displayList, and an empty query shows
 * the full list again. A new adapter is built each time a list is displayed.
 */
package com.framework.tangerino.grupoTrabalho;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.DailyPresenceEnum;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.GestorBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.wsclient.PontoWsClient;
import com.framework.tangerino.core.model.wsclient.dto.UserGestorDTO;
import com.framework.tangerino.core.view.adapter.GrupoTrabalhoAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrupoTrabalhoActivity extends BaseActivity {

    @Inject
    private PontoWsClient pontoWsClient;
    @Inject
    private PontoBusiness pontoBusiness;
    @Inject
    private GestorBusiness gestorBusiness;

    @BindView(R.id.recyclerViewGrupoTrabalho)
    protected RecyclerView recyclerGrupoTrabalho;
    @BindView(R.id.textViewMensagem)
    protected TextView textViewMensagem;
    @BindView(R.id.editTextView)
    protected EditText editText;
    @BindView(R.id.containerPesquisa)
    protected RelativeLayout layerPesquisa;
    @BindView(R.id.no_internet)
    protected ImageView noIntenet;
    /**
     * Filled by the background task and used as the source for every search.
     */
    private ArrayList<UserGestorDTO> list = new ArrayList<>();
    /**
     * Holds the result of the last non-empty search.
     */
    private ArrayList<UserGestorDTO>  displayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableBackButtonActionBar();
        setTitle(getString(R.string.work_group));

        buscaHistorico();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void buscaHistorico(){
        try {
            if (Utils.isDeviceOnline(this)) {
                executeTask(new LoadingTaskExecutor() {
                    @Override
                    public void run() {
                        // With no logged employee nothing is fetched, so onSuccess finds an empty
                        // list and shows the empty state.
                        if (findLoggedFuncionario() != null) {
                            // The start and end of the current day bound all three queries.
                            Date dataInicio = Utils.getEarlyCalendar(new Date()).getTime();
                            Date dataFim = Utils.getLateCalendar(new Date()).getTime();

                            // Append order sets display order: open presence first, then closed,
                            // then no presence.
                            list.addAll(gestorBusiness.getOnlineEmployees(dataInicio, dataFim, DailyPresenceEnum.PRESENCA_ABERTA).getData());
                            list.addAll(gestorBusiness.getOnlineEmployees(dataInicio, dataFim, DailyPresenceEnum.PRESENCA_FECHADA).getData());
                            list.addAll(gestorBusiness.getOnlineEmployees(dataInicio, dataFim, DailyPresenceEnum.SEM_PRESENCA).getData());

                        }
                    }

                    @Override
                    public void onSuccess() {
                        // An empty result gets the empty-list icon together with the connection
                        // error text.
                        if(ObjectUtils.isNotEmptyOrNull(list)){
                            textViewMensagem.setVisibility(View.GONE);
                            noIntenet.setVisibility(View.GONE);
                            recyclerGrupoTrabalho.setVisibility(View.VISIBLE);
                            layerPesquisa.setVisibility(View.VISIBLE);
                            configuraAdapter(list);
                        }else{
                            noIntenet.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_list));
                            noIntenet.setVisibility(View.VISIBLE);
                            textViewMensagem.setText(getResources().getString(R.string.general_erro_de_conexao));
                            textViewMensagem.setVisibility(View.VISIBLE);
                            recyclerGrupoTrabalho.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        textViewMensagem.setVisibility(View.VISIBLE);
                        textViewMensagem.setText(getResources().getString(R.string.general_erro_de_conexao));

                        recyclerGrupoTrabalho.setVisibility(View.GONE);
                        layerPesquisa.setVisibility(View.GONE);
                    }
                });
            } else {
                // Offline, no task starts; only the no-internet icon and the message are set.
                noIntenet.setImageDrawable(getResources().getDrawable(R.drawable.ic_without_internet));
                noIntenet.setVisibility(View.VISIBLE);
                textViewMensagem.setText(R.string.general_erro_de_conexao);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btnSearch)
    public void onSearch() {
        String action = editText.getText().toString();

        // A blank query restores the full list. Otherwise the filter keeps employees whose name
        // contains the query in any letter case: "SIL" matches a name containing "sil".
        if (action != null && !action.isEmpty()) {
            displayList = filter(action);
            configuraAdapter(displayList);
        } else {

            configuraAdapter(list);
        }
    }

    private void configuraAdapter(List<UserGestorDTO> list) {
        // A fresh adapter is built on every call, and no reference to it is kept here.
        new GrupoTrabalhoAdapter(recyclerGrupoTrabalho, list);
    }

    ArrayList<UserGestorDTO> filter(String str) {
        ArrayList<UserGestorDTO> displayList = new ArrayList<>();
        for (UserGestorDTO userGestor : this.list) {
            // Lower-casing both sides makes the substring match ignore case.
            if (userGestor.getName().toLowerCase().contains(str.toLowerCase())) {
                displayList.add(userGestor);
            }
        }
        return displayList;
    }

    @Override protected int getLayoutResource() { return R.layout.activity_grupo_trabalho; }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
