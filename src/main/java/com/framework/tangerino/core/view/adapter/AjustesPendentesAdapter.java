/*
 * Binds each pending adjustment from the punch API to a row that shows its adjustment reason and
 * its start and end texts. For all-day adjustments only the part of each date string before the
 * first space is shown. Other adjustments show the full start and end strings.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.punchapi.DTO.AdjustmentApiDTO;

import java.util.List;

public class AjustesPendentesAdapter extends BaseRecyclerViewAdapter<AdjustmentApiDTO> {

    public AjustesPendentesAdapter(RecyclerView recyclerView, List<AdjustmentApiDTO> itens) {
        super(recyclerView, itens);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_ajustes_pendentes;
    }

    @Override
    protected View getView(View view, AdjustmentApiDTO itemAjustePendente) {
        final TextView tituloPendencia = view.findViewById(R.id.title_pendencia);
        final TextView horaInicio = view.findViewById(R.id.text_view_hora_inicio);
        final TextView horaFim = view.findViewById(R.id.text_view_hora_fim);

        // Any failure, such as a null start date, is printed; the three texts are cleared
        // and the row is returned.
        try {
            // For an all-day item, a start text of "A B" becomes "A". A text with no space is kept
            // whole, because split returns it as the only element.
            String startDate = itemAjustePendente.isAllDay() ? itemAjustePendente.getStartDate().split(" ")[0] : itemAjustePendente.getStartDate();
            String endDate = itemAjustePendente.isAllDay() ? itemAjustePendente.getEndDate().split(" ")[0] : itemAjustePendente.getEndDate();

            // The texts are set only after both dates are computed. A failure in either date
            // therefore reaches the catch before any text has been set.
            tituloPendencia.setText(itemAjustePendente.getAdjustmentReason());
            horaInicio.setText(startDate);
            horaFim.setText(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            tituloPendencia.setText(null);
            horaInicio.setText(null);
            horaFim.setText(null);
        }
        // The same row view is returned from both the normal path and the failure path.
        return view;
    }
}
