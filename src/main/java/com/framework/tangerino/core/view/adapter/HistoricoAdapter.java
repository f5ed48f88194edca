/*
 * Binds each history day to a row. The row shows the date as day and month, the points unless
 * isFerias is true, the activity count unless it is "0", and the getMarcacoes text. For a day
 * whose date text does not contain today's date, an odd number of recorded times turns that text
 * red and shows an alert icon. Tapping the icon offers to open LancamentosActivity. A
 * ParseException from the date is printed, and the row is returned with only the steps before it
 * applied.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.HistoricoDTO;
import com.framework.tangerino.core.view.activity.lancamentos.LancamentosActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoricoAdapter extends BaseRecyclerViewAdapter<HistoricoDTO> {

    protected HistoricoAdapter(RecyclerView recyclerView, List<HistoricoDTO> itens) {
        super(recyclerView, itens);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_perfil_historico;
    }

    /**
     * Returns true as soon as any digit from 0 to 9 appears anywhere in s; for example, "08:00"
     * gives true and "-" gives false. The pattern is compiled on every call, and a null s throws.
     */
    public boolean stringContainsNumber(String s) {
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(s);
        return m.find();
    }

    @Override
    protected View getView(View view, HistoricoDTO historico) {
        try {
            final ImageView imageAlerta = view.findViewById(R.id.btnAlertList);
            final TextView lblQtdeAtividades = view.findViewById(R.id.txtAtividades);
            final TextView lblQtdeAtingido = view.findViewById(R.id.txtRegistros);
            final TextView lblHorarios = view.findViewById(R.id.txtMarcacoes);
            final View viewAtividade = view.findViewById(R.id.viewAtividade);
            final TextView lblDiaSemana = view.findViewById(R.id.txtDia);
            final View containerRegistros = view.findViewById(R.id.containerRegistros);
            if (historico.getData() != null) {
                // The text is parsed as day/month/year in the pt-BR locale. parse reads only as
                // far as the pattern needs, so trailing text is ignored. Text that cannot be
                // parsed throws ParseException, which skips the rest of this method.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                Date date = sdf.parse(historico.getData().toUpperCase());
                lblDiaSemana.setText(DateHelper.formatDateToString(date, DateHelper.DAY_MONTH));
            }
            if (historico.isFerias()) {
                containerRegistros.setVisibility(View.GONE);
            }
            else {
                containerRegistros.setVisibility(View.VISIBLE);
                lblQtdeAtingido.setText(historico.getPontos());
            }
            // The count is compared as text, so only the exact string "0" hides it. INVISIBLE
            // still keeps the view's space in the layout.
            if (historico.getAtividades().equals("0")) {
                viewAtividade.setVisibility(View.INVISIBLE);
            }
            else {
                lblQtdeAtividades.setText(historico.getAtividades());
                viewAtividade.setVisibility(View.VISIBLE);
            }
            lblHorarios.setText(historico.getMarcacoes());

            // Only the date part of this calendar is used. hoje is today's date as dd/MM/yyyy, and
            // it is matched against the row's date text.
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            String hoje = DateHelper.formatDateToString(calendar.getTime(), "dd/MM/yyyy");

            // Semicolons and the word "às" become separators, and spaces are removed. For example,
            // "08:00 às 12:00; 13:00" becomes "08:00#12:00#13:00", which splits into 3 entries.
            String marcacoes = historico.getMarcacoes().replaceAll(";", "#").replaceAll("às", "#").replaceAll(" ", "");
            String[] registros = marcacoes.split("#");
            // A null date, or a date text that does not contain today's date, gets the check
            // below. Today's row is never flagged and always gets the tundora color.
            if (historico.getData() == null || !historico.getData().contains(hoje)) {
                if (stringContainsNumber(historico.getMarcacoes())) {
                    // An odd count means one entry has no pair. The 3 entries above give red text
                    // and a visible alert, while 4 entries would give tundora text and no alert.
                    if (registros.length % 2 == 1) {
                        lblHorarios.setTextColor(getContext().getResources().getColor(R.color.red));
                        imageAlerta.setVisibility(View.VISIBLE);
                    }
                    else {
                        lblHorarios.setTextColor(getContext().getResources().getColor(R.color.tundora));
                        imageAlerta.setVisibility(View.GONE);
                    }
                }
                else {
                    // Text with no digit holds no times, so only the alert is hidden, and the text
                    // color is left as an earlier bind set it.
                    imageAlerta.setVisibility(View.GONE);
                }
            }
            else {
                lblHorarios.setTextColor(getContext().getResources().getColor(R.color.tundora));
                imageAlerta.setVisibility(View.GONE);
            }
            // The listener is set on every bind, whether or not the alert is visible. Of the two
            // handlers passed to showAlert, the first opens LancamentosActivity through
            // getContext() and the second dismisses the dialog.
            imageAlerta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.showAlert(
                                getContext(),
                                getContext().getString(R.string.historico_alerta_solicitar_ajuste),
                                (dialog, which) -> {
                                    Intent intent = new Intent(getContext(), LancamentosActivity.class);
                                    getContext().startActivity(intent);
                                },
                                (dialog, which) -> dialog.dismiss());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (ParseException e) {
            // Only ParseException is caught here, and only sdf.parse throws it. For such a row,
            // none of the steps after the parse run.
            e.printStackTrace();
        }

        return view;
    }

}
