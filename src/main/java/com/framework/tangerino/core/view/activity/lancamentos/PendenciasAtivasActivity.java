/*
 * Lists the logged employee's pending punches and pending adjustments in two RecyclerViews. On
 * creation it fetches the daily activity for the logged employee and the selected employer through
 * DailyActivityBusiness inside a LoadingTaskExecutor. From the first result it flattens the
 * punches and adjustments, keeping entries whose status contains PENDING. In onFinally it shows a
 * section only if its list is not empty and builds that section's adapter.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.adapter.AjustesPendentesAdapter;
import com.framework.tangerino.core.view.adapter.PendenciasAtivasAdapter;
import com.framework.tangerino.punchapi.DTO.AdjustmentApiDTO;
import com.framework.tangerino.punchapi.DTO.DailyActivityDTO;
import com.framework.tangerino.punchapi.DTO.PunchApiDTO;
import com.framework.tangerino.punchapi.DTO.PunchApiEmployeeDTO;
import com.framework.tangerino.punchapi.business.DailyActivityBusiness;

import java.util.ArrayList;
import java.util.List;

public class PendenciasAtivasActivity extends BaseActivity {

    @Inject
    private DailyActivityBusiness dailyActivityBusiness;

    /**
     * Filled by requestPendences and read by populateView. The two filtered lists are appended to
     * and never cleared, so the fetch relies on running once per activity instance.
     */
    private List<PunchApiEmployeeDTO> punchList = new ArrayList<>();
    private List<PunchApiDTO> punchApiList = new ArrayList<>();
    private List<AdjustmentApiDTO> adjustmentApiList = new ArrayList<>();
    private List<DailyActivityDTO> dailyList = new ArrayList<>();
    private List<DailyActivityDTO> adjustList = new ArrayList<>();


    private PendenciasAtivasAdapter adapter;
    private AjustesPendentesAdapter adapterAjustes;
    @BindView(R.id.content)
    protected RecyclerView recyclerViewPendencias;
    @BindView(R.id.contentPending)
    protected RecyclerView recyclerViewAjustes;
    @BindView(R.id.container_pontos)
    protected View containerPontos;
    @BindView(R.id.container_ajustes)
    protected View containerAjustes;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pendencias_ativas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.drawer_menu_historico_pendencia));
        enableBackButtonActionBar();
        requestPendences();
    }

    /**
     * Reads both ids before starting the task. If either lookup throws, the catch prints the error
     * and neither the request nor populateView runs, so both containers keep the visibility set in
     * the layout.
     */
    private void requestPendences() {
        try {
            Long funcionarioId = findLoggedFuncionario().getId();
            Long empregadorId = findSelectedEmpregador().getId();

            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    // With a null id the task fetches nothing, and onFinally hides both sections
                    // because the filtered lists stay empty.
                    if (funcionarioId != null && empregadorId != null) {
                        punchList = dailyActivityBusiness.getDailyActivity(funcionarioId, empregadorId);

                        // obter o primeiro objeto
                        if (!punchList.isEmpty()) {
                            // Only the first element is used, so any further entries returned are
                            // ignored; an empty result leaves both lists empty.
                            dailyList = punchList.get(0).getPendingPunchs();
                            adjustList = punchList.get(0).getAdjustments();

                            for(DailyActivityDTO dailyActivityDTO : dailyList) {
                                List<PunchApiDTO> records = dailyActivityDTO.getRecords();
                                for(PunchApiDTO punchApiDTO : records) {
                                    // contains matches a substring, so any status text that
                                    // includes PENDING is kept, not only an exact match.
                                    if (punchApiDTO.getStatus().contains("PENDING")) {
                                        punchApiList.add(punchApiDTO);
                                    }
                                }
                            }
                            for (DailyActivityDTO adjustDto: adjustList) {
                                List<AdjustmentApiDTO> adjustApiList = adjustDto.getAdjustments();
                                for (AdjustmentApiDTO adjustApiDTO : adjustApiList) {
                                    if (adjustApiDTO.getStatus().contains("PENDING")) {
                                        adjustmentApiList.add(adjustApiDTO);
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFinally() {
                    populateView();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides each container when its list is empty; otherwise it shows the container and builds the
     * adapter with its RecyclerView. Three pending punches and no adjustments, for example, show
     * only the punch section and create only PendenciasAtivasAdapter.
     */
    private void populateView() {
        containerPontos.setVisibility(punchApiList.isEmpty() ? View.GONE : View.VISIBLE);
        containerAjustes.setVisibility(adjustmentApiList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!punchApiList.isEmpty()) {
            adapter = new PendenciasAtivasAdapter(recyclerViewPendencias, punchApiList);
        }
        if (!adjustmentApiList.isEmpty()) {
            adapterAjustes = new AjustesPendentesAdapter(recyclerViewAjustes, adjustmentApiList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
