/*
 * Binds one work-record entry into a history row, filling the start, end, break and worked-time
 * fields and styling the row label. Colours are decided in two passes: first by whether the entry
 * is the base adapter's itemSelecionado, then by whether the end time is empty. The second pass
 * runs last, so it takes precedence. An entry with an empty end time gets a visible alert button
 * whose dialog can open LancamentosActivity. Otherwise the button is hidden and its listener
 * cleared, so a reused row keeps no old handler.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.view.activity.lancamentos.LancamentosActivity;

import java.util.List;

public class HistoricoDetalhePontoAdapter extends BaseRecyclerViewAdapter<PontoDTO> {

    /**
     * Held for resources and colours, and for starting the activity from the alert dialog.
     */
    private Context context;

    public HistoricoDetalhePontoAdapter(Context context, RecyclerView recyclerView, List<PontoDTO> pontos) {
        super(recyclerView, pontos);
        this.context = context;
    }

    @Override
    protected View getView(View view, PontoDTO ponto) {
        // Without a row or an entry nothing is bound, and the view comes back unchanged.
        if (view == null || ponto == null) {
            return view;
        }

        TextView horaTrabalhada = view.findViewById(R.id.txtHoraTrabalhada);
        TextView horaIntervalo = view.findViewById(R.id.txtHoraIntervalo);
        TextView horaInicio = view.findViewById(R.id.txtHoraInicio);
        TextView horaFim = view.findViewById(R.id.txtHoraFim);
        TextView horas = view.findViewById(R.id.txtHoras);
        View containerPonto = view.findViewById(R.id.containerPonto);
        View containerIntervalo = view.findViewById(R.id.containerIntervalo);
        ImageView btnAlert = view.findViewById(R.id.btnAlert);

        // Sobreaviso entries are labelled as such; the others get the row's own label back, since
        // the row may have shown a sobreaviso entry before.
        if (Utils.isPontoSobreaviso(ponto)) {
            horas.setText(context.getResources().getString(R.string.sobreaviso));
        } else {
            horas.setText(R.string.row_perfil_historico_detalhe_ponto);
        }

        // The break container is shown only for a non-null, non-empty repouso value; otherwise
        // GONE removes it from the layout.
        if (ponto.getRepouso() != null && !ponto.getRepouso().isEmpty()) {
            containerIntervalo.setVisibility(View.VISIBLE);
            horaIntervalo.setText(ponto.getRepouso());
        } else {
            containerIntervalo.setVisibility(View.GONE);
        }

        // Compares by reference, so only the very instance stored as selected is highlighted, not
        // an equal but separate object. Both branches set the label colour, which clears any red
        // left from an earlier bind of this row.
        if (itemSelecionado != null && itemSelecionado == ponto) {
            containerPonto.setBackgroundColor(ContextCompat.getColor(context, R.color.wisper));
            horas.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            containerPonto.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            horas.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // hora trabalhadas
        if (!ObjectUtils.isEmptyOrNull(ponto.getIntervalo())) {
            horaTrabalhada.setText(ponto.getIntervalo());
        } else {
            horaTrabalhada.setText("");
        }

        horaInicio.setText(ponto.getHoraInicio());
        horaFim.setText(ponto.getHoraFim());

        // An empty end time marks an unfinished entry. The label turns red after the selection
        // colouring, so red wins even on the selected row.
        if (ponto.getHoraFim().isEmpty()) {
            horas.setTextColor(getContext().getResources().getColor(R.color.red));

            btnAlert.setVisibility(View.VISIBLE);
            btnAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The first listener opens LancamentosActivity to request an adjustment;
                        // the second only dismisses the dialog.
                        Utils.showAlert(context,
                                context.getString(R.string.historico_alerta_solicitar_ajuste),
                                ((dialog, which) -> {
                                    final Intent intent = new Intent(getContext(), LancamentosActivity.class);
                                    context.startActivity(intent);
                                }), (dialog, which) -> dialog.dismiss());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            btnAlert.setVisibility(View.GONE);
            btnAlert.setOnClickListener(null);
        }


        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_perfil_historico_detalhe;
    }
}
