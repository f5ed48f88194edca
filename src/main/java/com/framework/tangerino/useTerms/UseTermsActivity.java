/*
 * Shows the terms of use in a WebView and lets the logged-in employee accept or reject them. The
 * checkbox toggles the accept button. Accepting posts the employee id through UseTermsBusiness. A
 * successful answer then syncs the employee for the selected employer in a loading task, and an
 * alert closes the screen. Rejecting asks for confirmation before finishing.
 */
package com.framework.tangerino.useTerms;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.useTerms.business.UseTermsBusiness;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseTermsActivity extends BaseActivity {

	@Inject
	FuncionarioBusiness funcionarioBusiness;

	@BindView(R.id.wv_use_terms)
	WebView webViewUseTerms;

	@BindView(R.id.acceptBT)
	Button btnAccept;
	
	/**
	 * Created in setupUI, so acceptTerms only works after onCreate has run.
	 */
	UseTermsBusiness useTermsBusiness;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_use_terms;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupUI();
	}

	private void setupUI(){
		useTermsBusiness = new UseTermsBusiness();
		// UTF-8 is set as the default so the page's accented Portuguese text decodes correctly
		// when the page declares no charset.
		webViewUseTerms.getSettings().setDefaultTextEncodingName("utf-8");
		webViewUseTerms.loadUrl("https://terms.example/terms-of-use/terms-of-use-pt_BR.html");
	}

	@OnCheckedChanged(R.id.cbx_use_terms)
	public void changeCbxUseTerms(){
		// This flips the button's current state and does not read the checkbox. It stays in step
		// with the box only if the button starts disabled while the box starts unchecked.
		boolean isEnabled = !btnAccept.isEnabled();
		btnAccept.setEnabled(isEnabled);
		// Enabled gives white text on caribbean_green, and disabled gives tundora_alpha on alto.
		btnAccept.setTextColor(getResources().getColor((isEnabled ? R.color.white : R.color.tundora_alpha)));
		btnAccept.setBackgroundColor(isEnabled ? getResources().getColor(R.color.caribbean_green) : getResources().getColor(R.color.alto));
	}

	/**
	 * The employee id is sent as a string, and the callback runs back on the main thread through
	 * the AsyncTask in UseTermsBusiness.
	 */
	@OnClick(R.id.acceptBT)
	public void acceptTerms(){
		/* Recupera o funcionario */
		Funcionario funcionario = findLoggedFuncionario();
		/* Chama o serviço para aceitar os termos */
		useTermsBusiness.acceptUseTerms(funcionario.getId().toString(), new Callback<Boolean>() {
			@Override
			public void onResponse(final Call<Boolean> call, Response<Boolean> response) {
				if(response.isSuccessful()){
					// The sync runs in run() inside the loading task, and the success alert is
					// shown from onFinally. Dismissing that alert finishes the activity.
					executeTask( new LoadingTaskExecutor(){
						@Override
						public void run() {
							super.run();
							/* Sincroniza o funcionário */
							funcionarioBusiness.syncFuncionarioByEmpregador(
									findSelectedEmpregador().getCodigoEmpregador(),
									findLoggedFuncionario().getId());
						}
						@Override
						public void onFinally() {
							super.onFinally();
							Utils.showAlert(
									UseTermsActivity.this,
									getResources().getString(R.string.use_terms_accept_success),
									(dialog, which) -> UseTermsActivity.this.finish()
							);
						}
					}, false);
				}
				else{
					// A non-2xx answer only shows an error and keeps the screen open, so the user
					// can try again.
					Utils.showAlert(UseTermsActivity.this, getResources().getString(R.string.use_terms_accept_error), null);
				}

			}

			// A transport failure, or an exception thrown inside onResponse, shows the
			// internal-error alert and closes the screen.
			@Override
			public void onFailure(Call<Boolean> call, Throwable t) {
				Utils.showAlert(UseTermsActivity.this, 
						getResources().getString(R.string.use_terms_accept_internal_error),
						(dialog, which) -> UseTermsActivity.this.finish()
				);
			}
		});
		
	}

	/**
	 * Rejecting asks for confirmation first. "Yes" finishes the activity and "No" just dismisses
	 * the dialog.
	 */
	@OnClick(R.id.rejectBT)
	public void rejectTerms(){
		CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
		builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
		builder.setTextGravity(Gravity.CENTER);
		builder.setTitle(getResources().getString(R.string.use_terms));
		builder.setMessage(getResources().getString(R.string.use_terms_info));
		builder.setContentImageDrawable(R.drawable.ic_screen_lock);

		builder.addButton(getResources().getString(R.string.general_sim), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
				(dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });

		builder.addButton(getResources().getString(R.string.general_nao), -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
				(dialog, which) -> dialog.dismiss());
		builder.show();
	}
}
