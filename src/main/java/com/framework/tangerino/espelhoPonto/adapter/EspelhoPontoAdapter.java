/*
 * Renders one PontosDTo per list row as a short date, the worked amount, and a progress bar
 * comparing worked against planned. When worked exceeds planned, the bar's maximum becomes the
 * worked amount. The planned part is then the primary progress and the whole worked amount the
 * secondary progress, so the excess shows as a separate band.
 */
package com.framework.tangerino.espelhoPonto.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.espelhoPonto.model.entityDto.PontosDTo;

import java.util.List;

public class EspelhoPontoAdapter extends BaseRecyclerViewAdapter<PontosDTo> {

    public EspelhoPontoAdapter(RecyclerView recyclerView, List<PontosDTo> collection) {
        super(recyclerView, collection);
    }

    @Override
    protected View getView(View v, PontosDTo pontoDto) {
        if (v == null) {
            return null;
        }

        TextView dateDay = v.findViewById(R.id.date_day);
        TextView timeDay = v.findViewById(R.id.time_day);
        ProgressBar progressBar = v.findViewById(R.id.progressBar);
        if (pontoDto != null) {
            try {
                // Same parsing as the date line elsewhere, but the output omits the year:
                // abbreviated weekday, a dash, and dd/MM.
                String date = DateHelper.formatDateToString(
                        DateHelper.formatStringToDate(pontoDto.getDataPonto(), "yyyy-MM-dd"), "EEE '-' dd/MM ");

                dateDay.setText(date);
                timeDay.setText(Utils.hoursAndMinuts(pontoDto.getHorasTrabalhadas()));
                try {
                    // Rows are recycled, so both progress values are reset before the branches
                    // below set only some of them.
                    progressBar.setProgress(0);
                    progressBar.setSecondaryProgress(0);

                    // The bar is shown only when planned is positive and worked is non-negative.
                    // Otherwise it is hidden.
                    if(pontoDto.getHorasPrevistas() > 0 && pontoDto.getHorasTrabalhadas() >= 0) {
                        // With planned 480 and worked 300, max becomes 480 and progress 300. With
                        // planned 480 and worked 540, max becomes 540, progress 480 and secondary
                        // progress 540.
                        if(pontoDto.getHorasPrevistas() >= pontoDto.getHorasTrabalhadas()){
                            progressBar.setMax((int) pontoDto.getHorasPrevistas());
                            progressBar.setProgress((int) pontoDto.getHorasTrabalhadas());
                        } else {
                            progressBar.setMax((int) pontoDto.getHorasTrabalhadas());
                            progressBar.setProgress((int) pontoDto.getHorasPrevistas());
                            progressBar.setSecondaryProgress((int) pontoDto.getHorasTrabalhadas());
                        }
                        progressBar.setVisibility(View.VISIBLE);

                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.banco_horas_item;
    }
}
