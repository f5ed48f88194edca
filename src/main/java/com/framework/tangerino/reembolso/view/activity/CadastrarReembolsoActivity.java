/*
 * Screen for creating or viewing an expense reimbursement. It fills the form from an intent extra,
 * lets the user pick a date and attach one receipt photo from the camera or gallery, then uploads
 * the photo and sends the expense. onCreate picks the mode: a TipoReembolso extra starts a new
 * Reembolso, while a Reembolso extra loads an existing one and locks its date. onClickSave checks
 * the fields and copies the date, description and parsed value into reembolso. If an anexo exists
 * it is uploaded in a background task whose onFinally calls sendReembolso; otherwise sendReembolso
 * runs directly. The fields reembolso, anexo, dataSelecionada and editaData are shared across
 * these callbacks.
 */
package com.framework.tangerino.reembolso.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.BitmapHelper;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.view.activity.core.FullScreenImageActivity;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;
import com.framework.tangerino.reembolso.model.wsclient.ReembolsoWsClient;
import com.framework.tangerino.reembolso.utils.MoneyTextWatcher;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CadastrarReembolsoActivity extends BaseActivity {

	@Inject
	private AmazonS3Business amazonS3Business;

	@Inject
	private ReembolsoWsClient reembolsoWsClient;

	@BindView(R.id.editTextValor)
	protected EditText editTextValor;
	@BindView(R.id.editTextDescricao)
	protected EditText editTextDescricao;
	@BindView(R.id.viewAnexo)
	protected View viewAnexo;
	@BindView(R.id.textViewData)
	protected TextView textViewData;
	@BindView(R.id.imageViewFoto)
	protected ImageView imageViewFoto;
	@BindView(R.id.viewData)
	protected View viewData;
	@BindView(R.id.removerComprovante)
	protected Button removerComprovante;
	@BindView(R.id.buttonSalvar)
	protected Button buttonSalvar;

	/**
	 * Set when the screen is built, so a new expense saved without opening the date picker is
	 * stamped with that moment.
	 */
	private Date dataSelecionada = new Date();
	private Reembolso reembolso;
	private Anexo anexo;
	/**
	 * True for new expenses. Loading an existing Reembolso clears it, which disables the date view
	 * and stops onClickSave from overwriting a date that is already set.
	 */
	private boolean editaData = true;
	private MoneyTextWatcher watcher;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_cadastra_reembolso;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// The watcher is attached before setText, so the initial 0.00 also passes through it;
			// checkFields later rejects the text R$0,00 (spaces removed) as a zero value.
			watcher = new MoneyTextWatcher( //
					editTextValor, //
					new Locale("pt", "br") //
			);
			editTextValor.addTextChangedListener(watcher);
			editTextValor.setText("0.00");

			// ACTION BAR
			setTitle(getString(R.string.activity_reembolso_titulo_nova_despesa));
			enableBackButtonActionBar();
			changePhotoLimit(1);

			// Coleta possíveis dados passados via Parâmetro Intent.
			if (getIntent().hasExtra("action.item.new")) {
				TipoReembolso item = (TipoReembolso) getIntent().getSerializableExtra("action.item.new");

				if (item != null) {
					reembolso = new Reembolso();

					// Seta os defaults...
					reembolso.setNome(item.getTipoDespesa());
					reembolso.setFuncionario(findLoggedFuncionario());

					// Seta o titulo
					setTitle(item.getTipoDespesa());

					// Only the label shows today's date; the stored date comes from
					// dataSelecionada at save time.
					textViewData.setText( //
							DateHelper.formatDateToString( //
									new Date(), //
									DateHelper.WITHOUT_HOUR //
							) //
					);
				}
			}

			if (getIntent().hasExtra("action.item")) {
				reembolso = (Reembolso) getIntent().getSerializableExtra("action.item");

				if (reembolso != null) {

					// Seta a data
					if (reembolso.getData() != null) {
						// The stored string is parsed with the DATE_WITHOUT_SECOND pattern and
						// reformatted without the hour for display only; reembolso's own date
						// string is left as it was.
						String data = DateHelper.formatDateToString( //
								DateHelper.formatStringToDate( //
										reembolso.getData(), //
										DateHelper.DATE_WITHOUT_SECOND //
								), //
								DateHelper.WITHOUT_HOUR //
						);
						textViewData.setText(data);
					} else {
						textViewData.setText(R.string.activity_main_nao_informado);
					}

					// Seta o funcionário
					reembolso.setFuncionario(findLoggedFuncionario());

					// Seta o valor
					editTextValor.setText(Utils.formatCurrency(reembolso.getValor()));

					// Seta a descrição
					editTextDescricao.setText(reembolso.getDescricao());

					// Seta o titulo
					setTitle(reembolso.getDescricao());

					// Reembolso existente: data não editável e comprovante conforme a URL
					editaData = false;

					// An existing receipt URL is shown, but it cannot be removed or replaced,
					// because both the remove button and the attach area are hidden.
					if (ObjectUtils.isNotEmptyOrNull(reembolso.getUrl())) {
						changeCurrentImage(reembolso.getUrl());
						removerComprovante.setVisibility(View.GONE);
						viewAnexo.setVisibility(View.GONE);
					} else {
						viewAnexo.setVisibility(View.VISIBLE);
					}
				}
			}

			// Runs in every mode, so when there is no usable extra the date stays editable.
			textViewData.setEnabled(editaData);

		} catch (Exception e) {
			// Any failure during setup is only logged, and the screen stays open with whatever was
			// filled in before the failure.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item closes the screen, not only the back arrow.
		finish();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first permission and its result are read. On a grant the permission name, not
		// the request code, chooses which picker opens; a denial does nothing here.
		if (grantResults.length > 0) {
			switch (grantResults[0]) {
			case PackageManager.PERMISSION_GRANTED:
				switch (permissions[0]) {
				case android.Manifest.permission.CAMERA:
					pickImageFromCamera();
					break;
				case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
					pickImagesFromGallery();
					break;
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// getFirstImageOrNull is called again below; this check guarantees that the second
			// call returns an image.
			if (ImagePicker.shouldHandle(requestCode, resultCode, data) && ImagePicker.getFirstImageOrNull(data) != null) {
				anexo = new Anexo();
				anexo.setUrlLocal(BitmapHelper.compressImageRefund(context, ImagePicker.getFirstImageOrNull(data).getPath()));
				// The name joins a fixed prefix, a yyyyMMddHHmmssSSS timestamp, and _f plus the
				// logged employee id, so two picks by the same employee differ unless they fall in
				// the same millisecond.
				anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS") + "_f" + findLoggedFuncionario().getId());

				// The extension is whatever follows the last dot of the compressed local path; for
				// example, a path ending in foto.jpg gives jpg, which is appended to the remote
				// file name.
				final String[] aux = anexo.getUrlLocal().split("\\.");
				anexo.setUrl("https://resources.example/photos/" + anexo.getFileName() + "." + aux[aux.length - 1]);

				anexo.setCompressed(true);
				changeCurrentImage(anexo.getUrlLocal());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.textViewData)
	public void onClickData() {
		// A fresh Calendar is taken on each click, so the dialog always opens on today rather than
		// on the date chosen before.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Only year, month and day are changed, so the time of day stays that of the click;
			// saving keeps it because it formats with DATE_HOUR.
			dataSelecionada = c.getTime();

			textViewData.setText(DateHelper.formatDateToString(dataSelecionada, DateHelper.WITHOUT_HOUR));
		};

		new DatePickerDialog( //
				this, //
				onDateSetListener, //
				c.get(Calendar.YEAR), // ano
				c.get(Calendar.MONTH), // mes
				c.get(Calendar.DAY_OF_MONTH) // dia de hoje
		).show();
	}

	@OnClick(R.id.btnAttach)
	public void onClickAttach() {
		checkExternalStoragePermission();
	}

	@OnClick(R.id.btnCamera)
	public void onClickCamera() {
		checkCameraPermission();
	}

	@OnClick(R.id.imageViewFoto)
	public void onClickImageView() {
		// Only a locally picked photo opens full screen; a receipt shown from an existing expense
		// URL has no anexo, so tapping it does nothing.
		if (anexo != null && ObjectUtils.isNotEmptyOrNull(anexo.getUrlLocal())) {
			Intent intent = new Intent(this, FullScreenImageActivity.class);
			intent.putExtra("action.url", anexo.getUrlLocal());
			startActivity(intent);
		}
	}

	@OnClick(R.id.removerComprovante)
	public void onClickRemove() {
		Utils.showAlert(//
				this, //
				getString(R.string.comprovante), //
				getString(R.string.activity_reembolso_remover_foto), //
				getString(R.string.general_sim), //
				getString(R.string.general_nao), //
				(dialog, which) -> { //
					// Confirming hides the preview and drops the anexo, so the next save uploads
					// nothing and sets no new URL.
					removerComprovante.setVisibility(View.GONE);
					imageViewFoto.setVisibility(View.GONE);
					anexo = null;
				} //
		);
	}

	@OnClick(R.id.buttonSalvar)
	public void onClickSave() {
		// Checked before validation, so nothing is uploaded or written into reembolso while
		// offline.
		if (!Utils.isDeviceOnline(this)) {
			Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
			return;
		}
		if (checkFields()) {
			// New expenses always get the selected date; existing ones get it only if they had no
			// date.
			if (editaData || reembolso.getData() == null) {
				reembolso.setData(DateHelper.formatDateToString(dataSelecionada, DateHelper.DATE_HOUR));
			}
			reembolso.setDescricao(editTextDescricao.getText().toString());

			// Turns the formatted text into a number. For example, R$ 1.234,56 becomes R$1.234,56
			// without spaces, then R$1234,56 without the thousands dot, then 1234,56 without the
			// symbol, and finally 1234.56. The dot must be removed before the comma is swapped, or
			// the decimal point would be erased.
			String valor = editTextValor.getText().toString();
			valor = valor.replaceAll("\\s+", ""); // Remove qualquer tipo de
													// espaço da string
			valor = valor.replace(".", ""); // Remove o ponto que é separador de
											// milhares
			valor = valor.replace("R$", ""); // Remove a unidade monetária
			valor = valor.replace(",", "."); // Troca a virgula por ponto

			reembolso.setValor(Double.parseDouble(valor));

			// With an attachment, the save button is hidden and the upload runs first.
			// sendReembolso is called from onFinally, so the expense is sent even if the upload
			// throws.
			if (anexo != null) {
				reembolso.setUrl(anexo.getUrl());
				showLoading(getString(R.string.enviando_despesa));
				buttonSalvar.setVisibility(View.GONE);

				executeTask(new LoadingTaskExecutor() {

					@Override
					public void run() {
						amazonS3Business.upload(anexo);
					}

					@Override
					public void onFinally() {
						sendReembolso();
					}
				});
			} else {
				sendReembolso();
			}
		}
	}

	/**
	 * Hides the keyboard, then syncs reembolso in a background task. Success closes the screen; an
	 * error restores the save button and shows a connection alert.
	 */
	private void sendReembolso() {
		// The keyboard is hidden only when a focused view is attached to a window, because
		// hideSoftInputFromWindow needs that window's token.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		executeTask(new LoadingTaskExecutor() {

			@Override
			public void run() {
				reembolsoWsClient.sincronizaDespesa(reembolso);
			}

			@Override
			public void onSuccess() {
				finish();
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				// The save button comes back so that the expense can be sent again.
				buttonSalvar.setVisibility(View.VISIBLE);
				Utils.showAlert(CadastrarReembolsoActivity.this, getString(R.string.general_erro_de_conexao));
			}
		});
	}

	// METODO AUXILIAR
	private boolean checkFields() {
		// Stops at the first failing field, setting an error on it and focusing it. The value is
		// checked for empty and then for zero, and the description is checked last.
		if (editTextValor.getText().toString().isEmpty()) {
			editTextValor.setError(getString(R.string.activity_reembolso_campo_obrigatorio));
			editTextValor.requestFocus();
			return false;
		}

		if (editTextValor.getText().toString().replaceAll("\\s+", "").equals("R$0,00")) {
			editTextValor.setError(getString(R.string.activity_reembolso_valida_valor));
			editTextValor.requestFocus();
			return false;
		}

		if (editTextDescricao.getText().toString().isEmpty()) {
			editTextDescricao.setError(getString(R.string.activity_reembolso_campo_obrigatorio));
			editTextDescricao.requestFocus();
			return false;
		}

		return true;
	}

	// METODOS AUXILIARES
	private void checkCameraPermission() {
		// Acts on the state PermissionHelper reports: ask directly; explain and ask again after a
		// denial; send the user to settings when the permission is disabled; or open the camera
		// picker at once when it is granted. Request code 1 marks the camera.
		PermissionHelper.checkPermission(this, android.Manifest.permission.CAMERA, new PermissionHelper.PermissionAskListener() {

			@Override
			public void onPermissionAsk() {
				ActivityCompat.requestPermissions( //
						CadastrarReembolsoActivity.this, // Activity
						new String[] { android.Manifest.permission.CAMERA }, // Permissão
						// a ser
						// verificada
						1 // Código para diferentas verificações
						);
			}

			@Override
			public void onPermissionPreviouslyDenied() {
				Utils.showAlertWithoutCancel(CadastrarReembolsoActivity.this, getString(R.string.permissao_camera), (dialog, which) -> {
					ActivityCompat.requestPermissions( //
							CadastrarReembolsoActivity.this, // Activity
							new String[] { android.Manifest.permission.CAMERA }, // Permissão a ser verificada
							1 // Código para diferentas verificações
							);
				});
			}

			@Override
			public void onPermissionDisabled() {
				Utils.showAlertWithoutCancel(CadastrarReembolsoActivity.this,
						getString(R.string.permissao_camera_settings),
						(dialog, which) -> { Utils.solicitaPermissaoSettings(CadastrarReembolsoActivity.this); });
			}

			@Override
			public void onPermissionGranted() {
				pickImageFromCamera();
			}
		});
	}

	private void checkExternalStoragePermission() {
		// Same flow as the camera check, with request code 2 and the gallery picker at the end.
		PermissionHelper.checkPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionAskListener() {

			@Override
			public void onPermissionAsk() {
				ActivityCompat.requestPermissions( //
						CadastrarReembolsoActivity.this, // Activity
						new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, // Permissão a ser verificada
						2 // Código para diferentas verificações
						);
			}

			@Override
			public void onPermissionPreviouslyDenied() {
				Utils.showAlertWithoutCancel(CadastrarReembolsoActivity.this, getString(R.string.permissao_galeria), (dialog, which) -> {
					ActivityCompat.requestPermissions( //
							CadastrarReembolsoActivity.this, // Activity
							new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, // Permissão a ser verificada
							2 // Código para diferentas verificações
							);
				});
			}

			@Override
			public void onPermissionDisabled() {
				Utils.showAlertWithoutCancel(CadastrarReembolsoActivity.this, getString(R.string.permissao_galeria_settings), (dialog, which) -> {
					Utils.solicitaPermissaoSettings(CadastrarReembolsoActivity.this);
				});
			}

			@Override
			public void onPermissionGranted() {
				pickImagesFromGallery();
			}
		});
	}

	/**
	 * imagePickerCameraOnly and imagePicker come from the base activity; the picked image comes
	 * back through onActivityResult.
	 */
	private void pickImageFromCamera() {
		imagePickerCameraOnly.start(this);
	}

	private void pickImagesFromGallery() {
		imagePicker.start();
	}

	/**
	 * Makes the preview and the remove button visible, then has Glide load the local path or URL,
	 * showing a half-size thumbnail first.
	 */
	private void changeCurrentImage(String imagePath) {
		removerComprovante.setVisibility(View.VISIBLE);
		imageViewFoto.setVisibility(View.VISIBLE);
		Glide.with(context) //
				.load(imagePath) //
				.thumbnail(0.5f) //
				.into(imageViewFoto);
	}
}
