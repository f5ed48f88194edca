/*
 * Lets the user enter or edit a name, prefilled from the name given to newInstance, and reports it
 * to a host implementing OnNomeDispositivoAddListener. Save with non-empty text calls
 * onNomeDispositivo and dismisses; empty text shows an error and stays open. Cancel calls
 * onNomeDispositivoCancel, then dismisses. The dialog reuses the comment-entry layout.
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

public class NomeDispositivoDialog extends BaseDialog {

    private static final String TAG = "AtividadeComentarioDialog";
    private static final String NAME = "name";

    /**
     * Assigned only in onAttach; Cancel calls it unconditionally, so the host must implement the
     * listener.
     */
    private OnNomeDispositivoAddListener onNomeDispositivoAdd;

    /**
     * A null or empty name leaves the field blank when the view is bound.
     */
    public static NomeDispositivoDialog newInstance(String name){
        Bundle arguments = new Bundle();
        arguments.putString(NAME, name);

        NomeDispositivoDialog fragment = new NomeDispositivoDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.layout_adicionar_comentario, container, false);
    }

    public void showFragment(FragmentManager fm) {
        super.showFragment(fm, "AtividadeComentarioDialog");
    }

    @Override
    protected void onBindView(View view) {
        // Arguments are present whenever the dialog comes from newInstance; without them no button
        // listeners are attached.
        if (getArguments() != null) {
            final TextInputLayout inputLayoutMsg = view.findViewById(R.id.inputLayoutMessage);
            final EditText etComentario = view.findViewById(R.id.editTextMessage);

            if (ObjectUtils.isNotEmptyOrNull(getArguments().getString(NAME))){
                etComentario.setText(getArguments().getString(NAME));
            }

            view.findViewById(R.id.buttonCancel).setOnClickListener(v -> {
                onNomeDispositivoAdd.onNomeDispositivoCancel();
                dismiss();
            });

            view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
                if (ObjectUtils.isEmptyOrNull(etComentario.getText().toString())){
                    inputLayoutMsg.setError(getString(R.string.general_error_comentario));
                }else{
                    // Unlike Cancel, Save checks for a listener, so without one it just dismisses.
                    if (onNomeDispositivoAdd != null){
                        onNomeDispositivoAdd.onNomeDispositivo(etComentario.getText().toString());
                    }

                    dismiss();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNomeDispositivoAddListener){
            onNomeDispositivoAdd = (OnNomeDispositivoAddListener) context;
        }
    }
}
