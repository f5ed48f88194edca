/*
 * Binds each activity to a row that shows its name and description. The row also has an info icon
 * that opens a DicaAtividadeDialog for that activity. The views are looked up on every bind, and
 * the click listener is replaced on every bind, so a reused row opens the dialog for the activity
 * it currently shows.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Atividade;
import com.framework.tangerino.core.view.dialog.DicaAtividadeDialog;

import java.util.List;

public class AtividadeAdapter extends BaseRecyclerViewAdapter<Atividade> {

    public AtividadeAdapter(RecyclerView recyclerView, List<Atividade> itens) {
        super(recyclerView, itens);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_atividade;
    }

    @Override
    protected View getView(final View view, final Atividade atividade) {
        // A null view skips all binding. The info listener is attached before the activity is
        // checked, so a null activity still gets a listener, and the two texts keep whatever they
        // held before.
        if (ObjectUtils.isNotNull(view)) {
            ImageView imgInfo = view.findViewById(R.id.infoAtividade);
            TextView txtDescricao = view.findViewById(R.id.txtDescricao);
            TextView txtNome = view.findViewById(R.id.txtNome);
            imgInfo.setOnClickListener(v -> {
                // The dialog is built from the row's own context, which the lambda reaches through
                // the final view parameter. The adapter therefore needs no Context field.
                DicaAtividadeDialog dialog = new DicaAtividadeDialog(view.getContext(), atividade);
                dialog.show();
            });
            if (ObjectUtils.isNotNull(atividade)) {
                // A null name or a null description is set to an empty string.
                if (ObjectUtils.isNotNull(atividade.getNome())) {
                    txtNome.setText(atividade.getNome());
                }
                else {
                    txtNome.setText("");
                }
                if (ObjectUtils.isNotNull(atividade.getDescricao())) {
                    txtDescricao.setText(atividade.getDescricao());
                }
                else {
                    txtDescricao.setText("");
                }
            }
        }
        return null;
    }
}
