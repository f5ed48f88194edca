/*
 * Loads one day's history for the logged employee and, once loaded, fills a two-tab pager with
 * that day's punches and activities and sets the screen title and subtitle. onBindView checks
 * connectivity first, then hands the fetch to executeTask. run stores the result in the detalhe
 * field and onFinally reads it back, so that field is the only state passed between the two steps.
 * Each failure path ends with a message in textViewErro instead of the pager.
 */
package com.framework.tangerino.core.view.fragment.perfil;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.DetalheHistoricoDTO;
import com.framework.tangerino.core.view.adapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day of history for employees with activity check-in: the day's punches and activities in two
 * tabs. The day ("dd/MM/yyyy") comes from the host activity's "action.name.data" extra.
 */
public class ViewPagerDetalheFragment extends BaseFragment {

    @Inject
    private PontoBusiness pontoBusiness;

    /**
     * Written by run and read by onFinally and setTitles. Null there means the fetch returned
     * nothing.
     */
    private DetalheHistoricoDTO detalhe;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_pager_detalhe;
    }

    @Override
    protected void onBindView(final View root) {
        final TextView textViewErro = root.findViewById(R.id.textViewErroDetalhe);

        // Offline, no request is made and the pager stays empty, so the error text is the only
        // thing shown.
        if (!Utils.isDeviceOnline(getActivity())) {
            textViewErro.setText(getString(R.string.general_erro_de_conexao));
            textViewErro.setVisibility(View.VISIBLE);
            return;
        }

        // The employee and the day are read before the task starts, so run only uses these
        // captured values and pontoBusiness.
        final Funcionario funcionario = findLoggedFuncionario();
        final String date = getActivity().getIntent().getStringExtra("action.name.data");

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                // The day string is parsed with the same date-only format that setTitles later
                // uses to read detalhe.getData().
                detalhe = pontoBusiness.findDetalhesHistoricoPonto(funcionario.getId(),
                        funcionario.getEmpregador().getCodigoEmpregador(),
                        DateHelper.formatStringToDate(date, DateHelper.WITHOUT_HOUR));
            }

            @Override
            public void onFinally() {
                // A null result is shown as a server error, and no tabs are built.
                if (detalhe == null) {
                    textViewErro.setText(getString(R.string.erro_servidor));
                    textViewErro.setVisibility(View.VISIBLE);
                    return;
                }
                setTitles();
                ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
                // Null punches become an empty list, while activities are passed on as received,
                // possibly null.
                adapter.addFragment(new DetalheHistoricoPontoFragment().setContent(detalhe.getPontos() == null
                        ? new ArrayList<>() : detalhe.getPontos()), "Pontos");
                adapter.addFragment(new DetalheHistoricoAtividadeFragment().setContent(detalhe.getAtividades()), "Atividades");
                ViewPager viewPager = root.findViewById(R.id.viewPagerDetalhe);
                TabLayout tabLayout = root.findViewById(R.id.tabLayoutDetalhe);
                // Tab labels come from the adapter's getPageTitle, here "Pontos" and "Atividades".
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    /**
     * Same title (hours worked) and subtitle (the day) as DetalheHistoricoPontoFragment shows.
     */
    private void setTitles() {
        // Falls back to getMarcacoes() when getTotalHorasTrabalhadas() is null or empty.
        String horas = ObjectUtils.isNotEmptyOrNull(detalhe.getTotalHorasTrabalhadas())
                ? detalhe.getTotalHorasTrabalhadas() : detalhe.getMarcacoes();
        setTitle(getResources().getString(R.string.activity_main_horas_trabalhadas_param, horas));
        // Without a day from the server, the subtitle is left unchanged.
        if (detalhe.getData() != null) {
            Date dia = DateHelper.formatStringToDate(detalhe.getData(), DateHelper.WITHOUT_HOUR);
            setSubTitle(getResources().getString(R.string.atividades_data,
                    DateHelper.formatDateToString(dia, DateHelper.DAY),
                    DateHelper.formatDateToString(dia, DateHelper.MONTH),
                    DateHelper.formatDateToString(dia, DateHelper.YEAR)));
        }
    }
}
