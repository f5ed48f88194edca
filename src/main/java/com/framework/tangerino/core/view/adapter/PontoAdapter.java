/*
 * Binds stored punch entities into sync rows. Each row shows the punch's date as day and month,
 * its time as hour and minute, and a label that tells new punches from older ones.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Ponto;

import java.util.List;

public class PontoAdapter extends BaseRecyclerViewAdapter<Ponto> {

    /**
     * Used only to read the two label strings.
     */
    private Context context;

    public PontoAdapter(Context context, RecyclerView recyclerView, List<Ponto> pontos){
        super(recyclerView, pontos);
        this.context = context;
    }

    @Override
    protected View getView(View view, Ponto ponto) {
        // A null row skips everything; a null punch leaves the looked-up fields with whatever text
        // they already held.
        if(view != null){
            TextView textViewAtividade = view.findViewById(R.id.textViewAtividade);
            TextView textViewData = view.findViewById(R.id.textViewData);
            TextView textViewHora = view.findViewById(R.id.textViewHora);

            if(ponto != null){
                // preenche os dados o ponto
                textViewData.setText(DateHelper.formatDateToString(ponto.getData(), DateHelper.DAY_MONTH));
                textViewHora.setText(DateHelper.formatDateToString(ponto.getData(), DateHelper.HOUR_MINUTE));

                // mostra se é o ponto novo ou velho
                if(ponto.isNovoPonto()){
                    textViewAtividade.setText(this.context.getResources().getString(R.string.activity_main_novo_ponto));
                }else{
                    textViewAtividade.setText(this.context.getResources().getString(R.string.activity_main_velho_ponto));
                }
            }
        }
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_perfil_sincronizacao;
    }
}
