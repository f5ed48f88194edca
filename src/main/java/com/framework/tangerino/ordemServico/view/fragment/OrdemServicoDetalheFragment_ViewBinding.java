/*
 * Binds the detail fragment's view fields to views found under a root layout and wires two click
 * handlers, then undoes both in unbind. The constructor looks up each required view by resource
 * id, casting text fields to TextView, and writes each result straight into the target's fields.
 * The quiz button and the location image get debouncing listeners that forward clicks to the
 * target's methods. The two clickable views are also kept in this class's own fields so unbind can
 * detach their listeners. unbind may run only once per instance; a second call throws.
 */
package com.framework.tangerino.ordemServico.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class OrdemServicoDetalheFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null means the bindings were already cleared.
	 */
	private OrdemServicoDetalheFragment target;

	/**
	 * Keeps the quiz button so unbind can remove its listener.
	 */
	private View view7f09009e;
	/**
	 * Keeps the location image, which is stored only here and not on the target.
	 */
	private View view7f09017d;

	/**
	 * Each required lookup fails if its id is absent under source; the description string names
	 * the field or method in that error.
	 */
	public OrdemServicoDetalheFragment_ViewBinding(final OrdemServicoDetalheFragment target, View source) {
		this.target = target;

		View view;
		target.textViewDescricao = Utils.findRequiredViewAsType(source, R.id.textViewDescricao, "field 'textViewDescricao'", TextView.class);
		target.textViewInstrucoes = Utils.findRequiredViewAsType(source, R.id.textViewInstrucoes, "field 'textViewInstrucoes'", TextView.class);
		target.textViewTipo = Utils.findRequiredViewAsType(source, R.id.textViewTipo, "field 'textViewTipo'", TextView.class);
		target.viewContact = Utils.findRequiredView(source, R.id.viewContact, "field 'viewContact'");
		target.viewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'viewPhone'");
		target.viewCellphone = Utils.findRequiredView(source, R.id.viewCellphone, "field 'viewCellphone'");
		target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
		target.textViewCellphone = Utils.findRequiredViewAsType(source, R.id.textViewCellphone, "field 'textViewCellphone'", TextView.class);
		target.textViewPrioridade = Utils.findRequiredViewAsType(source, R.id.textViewPrioridade, "field 'textViewPrioridade'", TextView.class);
		target.textViewDataInicio = Utils.findRequiredViewAsType(source, R.id.textViewDataInicio, "field 'textViewDataInicio'", TextView.class);
		target.textViewDataPrevista = Utils.findRequiredViewAsType(source, R.id.textViewDataPrevista, "field 'textViewDataPrevista'", TextView.class);
		target.textViewDataFim = Utils.findRequiredViewAsType(source, R.id.textViewDataFim, "field 'textViewDataFim'", TextView.class);
		target.textViewLocalInteresse = Utils.findRequiredViewAsType(source, R.id.textViewLocalInteresse, "field 'textViewLocalInteresse'", TextView.class);
		// The field name differs from its id, local_name.
		target.textViewLocalName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'textViewLocalName'", TextView.class);
		target.containerInicio = Utils.findRequiredView(source, R.id.containerInicio, "field 'containerInicio'");
		target.containerLocal = Utils.findRequiredView(source, R.id.containerLocal, "field 'containerLocal'");
		target.containerPrioridade = Utils.findRequiredView(source, R.id.containerPrioridade, "field 'containerPrioridade'");
		target.containerFim = Utils.findRequiredView(source, R.id.containerFim, "field 'containerFim'");
		target.containerPrevista = Utils.findRequiredView(source, R.id.containerPrevista, "field 'containerPrevista'");
		// The same view serves as a target field and as a click source, so it is stored twice.
		view = Utils.findRequiredView(source, R.id.buttonQuiz, "field 'buttonQuiz' and method 'onClickQuiz'");
		target.buttonQuiz = view;
		view7f09009e = view;
		// The debouncing base class filters rapid repeated clicks before doClick runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickQuiz();
			}
		});
		// Only the click method is bound here, so there is no target field for this view.
		view = Utils.findRequiredView(source, R.id.imageViewLocalizacao, "method 'onClickLocation'");
		view7f09017d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickLocation();
			}
		});
	}

	@Override
	public void unbind() {
		// this.target is cleared before the fields, so any later call reaches the exception above.
		OrdemServicoDetalheFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the fragment's references to views from this layout.
		target.textViewDescricao = null;
		target.textViewInstrucoes = null;
		target.textViewTipo = null;
		target.viewContact = null;
		target.viewPhone = null;
		target.viewCellphone = null;
		target.textViewPhone = null;
		target.textViewCellphone = null;
		target.textViewPrioridade = null;
		target.textViewDataInicio = null;
		target.textViewDataPrevista = null;
		target.textViewDataFim = null;
		target.textViewLocalInteresse = null;
		target.textViewLocalName = null;
		target.containerInicio = null;
		target.containerLocal = null;
		target.containerPrioridade = null;
		target.containerFim = null;
		target.containerPrevista = null;
		target.buttonQuiz = null;

		// The listeners capture the target, so removing them stops the views from holding it.
		view7f09009e.setOnClickListener(null);
		view7f09009e = null;
		view7f09017d.setOnClickListener(null);
		view7f09017d = null;
	}
}
