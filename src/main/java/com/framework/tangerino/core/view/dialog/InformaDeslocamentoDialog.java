/*
 * Asks the user for a whole number and passes it to the hosting context if that context implements
 * OnInformaDeslocamentoAddListener. Empty input shows an error and keeps the dialog open.
 * Otherwise the text is parsed, sent and the dialog dismissed. No arguments are read, so
 * newInstance only attaches an empty bundle.
 */
package com.framework.tangerino.core.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.framework.library.base.dialog.BaseDialog;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.google.android.material.textfield.TextInputLayout;

public class InformaDeslocamentoDialog extends BaseDialog {

    private static final String TAG = "AtividadeComentarioDialog";

    /**
     * Null unless the host implements the listener; in that case Save only dismisses.
     */
    private OnInformaDeslocamentoAddListener onDeslocamentoAdd;

    public static InformaDeslocamentoDialog newInstance(){
        Bundle arguments = new Bundle();

        InformaDeslocamentoDialog fragment = new InformaDeslocamentoDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.layout_adicionar_km, container, false);
    }

    public void showFragment(FragmentManager fm) {
        super.showFragment(fm, "AtividadeComentarioDialog");
    }

    @Override
    protected void onBindView(View view) {
        final TextInputLayout inputLayoutMsg = view.findViewById(R.id.inputLayoutMessage);
        final EditText etComentario = view.findViewById(R.id.editTextMessage);

        view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
            if (ObjectUtils.isEmptyOrNull(etComentario.getText().toString())){
                inputLayoutMsg.setError(getString(R.string.informe_deslocamento_error));
            }else{
                if (onDeslocamentoAdd != null){
                    // parseInt reads the text as a decimal int; for example, "120" gives 120. Text
                    // that is not a valid int throws NumberFormatException here.
                    onDeslocamentoAdd.onInformaDeslocamento(Integer.parseInt(etComentario.getText().toString()));
                }

                dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnInformaDeslocamentoAddListener){
            // The cast is done only after the instanceof check, so a host without the interface is
            // ignored.
            onDeslocamentoAdd = (OnInformaDeslocamentoAddListener) context;
        }
    }
}
