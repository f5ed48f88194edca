/*
 * Binds invalid punch records into rows with a date, a title and a message.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.InvalidPunchDTO;

import java.util.List;

public class PontosInvalidosAdapter extends BaseRecyclerViewAdapter<InvalidPunchDTO> {

    public PontosInvalidosAdapter(RecyclerView recyclerView, List<InvalidPunchDTO> punches) {
        super(recyclerView, punches);
    }

    @Override
    protected View getView(View view, InvalidPunchDTO punch) {
        TextView textInvDate = view.findViewById(R.id.text_inv_data);
        TextView textInvTitle = view.findViewById(R.id.text_inv_title);
        TextView textInvMsg = view.findViewById(R.id.text_inv_mensagem);

        // TITLE
        try {
            // Title and message share one try, so if reading the title fails, the message is left
            // as it was.
            textInvTitle.setText(punch.getTitle());
            textInvMsg.setText(punch.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // DATE
        try {
            // On failure, such as a null record, the date is cleared and hidden. Otherwise it is
            // shown, which undoes any hide from an earlier bind of this row.
            textInvDate.setText(punch.getDate());
            textInvDate.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
            textInvDate.setText("");
            textInvDate.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_pontos_invalidos;
    }
}
