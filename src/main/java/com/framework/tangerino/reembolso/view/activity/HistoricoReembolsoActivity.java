/*
 * Shows one day's reimbursement expenses for the logged-in employee, with arrows to move the day
 * back and forward. The `date` field is shared by the date labels, the arrow handlers and the
 * query. `onResume` and every accepted date change call `buscaHistoricoDespesas`, which fetches in
 * the background and then updates the balance block, the expense list and the empty-list message.
 * Tapping an expense that is still open starts `CadastrarReembolsoActivity` with that item. The
 * action-bar menu opens `ListaTipoReembolsoActivity`.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.model.wsclient.ReembolsoWsClient;
import com.framework.tangerino.reembolso.model.wsclient.dto.BaseReembolso;
import com.framework.tangerino.reembolso.model.wsclient.dto.DespesaDTO;
import com.framework.tangerino.reembolso.utils.StatusDespesaEnum;
import com.framework.tangerino.reembolso.view.adapter.DespesaHistoricoAdapter;

import java.util.Calendar;
import java.util.Date;

public class HistoricoReembolsoActivity extends BaseActivity {

    /**
     * Container for the balance value; the load result decides whether it is shown.
     */
    @BindView(R.id.saldo_layout)
    public RelativeLayout SaldoLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerViewDespesa;

    @BindView(R.id.textViewMensagem)
    protected TextView textViewMensagem;

    @BindView(R.id.text_view_date)
    protected TextView txtDate;

    @BindView(R.id.text_view_day_name)
    protected TextView txtDay;

    @BindView(R.id.balance_value)
    protected TextView balanceView;

    @Inject
    private ReembolsoWsClient despesaWsClient;

    /**
     * Last history result, written on the background task and read in `onFinally`; if the history
     * call throws, it keeps the previous day's value.
     */
    private BaseReembolso despesas;
    /**
     * Selected day, carrying the time of day at which it was created; it is passed to the query as
     * is.
     */
    private Date date;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_historico_despesa_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.activity_reembolso_titulo));
        enableBackButtonActionBar();

        // Starts on the current moment, so later day steps keep this time of day.
        date = new Date();
        txtDate.setText(DateHelper.formatDateToString(date, DateHelper.WITHOUT_HOUR));
        txtDay.setText(DateHelper.formatDateToString(date, DateHelper.WEEK_EXTENSIVE_DAY));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so the list also refreshes after returning from the edit
        // screen.
        buscaHistoricoDespesas();
    }

    /**
     * Steps the selected day back by one calendar day with no lower limit, updates both labels,
     * then reloads.
     */
    @OnClick(R.id.image_view_back)
    public void onClickImageBack(){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, -1);
        date = c.getTime();
        txtDate.setText(DateHelper.formatDateToString(date, DateHelper.WITHOUT_HOUR));
        txtDay.setText(DateHelper.formatDateToString(date, DateHelper.WEEK_EXTENSIVE_DAY));

        buscaHistoricoDespesas();
    }

    @OnClick(R.id.image_view_foward)
    public void onClickImageFoward(){
        // Example: if `date` is today at 10:00 and it is now 15:00, the step gives tomorrow 10:00,
        // which is after now, so the alert shows and `date` resets to now without a reload. From
        // yesterday 10:00 the step gives today 10:00, which is not after now, so it is loaded.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, +1);
        date = c.getTime();

        // Same instant as the new `date`, compared against a fresh current time.
        Date dataInser = c.getTime();
        Date dataAtual = new Date();

        // Future dates are not allowed: warn and go back to today
        if(dataAtual.before(dataInser)){
            Utils.showAlert(this, getString(R.string.activity_reembolso_info_date_calendar));
            date = new Date();
        }else{
            buscaHistoricoDespesas();
        }

        // Runs for both branches, so after a reset the labels show today again.
        txtDate.setText(DateHelper.formatDateToString(date, DateHelper.WITHOUT_HOUR));
        txtDay.setText(DateHelper.formatDateToString(date, DateHelper.WEEK_EXTENSIVE_DAY));
    }

    /**
     * Each call starts a new background load for the current `date`.
     */
    public void buscaHistoricoDespesas() {

        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                // Uses the logged-in employee and the selected day; the result replaces
                // `despesas`.
                despesas = despesaWsClient.buscaHistoricoDespesas(findLoggedFuncionario(), date, true);
                despesaWsClient.buscaTipoDespesas(findLoggedFuncionario());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.showAlert(HistoricoReembolsoActivity.this, "failed");
            }

            @Override
            public void onFinally() {

                // A null result hides the balance block. The balance arrives as text
                // and is parsed to a number: negative shows in red, zero or positive in dark
                // green.
                if(despesas != null) {
                    if(despesas.getSaldo() != null) {
                        SaldoLayout.setVisibility(View.VISIBLE);

                        Double saldo = Double.parseDouble(despesas.getSaldo());
                        balanceView.setText(Utils.formatCurrency(saldo));
                        if (saldo < 0) {
                            balanceView.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            balanceView.setTextColor(getResources().getColor(R.color.greenDark));
                        }
                    }else{
                        SaldoLayout.setVisibility(View.GONE);
                    }
                } else {
                    SaldoLayout.setVisibility(View.GONE);
                }

                // A null result or an empty expense list hides the list and shows the message
                // instead.
                if (despesas == null || despesas.getDespesas().isEmpty()) {
                    recyclerViewDespesa.setVisibility(View.GONE);

                    textViewMensagem.setVisibility(View.VISIBLE);
                }else {
                    recyclerViewDespesa.setVisibility(View.VISIBLE);
                    textViewMensagem.setVisibility(View.GONE);
                    // A new adapter is built on every load from the latest list and given the
                    // RecyclerView directly; it is not kept in a field.
                    new DespesaHistoricoAdapter(recyclerViewDespesa, despesas.getDespesas()){
                        @Override
                        public void onItemClick(DespesaDTO despesaDTO) {
                            Reembolso item = new Reembolso(despesaDTO);
                            // Only items whose status is `EM_ABERTO` react to a tap; taps on other
                            // statuses do nothing.
                            if (item.getStatusDespesa() != null && item.getStatusDespesa().equals(StatusDespesaEnum.EM_ABERTO)){
                                Intent intent = new Intent(HistoricoReembolsoActivity.this, CadastrarReembolsoActivity.class);
                                // The item is handed to the edit screen under the key
                                // "action.item".
                                intent.putExtra("action.item", item);
                                startActivity(intent);
                            }
                        }
                    };
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes this screen and `menuDespesa` opens the list of expense types; other ids
        // fall through to the superclass.
        switch (id){
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menuDespesa:
                Intent intent = new Intent(this, ListaTipoReembolsoActivity.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_historico_reembolso;
    }
}
