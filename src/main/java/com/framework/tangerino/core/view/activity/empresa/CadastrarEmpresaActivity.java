/*
 * Collects a new company's signup data over a three-page ViewPager wizard, then creates the
 * company. Each page's fragment calls back through one listener method: the first sends the
 * responsible person's name, the second the company name, employee count and phone, and the third
 * the login and password. The first two callbacks store their values, raise the wizard progress,
 * move to the next page and pass the answer to the adapter for display. The third callback calls
 * cadastrar, which builds a CadastroContaDTO, creates the company through EmpregadorBusiness and
 * syncs its employees. It then opens CadastroSucessoActivity on success, or alerts and logs on
 * error.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.util.FirebaseAnalyticsController;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.wsclient.dto.CadastroContaDTO;
import com.framework.tangerino.core.view.adapter.CadastrarEmpresaAdapter;
import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaContatoFragment;
import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaNomeFragment;
import com.framework.tangerino.core.view.fragment.empresa.CadastroEmpresaResponsavelFragment;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.gson.JsonObject;

public class CadastrarEmpresaActivity extends BaseActivity implements
		CadastroEmpresaResponsavelFragment.OnFragmentInteractionListener,
		CadastroEmpresaNomeFragment.OnFragmentInteractionListener,
		CadastroEmpresaContatoFragment.OnFragmentInteractionListener {

	@BindView(R.id.toolbar)
	protected Toolbar toolbar;
	@BindView(R.id.pager)
	protected ViewPager pager;

	@Inject
	private FuncionarioBusiness funcionarioBusiness;
	@Inject
	private EmpregadorBusiness empregadorBusiness;

	/**
	 * Pager adapter that receives the wizard progress and the entered names so later pages can
	 * show them; setupPager creates it in onCreate, before any listener or callback can use it.
	 */
	private CadastrarEmpresaAdapter adappter;

	// INICIO DADOS CADASTRAIS

	private String numeroFuncionarios = "";
	/**
	 * Answers gathered across the pages start empty, so cadastrar can call isEmpty on
	 * nomeResponsavel without a null check.
	 */
	private String nomeResponsavel = "";
	private String nomeEmpresa = "";
	private String telefone = "";
	private String email = "";
	private String senha = "";
	/**
	 * DTO from the last signup attempt, kept for the analytics call in onSuccess.
	 */
	private CadastroContaDTO cadastroTrial;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_cadastrar_empresa;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The toolbar must be installed as the action bar before getSupportActionBar is checked
		// below.
		setSupportActionBar(toolbar);
		setupPager();

		if (getSupportActionBar() != null) {
			setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {

				// Pushes the stored answers again whenever a page is shown, so page 1 shows the
				// responsible's name and page 2 the company name even after swiping back and
				// forth.
				switch (position) {
					case 1:
						adappter.setName(nomeResponsavel);
						break;
					case 2:
						adappter.setEmpresa(nomeEmpresa);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up on the first page leaves the wizard; on a later page it steps back one page, e.g.
			// page 2 goes to 1. super still runs and supplies the return value.
			if (pager.getCurrentItem() == 0) {
				finish();
			} else {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResponsableSubmitted(String responsavel) {
		nomeResponsavel = responsavel;
		// Progress is one ahead of the zero-based page index: submitting page 0 sets progress 2
		// and moves to page 1, and the next callback sets 3 and moves to page 2.
		adappter.setWizardProgress(2);
		pager.setCurrentItem(1);
		adappter.setName(responsavel);
	}

	@Override
	public void onNameSubmitted(String empresa, String funcionarios, String telefone) {
		nomeEmpresa = empresa;
		numeroFuncionarios = funcionarios;
		this.telefone = telefone;

		adappter.setWizardProgress(3);
		pager.setCurrentItem(2);
		adappter.setEmpresa(empresa);
	}

	/**
	 * Final page: it stores the credentials and starts the signup without changing the page.
	 */
	@Override
	public void onContactSubmitted(String login, String senha) {
		email = login;
		this.senha = senha;

		cadastrar();
	}

	//    INICIO FUNCOES
	private void setupPager() {
		adappter = new CadastrarEmpresaAdapter(getSupportFragmentManager());
		pager.setAdapter(adappter);
	}

	public void cadastrar() {

		executeTask(new LoadingTaskExecutor() {

			private Empregador empregador;

			@Override
			public void run() {
				// Shows the loading message; both onSuccess and onError dismiss it.
				showLoading(getString(R.string.general_carregando_aguarde));
				CadastroContaDTO cadastro = new CadastroContaDTO();
				// The responsible's name is optional in the DTO and stays unset when that answer
				// is empty.
				if (!nomeResponsavel.isEmpty()) {
					cadastro.setNomeResponsavel(nomeResponsavel);
				}
				cadastro.setNome(nomeEmpresa);
				cadastro.setEmail(email);
				cadastro.setSenha(senha);
				cadastro.setTelefone(telefone);
				cadastro.setNumeroFuncionarios(numeroFuncionarios);
				// The company is created first and the returned Empregador is then used to sync
				// its employees.
				empregador = empregadorBusiness.createNewCompany(cadastro);
				funcionarioBusiness.syncFuncionariosByEmpregador(empregador);
				cadastroTrial = cadastro;
			}

			@Override
			public void onSuccess() {

				dismissLoading();

				// A null employer dismisses the loading and leaves the user on the wizard with no
				// message.
				if (empregador != null) {
					Intent intent = new Intent(context, CadastroSucessoActivity.class);
					// The success screen must read these extras with the same key strings:
					// employer id, credentials, and the new responsible's name and PIN.
					intent.putExtra("action.name.id.empregador", empregador.getId());
					intent.putExtra("login", email);
					intent.putExtra("senha", senha);
					intent.putExtra("action.name.nome.responsavel", empregador.getNomeNovoFuncionario());
					intent.putExtra("action.name.nome.pin.resonsavel", empregador.getPinNovoFuncionario());
					startActivity(intent);
					// Clears the stored signup email once the company exists.
					SharedPreferencesTangerino.getInstance().setEmailCadastro("");
					// Analytics failures are caught here so finish still runs after a successful
					// signup.
					try {

						FirebaseAnalyticsController.trackNewTrials(cadastroTrial);
					}catch(Exception e){
						e.printStackTrace();
					}
					finish();
				}

			}

			@Override
			public void onError(Throwable t) {

				dismissLoading();

				t.printStackTrace();
				// Alerts the user, then logs the error, plus an info entry holding the exception
				// message, the company name, and the email and phone.
				Utils.showAlert(context,
						getResources().getString(R.string.activity_registro_empregador_mensagem_erro_cadastro));
				logTangerinoBusiness.logError(LogTipo.EMPREGADOR, t, null, "CadastrarEmpresaActivity :: cadastrar");
				JsonObject metadata = new JsonObject();
				metadata.addProperty("exception", t.getMessage());
				metadata.addProperty("empresa", nomeEmpresa);
				metadata.addProperty("contato", email + " " + telefone);
				logTangerinoBusiness.logInfo(LogTipo.EMPREGADOR,
						metadata.toString(), "CadastrarEmpresaActivity :: cadastrar");
			}

			@Override
			public void onFinally() {

			}

		}, true);

	}

}
