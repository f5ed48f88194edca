/*
 * Shows a list of invalid punches that arrives ready-made in the launching intent under
 * "invalidPunchs". onCreate sets the title and back button, then requestPendences reads the logged
 * employee and selected employer ids and starts a loading task. The task's run copies the list
 * from the intent, and its onFinally calls populateView. populateView shows the points container
 * only for a non-empty list and then hands the list and RecyclerView to a PontosInvalidosAdapter.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.InvalidPunchDTO;
import com.framework.tangerino.core.view.adapter.PontosInvalidosAdapter;

import java.util.ArrayList;
import java.util.List;

public class PontosInvalidosActivity extends BaseActivity {

    @BindView(R.id.content_inv)
    protected RecyclerView recyclerViewPendencias;

    @BindView(R.id.container_pontos_inv)
    protected View containerPontos;

    private PontosInvalidosAdapter adapter;
    private List<InvalidPunchDTO> invalidPunchs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(getResources().getString(R.string.activity_pontos_invalidos_title));
        this.enableBackButtonActionBar();

        requestPendences();
    }
    private void requestPendences() {
        try {
            // Both ids are read here, outside the task, and captured by the anonymous class; if
            // either lookup throws, the catch below swallows it, no task starts and populateView
            // never runs.
            Long funcionarioId = findLoggedFuncionario().getId();
            Long empregadorId = findSelectedEmpregador().getId();

            executeTask(new LoadingTaskExecutor() {
                @Override
                public void run() {
                    // The ids are only checked for null; with a null employer id, for example, the
                    // intent is not read, the list keeps its empty starting value and populateView
                    // hides the container.
                    if (funcionarioId != null && empregadorId != null) {
                        invalidPunchs = (List<InvalidPunchDTO>)  getIntent().getSerializableExtra("invalidPunchs");
                        System.out.println(invalidPunchs);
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

    private void populateView() {
        containerPontos.setVisibility(invalidPunchs.isEmpty() ? View.GONE : View.VISIBLE);

        if (!invalidPunchs.isEmpty()) {
            adapter = new PontosInvalidosAdapter(recyclerViewPendencias,invalidPunchs);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pontos_invalidos;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
