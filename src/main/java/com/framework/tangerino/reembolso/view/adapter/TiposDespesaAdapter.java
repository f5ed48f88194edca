/*
 * Binds each TipoReembolso to a row_tipo_despesas row, showing its tipoDespesa text in the name
 * field.
 */
package com.framework.tangerino.reembolso.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;

import java.util.List;

public class TiposDespesaAdapter extends BaseRecyclerViewAdapter<TipoReembolso> {

	public TiposDespesaAdapter(RecyclerView recyclerView, List<TipoReembolso> itens) {
		super(recyclerView, itens);
	}

	@Override
	protected View getView(View convertView, TipoReembolso object) {

		if (convertView != null) {

			TextView nome = convertView
					.findViewById(R.id.textViewNome);

			// A null item or a null type name leaves the field's current text in place.
			if (object != null && object.getTipoDespesa() != null) {
				nome.setText(object.getTipoDespesa());
			}
		}

		return null;
	}


	@Override
	protected int getLayoutResource() {
		// The layout must contain textViewNome, which getView looks up.
		return R.layout.row_tipo_despesas;
	}
}
