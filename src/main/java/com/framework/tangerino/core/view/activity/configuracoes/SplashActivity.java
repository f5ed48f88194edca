/*
 * Startup screen that decides where the app opens. onCreate may short-circuit by opening a URL
 * passed in the intent extras. Otherwise it starts a location lookup, reads the advertising id and
 * the Firebase token in background tasks, and either asks for a language or goes straight to
 * initApp. initApp loads employers on the first run and, when online, fetches the minimum and
 * recommended app versions. Its onFinally then opens the update screen, posts an update
 * notification, or calls init. init picks the first-access, PIN or main screen from the stored
 * employers, kiosk mode and logged-in user.
 */
package com.framework.tangerino.core.view.activity.configuracoes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.Inject;
import com.framework.library.language.LanguageController;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.notification.Notification;
import com.framework.library.util.helpers.notification.NotificationHelper;
import com.framework.library.util.location.LocationHelper;
import com.framework.tangerino.BuildConfig;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.BaseAtualizacaoDTO;
import com.framework.tangerino.core.view.activity.AtualizacaoActivity;
import com.framework.tangerino.core.view.activity.PrimeiroAcessoActivity;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.core.view.activity.core.PinActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Filled through the library's Inject annotation. Both initApp and init query it.
	 */
	@Inject
	private EmpregadorBusiness empregadorBusiness;

	/**
	 * Created in onCreate after the redirect check, so it stays null only when the redirect path
	 * has already returned.
	 */
	private LanguageController languageController;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Abre a URL recebida nos extras quando o redirecionamento for solicitado
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// The flag arrives as a string. Boolean.parseBoolean gives true only for "true",
				// ignoring case, and a missing key falls back to "false".
				boolean redirect = Boolean.parseBoolean(bundle.getString("redirect", "false"));
				String url = bundle.getString("url", "");
				// A missing url defaults to an empty string, which skips the redirect even when
				// the flag is true.
				if (redirect && !url.isEmpty()) {
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					// The browsable category, with component and selector cleared, makes the
					// intent resolve by URL to activities that accept browsable links, not to a
					// fixed class.
					viewIntent.setComponent(null);
					viewIntent.setSelector(null);
					startActivity(viewIntent);
					// finish and return so that none of the startup steps below run on the
					// redirect path.
					finish();
					return;
				}
			}
		} catch (Exception e) {
			// A malformed extra is only printed, and normal startup continues.
			e.printStackTrace();
		}

		this.languageController = new LanguageController(this);

		try {
			// Tenta buscar a localização inicial do usuário
			LocationHelper.getLocation(this, null);
		} catch (Exception e) {
			// A failed location request is printed and startup goes on without it.
			e.printStackTrace();
		}

		// Runs before the advertising-id and token tasks are queued. On the dialog path, initApp
		// waits until the user applies a language.
		this.loadDefaultLanguage();
		// Obtendo o ID de publicidade
		executeTask(new LoadingTaskExecutor() {
			@Override
			public void run() {
				super.run();
				AdvertisingIdClient.Info adInfo = null;
				try {
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this.getApplicationContext());
				} catch (Exception e) {
					// When the lookup throws, adInfo stays null and the next step stores an empty
					// string.
					e.printStackTrace();
				}
				String androidId = null;
				try {
					androidId = ObjectUtils.isNotNull(adInfo) ? adInfo.getId() : "";
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				// Stores the advertising id, or an empty string when it could not be read.
				SharedPreferencesTangerino.getInstance().setIdPublicidade(androidId);
			}
		});

		// Gera o token do firebase quando ainda não houver um salvo
		getFirebaseToken();
	}

	@SuppressLint("SuspiciousIndentation")
	private void getFirebaseToken() {
		// A token is requested only when the saved one is empty or equals the literal "token".
		// Otherwise no task is queued.
		if(SharedPreferencesTangerino.getInstance().getFirebaseToken().isEmpty() || "token".equals(SharedPreferencesTangerino.getInstance().getFirebaseToken())) {
			executeTask(new LoadingTaskExecutor() {

				@Override
				public void run() {
					super.run();

						// getToken returns at once, and the listener saves the token whenever the
						// request completes. A failed request is only printed and leaves the
						// stored value unchanged.
						FirebaseMessaging.getInstance().getToken()
								.addOnCompleteListener(new OnCompleteListener<String>() {
									@Override
									public void onComplete(@NonNull Task<String> task) {
										if (!task.isSuccessful()) {
											System.out.println("Não foi possível obter o firebaseToken");
											return;
										}
										// Get new token
										String firebaseToken = task.getResult();

										System.out.println("#tokenFirebase obtido");
										SharedPreferencesTangerino.getInstance().setFirebaseToken(firebaseToken);
									}
								});
				}
			});
		}

	}


	private void initApp() {
		this.executeTask(new LoadingTaskExecutor() {

			// Carries the version data from run, which works in the background, to onFinally.
			private BaseAtualizacaoDTO atualizacaoDTO;

			@Override
			public void run() {
				// On the first run, employers are loaded and the screen pauses for 2000 ms before
				// the version check.
				if (SharedPreferencesTangerino.getInstance().getPrimeiraExecucao()) {
					SplashActivity.this.empregadorBusiness.findAllEmpregadores();
					SplashActivity.this.sleep(2000);
				}

				// When the device is offline, atualizacaoDTO stays null and onFinally goes
				// straight to init.
				if (Utils.isDeviceOnline(SplashActivity.this)) {
					atualizacaoDTO = SplashActivity.this.empregadorBusiness.getServerAndroidAppMinimumVersion();
				}
			}

			@Override
			public void onFinally() {
				try {
					if (ObjectUtils.isNull(atualizacaoDTO) || ObjectUtils.isNull(atualizacaoDTO.getAtualizacao())) {
						init();
						return;
					}

					// Abre a tela de atualização ou alerta o usuário no status bar quando há versão mais nova
					int lastVersion = atualizacaoDTO.getAtualizacao().getVersaoMinima();
					int lastRecommendedVersion = atualizacaoDTO.getAtualizacao().getVersaoAtual();

					int versionCode = BuildConfig.VERSION_CODE;
					if (lastVersion > versionCode) {
						// This repeats the if condition, so it is true whenever this branch runs.
						boolean isPrincipal = lastVersion > versionCode;
						openUpdateScreen(isPrincipal);
						return;
					}
					if (lastRecommendedVersion > versionCode) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.framework.tangerino"));
							PendingIntent pendingIntent = PendingIntent.getActivity(SplashActivity.this.getApplicationContext(), 0, intent, 0);

							NotificationHelper.getInstance(SplashActivity.this.getApplicationContext()).showNotification(SplashActivity.this.getApplicationContext(),
									945,
									pendingIntent,
									new Notification(
											945,
											SplashActivity.this.getString(R.string.app_name),
											SplashActivity.this.getString(R.string.update_notif_message),
											true,
											"versaoAtual",
											"VersaoAtual"));
						} catch (Exception e) {
							// A failure to post the notification is only printed, and init still
							// runs below.
							e.printStackTrace();
						}
					}

					init();
				} catch (Throwable e) {
					// Any error in this decision finishes the splash without opening another
					// screen.
					e.printStackTrace();
					finish();
				}
			}
		}, false);
	}

	private void loadDefaultLanguage() {
		// An empty stored language shows the dialog, and its apply button leads to initApp through
		// changeLanguage. Either path therefore reaches initApp once.
		if (SharedPreferencesTangerino.getInstance().getAppLanguage().equals("")) {
			showLangList();
		} else {
			initApp();
		}

	}

	private void showLangList() {
		// Values and keys are copied from the same map so that a list index maps back to its key.
		// This relies on values() and keySet() iterating in the same order. An empty map makes
		// keys.get(0) throw.
		List<String> values = new ArrayList<>(this.languageController.getLanguages().values());
		List<String> keys = new ArrayList<>(this.languageController.getLanguages().keySet());
		String[] items = values.toArray(new String[values.size()]);
		// A one-element array lets the selection lambda change the chosen key. It starts at index
		// 0, matching the preselected item. For example, picking item 1 stores keys.get(1).
		final String[] selected = {keys.get(0)};

		CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this)
				.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
				.setTextGravity(Gravity.CENTER);

		builder.setTitle(R.string.select_language);
		builder.setMessage(R.string.message_default_language);
		builder.setFooterView(R.layout.footer_select_language);
		// The dialog cannot be cancelled, so startup stays blocked until a language is applied.
		builder.setCancelable(false);
		builder.setSingleChoiceItems(items, 0, (dialog, which) -> selected[0] = keys.get(which));
		builder.addButton(getString(R.string.apply), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
			changeLanguage(selected[0]);
			dialog.dismiss();
		});

		builder.show();
	}

	private void changeLanguage(String id) {
		languageController.setLanguage(id);
		initApp();
	}

	private void init() {
		// No stored employers, whether null or empty, sends the user to the first-access screen.
		if (ObjectUtils.isEmptyOrNull(this.empregadorBusiness.findAllEmpregadores())) {
			// Redireciona para primeira activity de login
			startActivity(new Intent(SplashActivity.this, PrimeiroAcessoActivity.class));
		} else {
			// Kiosk mode always goes to the PIN screen, even when a user is logged in.
			if (SharedPreferencesTangerino.getInstance().getKioskMode() == true) {
				startActivity(new Intent(SplashActivity.this, PinActivity.class));
			} else {
				if (ObjectUtils.isNotNull(findLoggedFuncionario())) {
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
					createAppShortcuts();
				} else {
					startActivity(new Intent(SplashActivity.this, PinActivity.class));
				}
			}

		}

		// The splash finishes on every branch, so Back never returns to it.
		finish();
	}

	private void openUpdateScreen(boolean isPrincipal) {
		Intent newIntent = new Intent(SplashActivity.this, AtualizacaoActivity.class);
		// The update screen reads this flag under the "action.id" extra.
		newIntent.putExtra("action.id", isPrincipal);
		startActivity(newIntent);
		finish();
	}

	@TargetApi(25)
	private void createAppShortcuts() {
		try {
			// ShortcutManager exists from API 25 (N_MR1) on. This check keeps older devices from
			// reaching it, and the TargetApi annotation matches that level.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
				ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
				if (shortcutManager != null) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.setAction("action.registra.ponto");

					ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "id1")
							.setShortLabel(getString(R.string.shortcut_ponto))
							.setLongLabel(getString(R.string.shortcut_ponto))
							.setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
							.setIntent(intent)
							.build();

					// setDynamicShortcuts replaces all of the app's dynamic shortcuts with this
					// single one, so repeated launches leave only one shortcut.
					shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_splash;
	}
}
