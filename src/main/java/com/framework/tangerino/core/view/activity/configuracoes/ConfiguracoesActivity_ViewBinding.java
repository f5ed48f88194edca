/*
 * Binds the settings screen's views to fields of the activity and routes taps on seven containers
 * to the activity's handler methods. The constructor looks up each view by id under the source
 * view and fails if one is missing. It keeps the clickable containers in this object so that
 * unbind can detach their listeners later. Each listener is ButterKnife's debouncing listener,
 * which ignores rapid repeat taps. unbind clears the activity's fields and these listeners, and it
 * may run only once: a second call throws.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;
import com.framework.tangerino.core.view.custom.CustomTextViewRegular;

public class ConfiguracoesActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private ConfiguracoesActivity target;

  /**
   * The container views are held only so that unbind can remove their click listeners. The
   * activity has no fields for them.
   */
  private View containerSelectedLanguage;

  private View containerEmpregadorAdicionar;

  private View containerUpdate;

  private View containerSync;

  private View containerSobre;

  private View containerFaq;

  private View containerIpConfiguration;

  @UiThread
  public ConfiguracoesActivity_ViewBinding(ConfiguracoesActivity target) {
    // The window's decor view is the search root, so every bound id may sit anywhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracoesActivity_ViewBinding(final ConfiguracoesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.recyclerViewEmpregador = Utils.findRequiredViewAsType(source, R.id.recyclerViewEmpregador, "field 'recyclerViewEmpregador'", RecyclerView.class);
    target.switchLembretes = Utils.findRequiredViewAsType(source, R.id.switchLembretes, "field 'switchLembretes'", Switch.class);
    target.switchQuiosque = Utils.findRequiredViewAsType(source, R.id.switchQuiosque, "field 'switchQuiosque'", Switch.class);
    target.viewDispositivo = Utils.findRequiredView(source, R.id.viewDispositivo, "field 'viewDispositivo'");
    target.viewQrCode = Utils.findRequiredView(source, R.id.viewQrCode, "field 'viewQrCode'");
    target.switchQrCode = Utils.findRequiredViewAsType(source, R.id.switchQrCode, "field 'switchQrCode'", Switch.class);
    target.selectedLanguage = Utils.findRequiredViewAsType(source, R.id.selected_language, "field 'selectedLanguage'", TextView.class);
    target.flagLanguage = Utils.findRequiredViewAsType(source, R.id.flag_language, "field 'flagLanguage'", ImageView.class);
    target.kioskLabel = Utils.findRequiredViewAsType(source, R.id.kiosk_label, "field 'kioskLabel'", CustomTextViewRegular.class);
    target.containerDeveloper = Utils.findRequiredView(source, R.id.container_developer, "field 'containerDeveloper'");
    // The description names the handler method rather than a field, because this view is bound
    // only for clicks.
    view = Utils.findRequiredView(source, R.id.container_selected_language, "method 'onLanguageClicked'");
    containerSelectedLanguage = view;
    // The listener calls the final target parameter, not the target field. Nulling the field alone
    // would not stop it, so unbind must also detach the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerEmpregadorAdicionar, "method 'onClickAdicionarEmpregador'");
    containerEmpregadorAdicionar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAdicionarEmpregador();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerUpdate, "method 'onClickUpdateApp'");
    containerUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpdateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerSync, "method 'onClickSync'");
    containerSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerSobre, "method 'onClickSobre'");
    containerSobre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSobre();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerFaq, "method 'onClickFaq'");
    containerFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_ip_configuration, "method 'onClickIpConfiguration'");
    containerIpConfiguration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIpConfiguration();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the lines below can still
    // clear the activity's fields.
    ConfiguracoesActivity target = this.target;
    // On a second call the field is already null, so the call fails here and clears nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the activity stops holding references to views from its torn-down
    // layout.
    target.recyclerViewEmpregador = null;
    target.switchLembretes = null;
    target.switchQuiosque = null;
    target.viewDispositivo = null;
    target.viewQrCode = null;
    target.switchQrCode = null;
    target.selectedLanguage = null;
    target.flagLanguage = null;
    target.kioskLabel = null;
    target.containerDeveloper = null;

    // Removing each listener drops its reference to the activity. The container reference is then
    // cleared as well.
    containerSelectedLanguage.setOnClickListener(null);
    containerSelectedLanguage = null;
    containerEmpregadorAdicionar.setOnClickListener(null);
    containerEmpregadorAdicionar = null;
    containerUpdate.setOnClickListener(null);
    containerUpdate = null;
    containerSync.setOnClickListener(null);
    containerSync = null;
    containerSobre.setOnClickListener(null);
    containerSobre = null;
    containerFaq.setOnClickListener(null);
    containerFaq = null;
    containerIpConfiguration.setOnClickListener(null);
    containerIpConfiguration = null;
  }
}
