/*
 * Lists employers in rows that show name and code. The row whose id equals loggedIdEmpregador gets
 * an orange drawable as its background. A tap on the row calls the cell listener only when more
 * than one employer is listed. A tap on the image always calls the image listener. Both listeners
 * receive the row's employer. The two listeners are static fields, so every instance shares them,
 * and the pair passed to the most recently built adapter is the one used.
 */
package com.framework.tangerino.core.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.entity.Empregador;

import java.util.List;

public class EmpregadorAdapter extends RecyclerView.Adapter<EmpregadorAdapter.ViewHolder> {
    private static OnItemClickListener cellClickListener;
    private static OnItemClickListener imageClickListener;
    private List<Empregador> empregadores;
    /**
     * Compared with each employer id through equals; a null value matches no non-null id.
     */
    private Long loggedIdEmpregador;


    public EmpregadorAdapter(List<Empregador> empregadores, OnItemClickListener listener, OnItemClickListener imgListener, Long loggedIdEmpregador) {
        this.empregadores = empregadores;
        cellClickListener = listener;
        imageClickListener = imgListener;
        this.loggedIdEmpregador = loggedIdEmpregador;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empregador, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Empregador empregador = empregadores.get(position);
        // When only one employer is listed, this bind attaches no row click listener.
        if (getItemCount() > 1)
            holder.changeEmpregador(empregador, cellClickListener);
        // The image listener is bound before the null check below, so a null employer still gets a
        // listener that passes null.
        holder.bindImage(empregador, imageClickListener);
        if(empregador  != null) {
            holder.textViewName.setText(empregador.getNome());
            holder.textViewCodigo.setText(empregador .getCodigoEmpregador());
            // Ids are compared by value with equals, so two distinct Long objects holding the same
            // number match.
            if(empregador.getId().equals(loggedIdEmpregador)) {
                // Only the matching row has its background set by this method.
                holder.containerEmpregador.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(),R.drawable.shape_orange_light_button));
            }
        }
    }

    @Override
    public int getItemCount() {
        return empregadores.size();
    }

    /**
     * Finds the row's views once per inflated row, so each bind reuses them without calling
     * findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textViewCodigo;
        private  final TextView textViewName;
        private  final ImageView imageView;
        private final RelativeLayout containerEmpregador;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewCodigo = itemView.findViewById(R.id.textViewCodigo);
            textViewName = itemView.findViewById(R.id.textViewNome);
            imageView = itemView.findViewById(R.id.imageViewRemove);
            containerEmpregador = itemView.findViewById(R.id.container_empregador);
        }

        /**
         * The lambda captures the employer from the current bind, so each rebind replaces the
         * listener with one for the new employer.
         */
        void changeEmpregador(Empregador empregador, OnItemClickListener listener) {
            containerEmpregador.setOnClickListener(v -> listener.onItemClick(empregador));
        }

        void bindImage(Empregador empregador, OnItemClickListener listener) {
            imageView.setOnClickListener(v -> listener.onItemClick(empregador));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Empregador empregador);
    }
}
