/*
 * Shows the result of registering an employee: the new PIN inserted into a string resource, the
 * employee's name, and the photo. All of these come from the extras that
 * CadastroFuncionarioActivity puts in its intent. From here the user can share the PIN text, go to
 * GestorActivity, or start another registration. Starting another registration forwards the
 * responsible PIN and employer code, so the next form targets the same employer. Both navigation
 * buttons finish this screen.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;

import de.hdodenhof.circleimageview.CircleImageView;

public class CadastroFuncionarioSucessoActivity extends BaseActivity {


    @Inject
    private AnexoBusiness anexoBusiness;

    @BindView(R.id.txtPinFuncionario)
    protected TextView txtPinFuncionario;
    @BindView(R.id.imagem)
    protected CircleImageView imagem;
    @BindView(R.id.txtNome)
    protected TextView txtNome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The attachment id arrives as a string built from a long, for example "-1" when no photo
        // was taken; the image below is shown only if findAnexoById returns an attachment for that
        // id.
        Long idAnexo = Long.valueOf(getIntent().getStringExtra("action.anexo.id"));
        // The PIN extra is inserted into the resource text, and that whole line is what share
        // sends.
        txtPinFuncionario.setText(String.format(getString(R.string.cadastro_funcionario_sucesso_pin), getIntent().getStringExtra("action.name.nome.pin")));
        txtNome.setText(getIntent().getStringExtra("action.name.nome"));

        Anexo anexo = anexoBusiness.findAnexoById(idAnexo);
        if (anexo != null) {
            Glide.with(this)
                    .load(anexo.getUrlLocal())
                    .thumbnail(.5f)
                    .into(imagem);

        }

    }

    @OnClick(R.id.btnComecarUsar)
    public void startAction(View view) {
        Intent intent = new Intent(this, GestorActivity.class);
        intent.putExtra("action.name.nome.pin.resonsavel", getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
        // With CLEAR_TOP, an existing GestorActivity in the task is brought forward and the
        // activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnCadastrarFuncionarios)
    public void cadastrarFuncionario() {
        Intent intent = new Intent(this, CadastroFuncionarioActivity.class);
        intent.putExtra("action.name.nome.pin.resonsavel", getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
        intent.putExtra("action.name.nome.codigo.empregador", getIntent().getStringExtra("action.name.nome.codigo.empregador"));
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.share)
    void share() {

        // Only the displayed PIN line is shared, including the surrounding resource text.
        StringBuilder buffer = new StringBuilder();
        buffer.append(txtPinFuncionario.getText());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
        // The chooser asks for the target app on each share; its title is a fixed literal rather
        // than a resource.
        startActivity(Intent.createChooser(sendIntent, "Compartilhar"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cadastro_funcionario_sucesso;
    }

}
