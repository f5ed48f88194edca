/*
 * Fills one expense-history row (row_despesa) for each DespesaDTO by wrapping it in a Reembolso
 * and reading name, value and status from that wrapper. The name and the value go into text
 * fields, with the value formatted as currency. The status decides whether the status block or the
 * detail arrow is shown.
 */
package com.framework.tangerino.reembolso.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.model.wsclient.dto.DespesaDTO;
import com.framework.tangerino.reembolso.utils.StatusDespesaEnum;

import java.util.List;

public class DespesaHistoricoAdapter extends BaseRecyclerViewAdapter<DespesaDTO> {

	public DespesaHistoricoAdapter(RecyclerView recyclerView, List<DespesaDTO> itens) {
		super(recyclerView, itens);
	}

	@Override
	protected View getView(View convertView, DespesaDTO object) {

		if (convertView != null) {

			TextView status = convertView
					.findViewById(R.id.textViewStatus);

			TextView valor = convertView
					.findViewById(R.id.textViewValor);

			TextView nome = convertView
					.findViewById(R.id.textViewNome);

			ImageView imgStatus = convertView
					.findViewById(R.id.imgStatus);

			ImageView imgArrowRefunDetail = convertView.findViewById(R.id.refund_detail);

			RelativeLayout saldoLayout = convertView
					.findViewById(R.id.saldo_layout);

			// The wrapper is built before the null check, so every field below is read from the
			// Reembolso and not from the DTO.
			Reembolso reembolso = new Reembolso(object);

			// A missing name empties the field. A null value already threw in the Reembolso
			// constructor above.
			if (object != null) {
				if (reembolso.getNome() != null) {
					nome.setText(reembolso.getNome());
				} else {
					nome.setText("");
				}
				// A null value leaves the text as the layout or an earlier bind set it.
				if (reembolso.getValor() != null) {
					valor.setText(Utils.formatCurrency(reembolso.getValor()));
				}
				if (reembolso.getStatusDespesa() != null) {
					// An open expense has no final outcome to show, so the status block is hidden
					// and the arrow to the refund detail is shown instead.
					if (reembolso.getStatusDespesa().equals(StatusDespesaEnum.EM_ABERTO)) {
						convertView.findViewById(R.id.contentStatus).setVisibility(View.GONE);
						imgArrowRefunDetail.setVisibility(View.VISIBLE);
					} else {
						convertView.findViewById(R.id.contentStatus).setVisibility(View.VISIBLE);
						imgArrowRefunDetail.setVisibility(View.GONE);
						// Only approved and cancelled set a label and icon; any other closed
						// status shows the block with whatever text and image it already had.
						if (reembolso.getStatusDespesa().equals(StatusDespesaEnum.APROVADO)) {
							status.setText(R.string.quitado);
							imgStatus.setImageResource(R.drawable.ic_action_done);
						} else if (reembolso.getStatusDespesa().equals(StatusDespesaEnum.CANCELADO)) {
							status.setText(R.string.cancelado);
							imgStatus.setImageResource(R.drawable.ic_action_close_vermelho);
							imgArrowRefunDetail.setVisibility(View.GONE);
						}
					}
				} else {
					// With no status the block is hidden, but the arrow keeps its current
					// visibility.
					convertView.findViewById(R.id.contentStatus).setVisibility(View.GONE);
				}
			}
		}
		return null;
	}

	@Override
	protected int getLayoutResource() {
		// The row views looked up in getView must exist in this layout.
		return R.layout.row_despesa;
	}
}
