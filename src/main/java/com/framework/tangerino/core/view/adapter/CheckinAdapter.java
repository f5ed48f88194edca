/*
 * Binds check-ins to rows that show the activity name and description, the entry time, and either
 * the check-in's comment or a blue prompt to add one. The Context passed last to the constructor
 * resolves the prompt color. The comment view's original text colors are stored as a tag on the
 * view itself. This lets a reused row switch back from the blue prompt to the normal colors.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Checkin;

import java.util.List;

public class CheckinAdapter extends BaseRecyclerViewAdapter<Checkin> {

    private Context context;

    public CheckinAdapter(RecyclerView recyclerView, List<Checkin> itens, Context context) {
        super(recyclerView, itens);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_checkin;
    }

    @Override
    protected View getView(View viewCheckin, Checkin checkin) {
        // If the view or the check-in is null, binding is skipped and the view is returned as
        // given.
        if (viewCheckin != null && checkin != null) {
            TextView txtDescricao = viewCheckin.findViewById(R.id.txtCheckinDescricaoAtividade);
            View containerComentario = viewCheckin.findViewById(R.id.containerCheckinComentario);
            TextView txtNome = viewCheckin.findViewById(R.id.txtCheckinNomeAtividade);
            TextView txtComentario = viewCheckin.findViewById(R.id.txtCheckinComentario);
            TextView txtData = viewCheckin.findViewById(R.id.txtDataAtividade);
            // The comment container is made visible when the check-in has an activity
            // and hidden otherwise.
            if (checkin.getAtividade() != null) {
                containerComentario.setVisibility(View.VISIBLE);
                if (checkin.getAtividade().getNome() != null) {
                    txtNome.setText(checkin.getAtividade().getNome());
                } else {
                    txtNome.setText("");
                }
                if (checkin.getAtividade().getDescricao() != null) {
                    txtDescricao.setText(checkin.getAtividade().getDescricao());
                } else {
                    txtDescricao.setText("");
                }
            } else {
                containerComentario.setVisibility(View.GONE);
                txtNome.setText("");
                txtDescricao.setText("");
            }

            // The entry time is formatted with the DateHelper.HOUR_MINUTE pattern.
            txtData.setText(DateHelper.formatDateToString(checkin.getDataEntrada(), DateHelper.HOUR_MINUTE));
            // The tag, keyed by the view's own id, holds the text colors captured on this view's
            // first bind, before any blue is applied. That keeps the layout's original colors
            // available across reuse.
            if (txtComentario.getTag(R.id.txtCheckinComentario) == null) {
                txtComentario.setTag(R.id.txtCheckinComentario, txtComentario.getTextColors());
            }
            // A comment accepted by isNotEmptyOrNull restores the cached colors, undoing any blue
            // set by an earlier bind of this view. Any other comment value shows the prompt
            // instead.
            if (ObjectUtils.isNotEmptyOrNull(checkin.getComentario())) {
                txtComentario.setTextColor((ColorStateList) txtComentario.getTag(R.id.txtCheckinComentario));
                txtComentario.setText(checkin.getComentario());
            }
            else {
                // The prompt text comes from a string resource, so the blue color marks the
                // placeholder rather than real user text.
                txtComentario.setTextColor(ContextCompat.getColor(context, R.color.blue));
                txtComentario.setText(R.string.activity_main_adicionar_comentario);
            }
        }
        return viewCheckin;
    }
}
