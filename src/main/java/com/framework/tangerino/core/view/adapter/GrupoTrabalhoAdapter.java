/*
 * Binds each UserGestorDTO to a row that shows its name and a green or red circle, chosen by
 * isWorking. Any exception during binding is logged through the injected LogTangerinoBusiness
 * under LogTipo.DEVICE and printed. The row is then returned in whatever state binding reached.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.library.di.Inject;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.UserGestorDTO;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.List;

public class GrupoTrabalhoAdapter extends BaseRecyclerViewAdapter<UserGestorDTO> {

    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;

    public GrupoTrabalhoAdapter(RecyclerView recyclerView, List<UserGestorDTO> itens) {
        super(recyclerView, itens);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_grupo_trabalho;
    }

    @Override
    protected View getView(View view, UserGestorDTO user) {
        try {
            final TextView textViewNome = view.findViewById(R.id.text_view_name);
            final ImageView circleView = view.findViewById(R.id.circleView);
            textViewNome.setText(user.getName());
            // Both branches set an image, so a reused row never keeps the other status circle.
            if (user.isWorking()) {
                circleView.setImageResource(R.drawable.background_circle_green);
            }
            else {
                circleView.setImageResource(R.drawable.background_circle_red);
            }

        } catch (Exception e) {
            logTangerinoBusiness.logError(LogTipo.DEVICE, e);
            e.printStackTrace();
        }
        return view;
    }
}
