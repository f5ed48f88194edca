/*
 * Connects AnexoCheckinActivity to its layout in the ButterKnife style. The constructor looks up
 * the required recycler view and the three buttons, failing if any is absent. It routes each
 * button's clicks to the matching onClick method through a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks. The buttons are kept in fields so unbind can detach their
 * listeners and drop the references.
 */
package com.framework.tangerino.core.view.activity.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

public class AnexoCheckinActivity_ViewBinding implements Unbinder {

    private AnexoCheckinActivity target;

    private View btnAttachView;
    private View btnCameraView;
    private View btnAudioView;

    public AnexoCheckinActivity_ViewBinding(AnexoCheckinActivity target) {
        // Searches from the window's decor view, so it must run after the activity's content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    public AnexoCheckinActivity_ViewBinding(final AnexoCheckinActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only appear in the error raised when a view is missing or of the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAttach, "method 'onClickAttach'");
        btnAttachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAttach();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickCamera'");
        btnCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAudio, "method 'onClickAudio'");
        btnAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
    }

    @Override
    public void unbind() {
        AnexoCheckinActivity target = this.target;
        // A second call to unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        btnAttachView.setOnClickListener(null);
        btnAttachView = null;
        btnCameraView.setOnClickListener(null);
        btnCameraView = null;
        btnAudioView.setOnClickListener(null);
        btnAudioView = null;
    }
}
