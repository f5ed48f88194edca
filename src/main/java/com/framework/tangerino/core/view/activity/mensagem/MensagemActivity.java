/*
 * Displays one message passed as JSON in the "data" extra: its title, a scrollable body and a list
 * of attachments. When any attachment is audio, the list is built only after PermissionHelper
 * handles RECORD_AUDIO; otherwise it is built at once. The anexos field keeps the attachments so
 * the permission callbacks and onRequestPermissionsResult, which run later, can build the adapter
 * from them. Every permission request here uses request code 0, the one onRequestPermissionsResult
 * checks. The OK button only closes the screen.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.PermissionHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;
import com.framework.tangerino.core.model.wsclient.dto.MensagemPushDTO;
import com.framework.tangerino.core.view.adapter.MensagemAnexoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MensagemActivity extends BaseActivity {

    @BindView(R.id.recyclerViewAnexos)
    protected RecyclerView recyclerViewAnexos;

    @BindView(R.id.txtTitulo)
    protected TextView txtTitulo;

    @BindView(R.id.txtMensagem)
    protected TextView txtMensagem;

    private List<AnexoDTO> anexos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.general_mensagem));

        // Without the extra nothing is filled in, and the layout's views keep their defaults.
        if (getIntent().hasExtra("data")) {
            final String data = getIntent().getStringExtra("data");

            MensagemPushDTO mensagemDTO = gson.fromJson(data, MensagemPushDTO.class);

            // If the JSON yields no object, the title, body and attachment list all stay empty.
            if (ObjectUtils.isNotNull(mensagemDTO)) {
                txtTitulo.setText(mensagemDTO.getTitle());
                txtMensagem.setText(mensagemDTO.getMessage());
                txtMensagem.setMovementMethod(new ScrollingMovementMethod());
                if (mensagemDTO.getAnexos() != null) {
                    anexos = mensagemDTO.getAnexos();
                    // Audio attachments need the record permission before the list is shown
                    if (hasAudio(mensagemDTO.getAnexos())) {
                        verificaPermissaoAudio();
                    } else {
                        new MensagemAnexoAdapter(recyclerViewAnexos, mensagemDTO.getAnexos());
                    }
                }
            }
        }
    }

    private boolean hasAudio(List<AnexoDTO> anexos){
        for (AnexoDTO anexo : anexos) {
            // Matching is case-insensitive and by substring, so types such as "Audio/mp4" or
            // "audio" both count; the first match ends the loop, and an empty list gives false.
            if(anexo.getTipo().toLowerCase().contains("audio")){
                return true;
            }
        }
        return false;
    }

    private void verificaPermissaoAudio(){
        // Only onPermissionGranted builds the adapter directly; the two request branches leave it
        // to onRequestPermissionsResult, and the settings branch never builds it itself.
        PermissionHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionHelper.PermissionAskListener() {
            @Override
            public void onPermissionAsk() {
                ActivityCompat.requestPermissions(
                        MensagemActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        0);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                // The alert cannot be cancelled, and its button repeats the same request with code
                // 0.
                Utils.showAlertWithoutCancel(MensagemActivity.this, getString(R.string.permissao_audio), (dialogInterface, i) ->
                        ActivityCompat.requestPermissions(
                                MensagemActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                0));
            }

            @Override
            public void onPermissionDisabled() {
                // Sends the user to the app's settings screen; this branch does not build the
                // adapter.
                Utils.showAlertWithoutCancel(MensagemActivity.this, getString(R.string.permissao_audio_settings), (dialogInterface, i) ->
                        Utils.solicitaPermissaoSettings(MensagemActivity.this));
            }

            @Override
            public void onPermissionGranted() {
                new MensagemAnexoAdapter(recyclerViewAnexos, anexos);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is RECORD_AUDIO because each request asks for
        // that single permission; on denial the attachment list is never shown.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new MensagemAnexoAdapter(recyclerViewAnexos, anexos);
        }
    }

    @OnClick(R.id.btnOk)
    public void onClickOk() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mensagem;
    }
}
