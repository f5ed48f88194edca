/*
 * Renders one PontosDTo per list row. It fills a formatted date, HTML-styled labels for balance,
 * worked and planned amounts, and a line of entry–exit pairs built from the record's MarcacoesDto
 * entries. getHours and getPeriod are string slicers for timestamps shaped like
 * yyyy-MM-ddTHH:mm:ss.
 */
package com.framework.tangerino.espelhoPonto.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.espelhoPonto.model.entityDto.MarcacoesDto;
import com.framework.tangerino.espelhoPonto.model.entityDto.PontosDTo;

import java.util.List;

public class EspelhoPOntoAdapter_Old extends BaseRecyclerViewAdapter<PontosDTo> {

    public EspelhoPOntoAdapter_Old(RecyclerView recyclerView, List<PontosDTo> collection) {
        super(recyclerView, collection);
    }

    /**
     * Takes the text after the first T and keeps its first two colon-separated parts, so a value
     * ending in T08:30:00 yields 08:30. A null input yields an empty string, and input without a T
     * throws.
     */
    public String getHours(String time) {
        String hours = "";
        if(time == null) {
            return hours;
        }
        hours = time.split("T")[1].split(":")[0] + ":" + time.split("T")[1].split(":")[1];
        return hours;
    }

    /**
     * Keeps the part before T and turns yyyy-MM-dd into yyyy/MM/dd. Any failure, including null or
     * too few parts, is caught and returns null.
     */
    public String getPeriod(String data) {
        try {
            data = data.split("T")[0].replace("-", "/");
            return data.split("/")[0] + "/" + data.split("/")[1] + "/" + data.split("/")[2];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected View getView(View v, PontosDTo pontoDto) {
        // With no view there is nothing to fill, so null is returned without touching the record.
        if (v == null) {
            return null;
        }

        TextView dateDay = v.findViewById(R.id.date_day);
        TextView balanceDay = v.findViewById(R.id.balance_day);
        TextView workedHours = v.findViewById(R.id.worked_hours);
        TextView plannedHours = v.findViewById(R.id.planned_hours);
        TextView registers = v.findViewById(R.id.registers);

        if (pontoDto != null) {
            // Parses the date as yyyy-MM-dd, then formats it as abbreviated weekday, a dash, and
            // dd/MM/yyyy.
            String date = DateHelper.formatDateToString(DateHelper.formatStringToDate(pontoDto.getDataPonto(), "yyyy-MM-dd"), "EEE '-' dd/MM/yyyy ");

            String balance = String.format("%s <b><i>%s</i></b>",
                    getContext().getString(R.string.balance_day),
                    Utils.hoursAndMinuts(pontoDto.getSaldo()));

            String worked = String.format("%s <b><i>%s</i></b>",
                    getContext().getString(R.string.worked_hours),
                    Utils.hoursAndMinuts(pontoDto.getHorasTrabalhadas()));

            // Integer division drops the remainder, so 510 is shown as 8hs.
            String planned = String.format("%s <b><i>%dhs</i></b>",
                    getContext().getString(R.string.planned_hours),
                    pontoDto.getHorasPrevistas() / 60);

            dateDay.setText(date);
            balanceDay.setText(Html.fromHtml(balance));
            workedHours.setText(Html.fromHtml(worked));
            plannedHours.setText(Html.fromHtml(planned));

            String hoursText = "";

            // Each entry ends with " &nbsp;| &nbsp;" (15 characters). The cut below removes only
            // the last 8 ("| &nbsp;"), so a space and &nbsp; remain.
            for (MarcacoesDto marcacao :pontoDto.getMarcacoes()) {
                // A missing entry or exit time turns into an empty string through getHours, so an
                // open pair shows as 08:00- with nothing after the dash.
                hoursText += "<i><b><small><font color=\"#cc4400\">" +
                        getHours(marcacao.getDataEntrada()) +
                        "-" +
                        getHours(marcacao.getDataSaida()) +
                        "</font></i></b></small> &nbsp;| &nbsp;";
            }

            // drop the trailing separator, if any
            registers.setText(Html.fromHtml(hoursText.length() >= 8 ? hoursText.substring(0, hoursText.length() -8) : hoursText));
        }
        return v;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_espelho_de_ponto_list;
    }
}
