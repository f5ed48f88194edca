/*
 * Shows a full-screen ZBar camera scanner and looks up a Funcionario by the decoded text through
 * FuncionarioDAO. On a match it returns the Funcionario to the caller as the "funcionario" extra
 * with result code 130 and then finishes. The camera starts in onResume and stops in onPause, and
 * changeCamera stops it and reopens it on the other camera id through onCameraSelected. An empty
 * scan, an unknown code or an exception during lookup shows an alert and resumes the preview so
 * scanning can continue.
 */
package com.framework.tangerino.core.view.activity.core;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewGroup;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.dao.FuncionarioDAO;
import com.framework.tangerino.core.model.entity.Funcionario;

import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanQrCodeActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

	private static final String FLASH_STATE = "FLASH_STATE";
	private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
	private static final String CAMERA_ID = "CAMERA_ID";
	private ZBarScannerView mScannerView;
	private boolean mFlash;
	private boolean mAutoFocus;
	private ArrayList<BarcodeFormat> mSelectedIndices = new ArrayList<BarcodeFormat>();
	private int mCameraId = 0;
	private FuncionarioDAO funcionarioDAO;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		init();
	}

	/**
	 * Sets the layout itself and inserts the scanner into content_frame, with flash off, autofocus
	 * on and camera 0 by default.
	 */
	private void init() {
		funcionarioDAO = new FuncionarioDAO();
		mFlash = false;
		mAutoFocus = true;
		mSelectedIndices = null;
		mCameraId = 0;

		setContentView(R.layout.qrcode_full_layout);
		ViewGroup contentFrame = findViewById(R.id.content_frame);

		mScannerView = new ZBarScannerView(this);
		mScannerView.setFormats(mSelectedIndices);
		mScannerView.setBorderColor(getResources().getColor(R.color.colorPrimary));
		contentFrame.addView(mScannerView);

		findViewById(R.id.changeCam).setOnClickListener(view -> changeCamera());
		findViewById(R.id.btn_close).setOnClickListener(view -> finish());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reattaches the handler and restarts the camera with the last chosen id on each resume,
		// because onPause stops the camera.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera(mCameraId);
		mScannerView.setAutoFocus(true);
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
	}

	@Override
	public void handleResult(me.dm7.barcodescanner.zbar.Result rawResult) {
		try {
			// Empty text or no matching employee falls through to the alert below; an exception
			// from the lookup, including null contents, takes the same path through the catch
			// block.
			if (!rawResult.getContents().isEmpty()) {
				Funcionario funcionario =  funcionarioDAO.findFuncionarioByQrCode(rawResult.getContents());

				if(ObjectUtils.isNotNull(funcionario)) {
					Intent intent = new Intent();
					intent.putExtra("funcionario", funcionario);
					setResult(130, intent);
					mScannerView.resumeCameraPreview(this);
					finish();
					return;
				}
			}
			Utils.showAlert(this, getString(R.string.activity_pin_mensagem_erro_funcionario));
			mScannerView.resumeCameraPreview(this);
		}
		catch (Exception e)
		{
			Utils.showAlert(this, getString(R.string.activity_pin_mensagem_erro_funcionario));
			mScannerView.resumeCameraPreview(this);
		}
	}

	public void onCameraSelected(final int cameraId) {
		// Runs on the UI thread and updates mCameraId before restarting, so a later onResume
		// reopens the same camera.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraId = cameraId;
				mScannerView.startCamera(mCameraId);
				mScannerView.setAutoFocus(true);
			}
		});
	}

	public void changeCamera() {
		int cameraCount = Camera.getNumberOfCameras();
		// Does nothing with only one camera; otherwise it toggles between ids 0 and 1. For
		// example, mCameraId 0 becomes 1 and 1 becomes 0, and any id other than 1 becomes 1.
		if (cameraCount > 1) {
			mScannerView.stopCamera();
			if(mCameraId == 1) {
				onCameraSelected(0);
			}else {
				onCameraSelected(1);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.qrcode_full_layout;
	}
}
