/*
 * Binds pending time punches into rows with a date, a start time and an end time, marking the
 * missing side in bold red with a warning icon. The pending type picks the side to highlight:
 * AMBOS both, ENTRADA the start only, SAIDA the end only. Styling and each text field sit in
 * separate try blocks, so a failure in one leaves the others bound.
 */
package com.framework.tangerino.core.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.punchapi.DTO.PunchApiDTO;
import com.framework.tangerino.punchapi.utils.TipoPontoPendenteEnum;

import java.util.List;

public class PendenciasAtivasAdapter extends BaseRecyclerViewAdapter<PunchApiDTO> {

    public PendenciasAtivasAdapter(RecyclerView recyclerView, List<PunchApiDTO> punches) {
        super(recyclerView, punches);
    }

    @Override
    protected View getView(View view, PunchApiDTO punch) {
        TextView textDate = view.findViewById(R.id.text_view_data);
        TextView textViewStartHour = view.findViewById(R.id.text_view_hora_inicio);
        TextView textViewEndHour = view.findViewById(R.id.text_view_hora_fim);

        try{
            // The three checks are independent ifs, and a type other than these three leaves the
            // styling the row already had. A null pending type throws here, and the catch skips
            // all styling.
            if(punch.getPendingType().equals(TipoPontoPendenteEnum.AMBOS)) {
                textViewStartHour.setTypeface(textViewStartHour.getTypeface(), Typeface.BOLD);
                textViewStartHour.setTextColor(Color.RED);
                textViewEndHour.setTypeface(textViewEndHour.getTypeface(), Typeface.BOLD);
                textViewEndHour.setTextColor(Color.RED);

                textViewStartHour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_warning), null);
                textViewEndHour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_warning), null);
            }
            if(punch.getPendingType().equals(TipoPontoPendenteEnum.ENTRADA)) {
                textViewStartHour.setTypeface(textViewStartHour.getTypeface(), Typeface.BOLD);
                textViewStartHour.setTextColor(Color.RED);
                // The side that is not pending is reset to normal dark gray and its icon cleared,
                // so the row loses a highlight from an earlier bind.
                textViewEndHour.setTypeface(textViewEndHour.getTypeface(), Typeface.NORMAL);
                textViewEndHour.setTextColor(Color.DKGRAY);

                textViewStartHour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_warning), null);
                textViewEndHour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if(punch.getPendingType().equals(TipoPontoPendenteEnum.SAIDA)) {
                textViewStartHour.setTypeface(textViewStartHour.getTypeface(), Typeface.NORMAL);
                textViewStartHour.setTextColor(Color.DKGRAY);
                textViewEndHour.setTypeface(textViewEndHour.getTypeface(), Typeface.BOLD);
                textViewEndHour.setTextColor(Color.RED);

                textViewStartHour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textViewEndHour.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_warning), null);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // DATE
        try {
            // A null punch throws here, which hides the date rather than leaving an old value in
            // it.
            textDate.setText(punch.getDate());
            textDate.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
            textDate.setText("");
            textDate.setVisibility(View.GONE);
        }

        // HORA INICIO
        try {
            // Keeps the text after the first space, so a start value like "X 08:30" shows 08:30. A
            // value with no space makes index 1 out of bounds, and a null value throws as well;
            // either way the field is cleared and hidden.
            textViewStartHour.setText(punch.getStartDate().split(" ")[1]);
            textViewStartHour.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
            textViewStartHour.setText("");
            textViewStartHour.setVisibility(View.GONE);
        }

        // HORA FIM
        try {
            // Uses the same split as the start time, and a failure hides only the end field.
            textViewEndHour.setText(punch.getEndDate().split(" ")[1]);
            textViewEndHour.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
            textViewEndHour.setText("");
            textViewEndHour.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_pendencias_ativas;
    }
}
