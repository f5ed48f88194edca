/*
 * Shows the hours-balance screen from a summary cached as JSON in shared preferences; nothing is
 * fetched over the network here. onCreate sets up the toolbar and calls getSaldo. getSaldo parses
 * the cached string into the shared saldo field and then calls configureDataView. That method
 * fills the expected and worked hour labels and shows the bank-hours card only when allowed. It
 * also drives today's progress bar and binds the day list to an adapter whose clicks open the
 * detail screen for the chosen date.
 */
package com.framework.tangerino.espelhoPonto.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.view.activity.perfil.TabsPerfilDetalheActivity;
import com.framework.tangerino.espelhoPonto.adapter.EspelhoPontoAdapter;
import com.framework.tangerino.espelhoPonto.model.entityDto.PontosDTo;
import com.framework.tangerino.espelhoPonto.model.entityDto.SaldoDto;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SaldoBancoHorasActivity extends BaseActivity {

    @BindView(R.id.period)
    protected TextView period;
    @BindView(R.id.wh_point)
    protected TextView whPoint;
    @BindView(R.id.sa_point)
    protected TextView saPoint;
    @BindView(R.id.sc_total)
    protected TextView scTotal;
    @BindView(R.id.status_color)
    protected View statusColor;
    @BindView(R.id.time_daysRecyclerView)
    protected RecyclerView daysRecyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.cardBancoHoras)
    protected CardView cardBancoHoras;
    @BindView(R.id.cardHorasDia)
    protected CardView cardHorasDia;
    @BindView(R.id.hours_today)
    protected TextView hoursToday;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;


    @Inject
    PontoBusiness pontoBusiness;

    /**
     * Written by getSaldo and read by configureDataView, so it must be parsed before the views are
     * filled.
     */
    private SaldoDto saldo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.daily_registers));
        }
        enableBackButtonActionBar();

        // Loading is synchronous from the cache; with nothing cached the screen keeps its layout
        // defaults.
        getSaldo();
    }

    /**
     * Formats each raw hour value with hoursAndMinuts. The status strip takes the first colour
     * when the balance is negative and the second when it is zero or positive.
     */
    private void configureDataView() {
        List<PontosDTo> pontos = this.saldo.getPontos();

        if (saldo == null) return;

        this.whPoint.setText(Utils.hoursAndMinuts(saldo.getHorasPrevistas()));
        this.saPoint.setText(Utils.hoursAndMinuts(saldo.getHorasTrabalhadas()));

        // The bank-hours card needs both the logged employee's permission and a non-null balance;
        // otherwise it is hidden.
        if (findLoggedFuncionario().isPermiteVisualizarBancoHoras() && saldo.getSaldo() != null) {
            cardBancoHoras.setVisibility(View.VISIBLE);
            this.scTotal.setText(Utils.hoursAndMinuts(saldo.getSaldo()));

            int color = Color.parseColor(saldo.getSaldo() < 0 ? "#ea002a" : "#589a22");
            statusColor.setBackgroundColor(color);

        } else {
            cardBancoHoras.setVisibility(View.GONE);
        }

        if (this.saldo.getHoje() != null) {
            PontosDTo today = this.saldo.getHoje();
            hoursToday.setText(Utils.hoursAndMinuts(this.saldo.getHoje().getHorasTrabalhadas()));
            hoursToday.setVisibility(View.VISIBLE);

            try {
                // The bar appears only when hours are expected today and the worked value is not
                // negative, which also keeps setMax above zero. The casts drop any fraction.
                if (today.getHorasPrevistas() > 0 && today.getHorasTrabalhadas() >= 0) {
                    progressBar.setVisibility(View.VISIBLE);


                    // Without overtime the bar fills worked out of expected: 480 expected and 240
                    // worked gives half. With overtime the scale swaps: 480 expected and 600
                    // worked sets max 600, primary 480 (80%) and a full secondary layer.
                    if (today.getHorasPrevistas() >= today.getHorasTrabalhadas()) {
                        progressBar.setMax((int) today.getHorasPrevistas());
                        progressBar.setProgress((int) today.getHorasTrabalhadas());

                    } else {
                        progressBar.setMax((int) today.getHorasTrabalhadas());
                        progressBar.setProgress((int) today.getHorasPrevistas());
                        progressBar.setSecondaryProgress((int) today.getHorasTrabalhadas());
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);

            }
        } else {
            hoursToday.setVisibility(View.GONE);

        }

        if (pontos.size() > 0) {
            PontosDTo last = pontos.get(pontos.size() - 1);
        }
        // Reverses in place before binding, so the adapter shows the days in the opposite order
        // from the summary, and saldo's own list is reversed too.
        Collections.reverse(pontos);
        new EspelhoPontoAdapter( daysRecyclerView, pontos ) {
            @Override
            public void onItemClick(PontosDTo item ) {
                super.onItemClick( item );
                // Only days with a date and positive worked hours open the detail screen, with the
                // date passed as dd/MM/yyyy. Any other day shows an alert instead.
                if (item != null && item.getDataPonto() != null && item.getHorasTrabalhadas() > 0){
                    Intent intent = new Intent(SaldoBancoHorasActivity.this, TabsPerfilDetalheActivity.class);
                    intent.putExtra("action.name.data",getFormatDate(item.getDataPonto()));
                    startActivity(intent);
                }else{
                    Utils.showAlert(SaldoBancoHorasActivity.this, getResources().getString(R.string.daily_register_without_worked_hours));
                }

            }
        };
    }

    /**
     * Builds a period label from two yyyy-MM-dd strings. The first pattern quotes the %s markers
     * so the date formatter leaves them as literal text; String.format then fills in the period
     * word and the end date as dd/MM/yyyy. Returns null if either date fails to parse.
     */
    public String getFormatPeriod(String initial, String last){
        try {
            Date dtInitial = DateHelper.formatStringToDate(initial, "yyyy-MM-dd");
            Date dateLast = DateHelper.formatStringToDate(last, "yyyy-MM-dd");

            String periodo = getString(R.string.period);

            return String.format(DateHelper.formatDateToString(dtInitial, "'%s' dd/MM 'a' '%s'"), periodo, DateHelper.formatDateToString(dateLast, "dd/MM/yyyy"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy; on a parse failure it returns an empty string rather than
     * null.
     */
    public String getFormatDate(String data){
        try {
            return DateHelper.formatDateToString(DateHelper.formatStringToDate(data, "yyyy-MM-dd") ,"dd/MM/yyyy");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    public void getSaldo(){
        // An empty cached string skips parsing altogether. Exceptions from parsing or from filling
        // the views are printed and swallowed.
        if (!SharedPreferencesTangerino.getInstance().getSaldoBanco().isEmpty()) {
            try {
                String saldoBanco = SharedPreferencesTangerino.getInstance().getSaldoBanco();
                this.saldo = (new Gson()).fromJson(saldoBanco, SaldoDto.class);
                configureDataView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override protected int getLayoutResource() { return R.layout.activity_saldo_banco_horas; }
}
