/*
 * Connects MainActivity to the views of its layout: it looks up each required view by resource id,
 * stores it in an activity field, and attaches click listeners that call the activity's handler
 * methods. The constructor runs every lookup in a fixed order, and any view that is missing or of
 * the wrong type throws at that point. The binding keeps its own reference to each clickable view
 * so that unbind can later clear every activity field, remove every listener and drop those
 * references. Handlers run through ButterKnife's debouncing listener, so a fast repeated tap
 * usually triggers a handler once.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.custom.HoraInEtinere;

/**
 * Holds the bound activity until unbind, plus one View reference per click binding; after unbind,
 * every one of these fields is null.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind uses it as the flag that stops a second
   * call.
   */
  private MainActivity target;

  /**
   * The click-bound views are kept here, not just read back from the activity, because several of
   * them (sync, audio, location, the activity actions and cancel) have no activity field at all.
   */
  private View viewContainerHistoricoCheckin;

  private View viewBtnCheckin;

  private View viewBtnPonto;

  private View viewBankHoras;

  private View viewBtnMsgContainer;

  private View viewSyncBtn;

  private View viewBtnAudio;

  private View viewBtnLocation;

  private View viewBtnAcoesAtividade;

  private View viewAcaoAtividadeConcluir;

  private View viewAcaoAtividadeAdicionarComentario;

  private View viewAcaoAtividadeAdicionarAnexo;

  private View viewAcaoAtividadeCancelar;

  /**
   * Uses the window's decor view as the search root, so the views are found anywhere in the
   * activity's whole view tree; the layout must already be set before this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; target is final because each anonymous listener below
   * captures it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception whose message includes the quoted description
    // if the id is absent or the view is not a Toolbar, so a layout change shows up at binding
    // time rather than later as a null pointer.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.syncBtnContainer = Utils.findRequiredViewAsType(source, R.id.syncBtnContainer, "field 'syncBtnContainer'", LinearLayout.class);
    target.apiStatus = Utils.findRequiredViewAsType(source, R.id.apiStatus, "field 'apiStatus'", ImageView.class);
    // Fields bound with findRequiredView stay typed as plain View; the activity can only call View
    // methods on them without casting.
    target.containerDetalheAtividade = Utils.findRequiredView(source, R.id.containerDetalheAtividade, "field 'containerDetalheAtividade'");
    // One lookup serves two purposes: the same view is stored on the activity and kept locally for
    // unbind, and the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.containerHistoricoCheckin, "field 'containerHistoricoCheckin' and method 'onClickContainerHistoricoCheckin'");
    target.containerHistoricoCheckin = view;
    viewContainerHistoricoCheckin = view;
    // DebouncingOnClickListener forwards to doClick and ignores further clicks on any debounced
    // view until it re-enables itself on a later main-thread pass, which stops a double tap from
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContainerHistoricoCheckin();
      }
    });
    target.layoutAtividade = Utils.findRequiredViewAsType(source, R.id.layoutAtividade, "field 'layoutAtividade'", RelativeLayout.class);
    target.containerAtividadeAberta = Utils.findRequiredView(source, R.id.containerAtividadeAberta, "field 'containerAtividadeAberta'");
    target.containerAcoesAtividade = Utils.findRequiredView(source, R.id.containerAcoesAtividade, "field 'containerAcoesAtividade'");
    target.containerPontoFechado = Utils.findRequiredView(source, R.id.containerPontoFechado, "field 'containerPontoFechado'");
    target.containerPontoAberto = Utils.findRequiredView(source, R.id.containerPontoAberto, "field 'containerPontoAberto'");
    target.contentOffline = Utils.findRequiredView(source, R.id.contentOffline, "field 'contentOffline'");
    target.contentBadInternet = Utils.findRequiredView(source, R.id.contentBadInternet, "field 'contentBadInternet'");
    view = Utils.findRequiredView(source, R.id.btnCheckin, "field 'btnCheckin' and method 'onClickBotaoAtividade'");
    target.btnCheckin = view;
    viewBtnCheckin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler and a few others receive the clicked view, while the rest take no
        // arguments; the signatures must match the activity's methods exactly.
        target.onClickBotaoAtividade(clicked);
      }
    });
    target.labelBtnPontoAberto = Utils.findRequiredViewAsType(source, R.id.labelBtnPontoAberto, "field 'labelBtnPontoAberto'", TextView.class);
    target.txtHoraPontoAberto = Utils.findRequiredViewAsType(source, R.id.txtHoraPontoAberto, "field 'txtHoraPontoAberto'", TextView.class);
    target.txtNomeAtividade = Utils.findRequiredViewAsType(source, R.id.txtNomeAtividade, "field 'txtNomeAtividade'", TextView.class);
    target.txtDataAtividade = Utils.findRequiredViewAsType(source, R.id.txtDataAtividade, "field 'txtDataAtividade'", TextView.class);
    target.txtLocalizacao = Utils.findRequiredViewAsType(source, R.id.txtLocalizacao, "field 'txtLocalizacao'", TextView.class);
    target.labelBtnPonto = Utils.findRequiredViewAsType(source, R.id.labelBtnPonto, "field 'labelBtnPonto'", TextView.class);
    target.contentMensagem = Utils.findRequiredView(source, R.id.contentMensagem, "field 'contentMensagem'");
    // The field name and the id differ here: txtMensagem is filled from R.id.textViewTitulo, so
    // renaming that id in the layout affects this field.
    target.txtMensagem = Utils.findRequiredViewAsType(source, R.id.textViewTitulo, "field 'txtMensagem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPonto, "field 'btnPonto' and method 'onClickBotaoPonto'");
    // Only the activity field is cast to ImageView; the listener goes on the uncast view, and
    // castView throws with the field description if the view is some other type.
    target.btnPonto = Utils.castView(view, R.id.btnPonto, "field 'btnPonto'", ImageView.class);
    viewBtnPonto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBotaoPonto(clicked);
      }
    });
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.recyclerViewHistoricoCheckin = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistoricoCheckin, "field 'recyclerViewHistoricoCheckin'", RecyclerView.class);
    target.recyclerViewAtividade = Utils.findRequiredViewAsType(source, R.id.recyclerViewAtividade, "field 'recyclerViewAtividade'", RecyclerView.class);
    target.chronometerHorasTrabalhadasPontoAberto = Utils.findRequiredViewAsType(source, R.id.chronometerHorasTrabalhadasPontoAberto, "field 'chronometerHorasTrabalhadasPontoAberto'", Chronometer.class);
    target.textVerMas = Utils.findRequiredViewAsType(source, R.id.text_ver_mas, "field 'textVerMas'", TextView.class);
    // The id bank_horas maps to the field bankHoursView and the handler onclickVermqis; the names
    // do not line up, so look up by id when tracing this view.
    view = Utils.findRequiredView(source, R.id.bank_horas, "field 'bankHoursView' and method 'onclickVermqis'");
    target.bankHoursView = view;
    viewBankHoras = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclickVermqis();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg_container, "field 'btnContainerMsg' and method 'onClickBtnNewMsg'");
    target.btnContainerMsg = Utils.castView(view, R.id.btn_msg_container, "field 'btnContainerMsg'", LinearLayout.class);
    viewBtnMsgContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnNewMsg();
      }
    });
    target.countNewMsg = Utils.findRequiredViewAsType(source, R.id.count_new_msg, "field 'countNewMsg'", TextView.class);
    target.horaInEtinereController = Utils.findRequiredViewAsType(source, R.id.hora_in_etinere, "field 'horaInEtinereController'", HoraInEtinere.class);
    // For views bound only for clicks, nothing is written to the activity; the binding's own field
    // is the only handle used to remove the listener.
    view = Utils.findRequiredView(source, R.id.syncBtn, "method 'onClickSyncMessages'");
    viewSyncBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSyncMessages();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudio, "method 'onClickAudio'");
    viewBtnAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLocation, "method 'onClickBotaoLocation'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBotaoLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAcoesAtividade, "method 'onClickBotaoAcoesAtividade'");
    viewBtnAcoesAtividade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBotaoAcoesAtividade(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.acaoAtividadeConcluir, "method 'onClickAcaoAtividadeConcluir'");
    viewAcaoAtividadeConcluir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAcaoAtividadeConcluir(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.acaoAtividadeAdicionarComentario, "method 'onClickAcaoAtividadeAdicionarComentario'");
    viewAcaoAtividadeAdicionarComentario = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAcaoAtividadeAdicionarComentario(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.acaoAtividadeAdicionarAnexo, "method 'onClickAcaoAtividadeAdicionarAnexo'");
    viewAcaoAtividadeAdicionarAnexo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAcaoAtividadeAdicionarAnexo();
      }
    });
    // The cancel action calls escondeAcoesAtividade, the same kind of handler as the other action
    // buttons, but without an argument.
    view = Utils.findRequiredView(source, R.id.acaoAtividadeCancelar, "method 'escondeAcoesAtividade'");
    viewAcaoAtividadeCancelar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.escondeAcoesAtividade();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable before the field is cleared, so the field resets
    // below still reach the activity.
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, for example calling unbind twice after
    // one bind fails on the second call with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so later code that checks this field sees
    // it as unbound.
    this.target = null;

    // Each field set in the constructor is reset here; a field added to the constructor without a
    // matching reset would keep its view alive after unbind.
    target.toolbar = null;
    target.syncBtnContainer = null;
    target.apiStatus = null;
    target.containerDetalheAtividade = null;
    target.containerHistoricoCheckin = null;
    target.layoutAtividade = null;
    target.containerAtividadeAberta = null;
    target.containerAcoesAtividade = null;
    target.containerPontoFechado = null;
    target.containerPontoAberto = null;
    target.contentOffline = null;
    target.contentBadInternet = null;
    target.btnCheckin = null;
    target.labelBtnPontoAberto = null;
    target.txtHoraPontoAberto = null;
    target.txtNomeAtividade = null;
    target.txtDataAtividade = null;
    target.txtLocalizacao = null;
    target.labelBtnPonto = null;
    target.contentMensagem = null;
    target.txtMensagem = null;
    target.btnPonto = null;
    target.drawer = null;
    target.recyclerViewHistoricoCheckin = null;
    target.recyclerViewAtividade = null;
    target.chronometerHorasTrabalhadasPontoAberto = null;
    target.textVerMas = null;
    target.bankHoursView = null;
    target.btnContainerMsg = null;
    target.countNewMsg = null;
    target.horaInEtinereController = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable; the field is then nulled so the binding holds no views.
    viewContainerHistoricoCheckin.setOnClickListener(null);
    viewContainerHistoricoCheckin = null;
    viewBtnCheckin.setOnClickListener(null);
    viewBtnCheckin = null;
    viewBtnPonto.setOnClickListener(null);
    viewBtnPonto = null;
    viewBankHoras.setOnClickListener(null);
    viewBankHoras = null;
    viewBtnMsgContainer.setOnClickListener(null);
    viewBtnMsgContainer = null;
    viewSyncBtn.setOnClickListener(null);
    viewSyncBtn = null;
    viewBtnAudio.setOnClickListener(null);
    viewBtnAudio = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnAcoesAtividade.setOnClickListener(null);
    viewBtnAcoesAtividade = null;
    viewAcaoAtividadeConcluir.setOnClickListener(null);
    viewAcaoAtividadeConcluir = null;
    viewAcaoAtividadeAdicionarComentario.setOnClickListener(null);
    viewAcaoAtividadeAdicionarComentario = null;
    viewAcaoAtividadeAdicionarAnexo.setOnClickListener(null);
    viewAcaoAtividadeAdicionarAnexo = null;
    viewAcaoAtividadeCancelar.setOnClickListener(null);
    viewAcaoAtividadeCancelar = null;
  }
}
