/*
 * Success screen shown after an employer registration. When the launching intent carries an
 * employer id, onCreate loads that employer and fills four texts from format strings: the employer
 * code, the responsible's PIN, a clickable web-access line, and the credentials with the login. In
 * each of those texts the part from the first colon onward is set in bold. Any exception during
 * this setup is printed, and the screen keeps whatever texts were already set. The buttons lead to
 * GestorActivity, to employee registration for this employer, or to sharing the code and PIN. Back
 * restarts from SplashActivity.
 */
package com.framework.tangerino.core.view.activity.empresa;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.view.activity.configuracoes.SplashActivity;

public class CadastroSucessoActivity extends BaseActivity {

    @BindView(R.id.txtCodigoEmpregador)
    protected TextView txtCodigoEmpregador;
    @BindView(R.id.txtPinFuncionario)
    protected TextView pinFuncionario;
    @BindView(R.id.txtAcessoWeb)
    protected TextView txtAcessoWeb;
    @BindView(R.id.txtCredenciais)
    protected TextView txtCredenciais;


    @Inject
    private EmpregadorBusiness empregadorBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One bold span object is reused for the code, PIN and credentials texts.
        final StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);

        try {
            if (getSupportActionBar() != null) {
                setTitle("");
                getSupportActionBar().setElevation(0);
            }
            Intent intent = getIntent();
            // Without the employer id extra, every text keeps its layout default.
            if (intent.hasExtra("action.name.id.empregador")) {

                Empregador empregador = empregadorBusiness.findEmpregadorById(intent.getLongExtra("action.name.id.empregador", -1));

                String textCodEmpregador = String.format(getString(R.string.cadastro_empresa_sucesso_codigo_empregador), intent.getStringExtra("action.name.nome.responsavel"), empregador.getCodigoEmpregador());
                SpannableString codEmpregador = new SpannableString(textCodEmpregador);
                // Bold runs from the first colon to the end, so for "Code: 123" the span covers ":
                // 123"; with no colon, indexOf gives -1, setSpan throws, and the catch below ends
                // the setup.
                codEmpregador.setSpan(boldStyle, textCodEmpregador.indexOf(':'), textCodEmpregador.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtCodigoEmpregador.setText(codEmpregador);

                String pinText = String.format(getString(R.string.cadastro_empresa_pin_funcionario), intent.getStringExtra("action.name.nome.pin.resonsavel"));
                SpannableString pin = new SpannableString(pinText);
                pin.setSpan(boldStyle, pinText.indexOf(':'), pinText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pinFuncionario.setText(pin);

                String acessoWebText = getString(R.string.cadastro_empresa_acesso_web);
                SpannableString acessoWeb = new SpannableString(acessoWebText);
                // The clickable part runs from the first "app" in the resource text to the end; if
                // that word is missing, setSpan throws and the remaining texts stay unset.
                acessoWeb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        openLink();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        // The link is drawn in white and underlined instead of the default link
                        // style.
                        ds.setColor(Color.WHITE);
                        ds.setUnderlineText(true); // set to false to remove underline
                    }
                }, acessoWebText.indexOf("app"), acessoWebText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                txtAcessoWeb.setText(acessoWeb);
                // LinkMovementMethod is what routes taps on the ClickableSpan to its onClick.
                txtAcessoWeb.setMovementMethod(LinkMovementMethod.getInstance());

                String credenciaisText = String.format(getString(R.string.cadastro_empresa_sucesso_credenciais), intent.getStringExtra("login"));
                SpannableString credenciais = new SpannableString(credenciaisText);
                credenciais.setSpan(boldStyle, credenciaisText.indexOf(':'), credenciaisText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtCredenciais.setText(credenciais);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btnComecarUsar)
    public void startAction(View view) {
        Intent intent = new Intent(this, GestorActivity.class);
        intent.putExtra("action.name.nome.pin.resonsavel", getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btnCadastrarFuncionarios)
    public void cadastrarFuncionario() {
        // The employer is read again by id so its code can be passed as the extra
        // CadastroFuncionarioActivity reads; this screen is not finished and stays beneath the
        // form.
        Empregador empregador = empregadorBusiness.findEmpregadorById(getIntent().getLongExtra("action.name.id.empregador", -1));
        Intent intent = new Intent(this, CadastroFuncionarioActivity.class);
        intent.putExtra("action.name.nome.pin.resonsavel", getIntent().getStringExtra("action.name.nome.pin.resonsavel"));
        intent.putExtra("action.name.nome.codigo.empregador", empregador.getCodigoEmpregador());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes to SplashActivity and closes this screen instead of returning to the
        // registration form.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    private void openLink() {
        // Opens a fixed web address with ACTION_VIEW, leaving the choice of app to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.portal.example"));
        startActivity(intent);
    }


    @OnClick(R.id.share)
    void share() {

        // Shares the code line and the PIN line joined by the system line separator; toString
        // drops the bold spans, so plain text is sent.
        StringBuilder buffer = new StringBuilder();
        buffer.append(txtCodigoEmpregador.getText());
        buffer.append(System.getProperty("line.separator"));
        buffer.append(pinFuncionario.getText());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
        startActivity(Intent.createChooser(sendIntent, "Compartilhar"));

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cadastro_empresa_sucesso;
    }
}
