/*
 * Binds DetalheAtividadeDTO items to check-in rows that show the activity name, description, entry
 * time and, when one is present, a comment block. The row whose item is the inherited
 * itemSelecionado is highlighted with blue text on a wisper background. All other rows get black
 * text on white. The Context stored at construction resolves these colors.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.DetalheAtividadeDTO;

import java.util.List;

public class AtividadeDiariaAdapter extends BaseRecyclerViewAdapter<DetalheAtividadeDTO> {

    /**
     * Needed by ContextCompat.getColor to resolve the color resources; it is set once, in the
     * constructor.
     */
    private Context context;

    /**
     * Because the constructor is protected, only classes in this package or subclasses can create
     * instances.
     */
    protected AtividadeDiariaAdapter(Context context, RecyclerView recyclerView, List<DetalheAtividadeDTO> itens) {
        super(recyclerView, itens);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_checkin;
    }

    @Override
    protected View getView(View view, DetalheAtividadeDTO atividadeDiaria) {
        // If the view or the item is null, all binding is skipped and the view is returned as
        // given.
        if (view != null && atividadeDiaria != null) {
            TextView txtDescricao = view.findViewById(R.id.txtCheckinDescricaoAtividade);
            View containerComentario = view.findViewById(R.id.containerCheckinComentario);
            TextView txtNome = view.findViewById(R.id.txtCheckinNomeAtividade);
            RelativeLayout containerAtividade = view.findViewById(R.id.containerAtividade);
            TextView txtComentario = view.findViewById(R.id.txtCheckinComentario);
            TextView txtData = view.findViewById(R.id.txtDataAtividade);
            // Selection is tested by reference (==), so an equal but distinct DTO is not
            // highlighted. Both branches set the text color and the background, so a reused row
            // never keeps an earlier highlight.
            if (itemSelecionado != null && itemSelecionado == atividadeDiaria) {
                txtNome.setTextColor(ContextCompat.getColor(context, R.color.blue));
                containerAtividade.setBackgroundColor(ContextCompat.getColor(context, R.color.wisper));
            }
            else {
                txtNome.setTextColor(ContextCompat.getColor(context, R.color.black));
                containerAtividade.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            txtNome.setText(atividadeDiaria.getNomeAtividade());
            txtDescricao.setText(atividadeDiaria.getDescricaoAtividade());

            if (ObjectUtils.isNotNull(atividadeDiaria.getHoraEntrada())) {
                txtData.setText(atividadeDiaria.getHoraEntrada());
            }
            else {
                // Setting null clears the time that a reused row may still show from its previous
                // item.
                txtData.setText(null);
            }

            // Only a null comment hides the container. An empty string still shows the container,
            // with empty text.
            if (atividadeDiaria.getComentario() != null) {
                containerComentario.setVisibility(View.VISIBLE);
                txtComentario.setText(atividadeDiaria.getComentario());
            }
            else {
                containerComentario.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
