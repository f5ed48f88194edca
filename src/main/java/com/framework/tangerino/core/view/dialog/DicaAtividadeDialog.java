/*
 * Shows an activity's tip as HTML in a WebView, with an OK button that only dismisses.
 */
package com.framework.tangerino.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Atividade;

public class DicaAtividadeDialog extends Dialog{

    public DicaAtividadeDialog(final Context context, Atividade atividade) {
        super(context);

        setContentView(R.layout.dialog_dica_atividade);

        WebView webViewDica = findViewById(R.id.webViewDica);
        // atividade is dereferenced directly, so it must not be null.
        webViewDica.loadData(atividade.getDica(), "text/html", null);

        findViewById(R.id.btnOk).setOnClickListener(v -> dismiss());
    }
}
