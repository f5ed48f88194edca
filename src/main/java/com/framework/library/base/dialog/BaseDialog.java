/*
 * Base dialog fragment that injects dependency fields and then builds a title-less dialog around
 * an empty RelativeLayout, with a transparent full-width window. Subclasses bind their content in
 * onBindView, which runs from onViewCreated. showFragment shows the dialog through a transaction
 * that first removes any fragment under the same tag and adds a back-stack entry. The nested
 * interfaces are host callbacks that pass back a String, a Checkin or an Integer, and one of them
 * also has a cancel notice.
 */
package com.framework.library.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.framework.library.di.Injector;
import com.framework.tangerino.core.model.entity.Checkin;

public abstract class BaseDialog extends DialogFragment {

    protected abstract void onBindView(View view);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injetor de dependencias
        Injector.injectFields(this, getActivity());

        RelativeLayout dialogView = new RelativeLayout(getActivity());
        // The root fills the width and wraps its height, which matches the window layout set
        // below.
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null) {
            // A ColorDrawable of 0 is fully transparent, so the window's default background does
            // not show around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // This is applied after setContentView and stretches the window to the screen width,
            // with its height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only touches outside the dialog are blocked from dismissing it; this call does not stop
        // other ways of cancelling.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass binding runs only after super has finished handling the created view.
        onBindView(view);
    }

    /**
     * Any fragment already under this tag is removed, so repeated calls do not stack dialogs.
     * show() commits ft, which carries the removal, the dialog and the back-stack entry.
     */
    public void showFragment(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, a back press pops it and removes the
        // dialog.
        ft.addToBackStack(null);
        show(ft, tag);
    }

    public interface OnTarefaComentarioAddListener {

        void onComentarioAdd(String comentario);
    }

    public interface OnCheckinComentarioAddListener {

        void onComentarioAdd(Checkin checkin);
    }

    public interface OnNomeDispositivoAddListener {

        void onNomeDispositivo(String nome);

        void onNomeDispositivoCancel();
    }

    public interface OnInformaDeslocamentoAddListener {

        void onInformaDeslocamento(Integer deslocamento);
    }
}
