/*
 * Edits the comment text of one stored check-in in a dialog fragment. newInstance puts the
 * check-in id in the arguments. onBindView loads the check-in through the injected CheckinBusiness
 * and prefills the field with its existing comment. Saving non-empty text writes it to the
 * check-in, clears its synchronized flag, persists it, then tells the host before dismissing. The
 * host is told only if it implements OnCheckinComentarioAddListener, which onAttach checks.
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
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.CheckinBusiness;
import com.framework.tangerino.core.model.entity.Checkin;
import com.google.android.material.textfield.TextInputLayout;

public class AtividadeComentarioDialog extends BaseDialog {

    private static final String TAG = "AtividadeComentarioDialog";
    /**
     * Argument key shared by newInstance (writer) and onBindView (reader) for the check-in id.
     */
    private static final String CHECKIN_ID = "checkin_id";

    /**
     * Set only in onAttach when the host context implements the listener; otherwise it stays null
     * and a save still persists, but nobody is told.
     */
    private OnCheckinComentarioAddListener onComentarioAdd;

    @Inject
    CheckinBusiness checkinBusiness;

    /**
     * putLong unboxes the Long, so passing a null id throws NullPointerException here.
     */
    public static AtividadeComentarioDialog newInstance(Long id){
        Bundle arguments = new Bundle();
        arguments.putLong(CHECKIN_ID, id);

        AtividadeComentarioDialog fragment = new AtividadeComentarioDialog();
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
        if (getArguments() != null) {
            final TextInputLayout inputLayoutMsg = view.findViewById(R.id.inputLayoutMessage);
            final EditText etComentario = view.findViewById(R.id.editTextMessage);

            // findById may return null; the later checks then leave the field blank, and Save with
            // text neither persists nor dismisses.
            final Checkin checkin = checkinBusiness.findById(getArguments().getLong(CHECKIN_ID));

            // Prefill happens only when a comment already exists, so a new comment starts from an
            // empty field.
            if (checkin != null && ObjectUtils.isNotEmptyOrNull(checkin.getComentario())){
                etComentario.setText(checkin.getComentario());
            }

            view.findViewById(R.id.buttonCancel).setOnClickListener(v -> {
                dismiss();
            });

            view.findViewById(R.id.buttonSave).setOnClickListener(v -> {
                // Empty text sets the error on the TextInputLayout and returns without dismissing,
                // so the user can correct it.
                if (ObjectUtils.isEmptyOrNull(etComentario.getText().toString())){
                    inputLayoutMsg.setError(getString(R.string.general_error_comentario));
                }else{
                    if (checkin != null){
                        checkin.setComentario(etComentario.getText().toString());
                        // The flag is cleared before createOrUpdate so the stored record is saved
                        // as not yet synchronized.
                        checkin.setSincronizado(false);
                        checkinBusiness.createOrUpdate(checkin);

                        // The callback runs after persisting, so the listener receives the already
                        // saved check-in.
                        if (onComentarioAdd != null){
                            onComentarioAdd.onComentarioAdd(checkin);
                        }

                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCheckinComentarioAddListener){
            onComentarioAdd = (OnCheckinComentarioAddListener) context;
        }
    }
}
