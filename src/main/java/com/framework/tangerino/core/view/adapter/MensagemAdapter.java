/*
 * Binds each message into a row with its title and body, and shows the message's data string
 * twice: once as day and month, once as hour and minute.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.MensagemDTO;

import java.util.List;

public class MensagemAdapter extends BaseRecyclerViewAdapter<MensagemDTO> {

    public MensagemAdapter(RecyclerView recyclerView, List<MensagemDTO> mensagens){
        super(recyclerView, mensagens);
    }

    @Override
    protected View getView(View view, MensagemDTO mensagem) {
        // Both the row and the message must be present; otherwise the view is returned untouched.
        if (view != null && mensagem != null) {
            TextView textViewMensagem = view.findViewById(R.id.textViewMensagem);
            TextView textViewTitulo = view.findViewById(R.id.textViewTitulo);
            TextView textViewData = view.findViewById(R.id.textViewData);
            TextView textViewHora = view.findViewById(R.id.textViewHora);

            // The same string is parsed with the DATE_WITHOUT_SECOND pattern for each field, so
            // both fields come from one timestamp and differ only by output pattern.
            textViewData.setText(DateHelper.formatDateToString(
                    DateHelper.formatStringToDate(mensagem.getData(), DateHelper.DATE_WITHOUT_SECOND),
                    DateHelper.DAY_MONTH));

            textViewHora.setText(DateHelper.formatDateToString(
                    DateHelper.formatStringToDate(mensagem.getData(), DateHelper.DATE_WITHOUT_SECOND),
                    DateHelper.HOUR_MINUTE));

            textViewTitulo.setText(mensagem.getTitulo());
            textViewMensagem.setText(mensagem.getMensagem());
        }
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_perfil_mensagens;
    }
}
