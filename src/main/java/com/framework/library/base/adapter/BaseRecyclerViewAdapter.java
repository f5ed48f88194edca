/*
 * Base adapter for RecyclerView lists. The constructor installs a vertical LinearLayoutManager on
 * the given RecyclerView and registers itself as its adapter. Subclasses supply the row layout
 * through getLayoutResource and fill each inflated row in getView during binding. While enabled, a
 * row click resolves that row's position, toggles the selected item, redraws every row and then
 * calls onItemClick. The list is held by reference, not copied, and updateDataSet only swaps that
 * reference.
 */
package com.framework.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> dataSet;

    private RecyclerView recyclerView;
    /**
     * When false, row clicks are ignored entirely: there is no selection change, no redraw and no
     * onItemClick.
     */
    private boolean enabled = true;
    private Context context;

    /**
     * Holds the item toggled by the last click, or null when nothing is selected; subclasses can
     * read it while drawing rows.
     */
    protected T itemSelecionado;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView, List<T> dataSet) {
        this.dataSet = dataSet;
        this.recyclerView = recyclerView;

        this.context = recyclerView.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Because of this call the adapter is attached and live as soon as it is constructed.
        recyclerView.setAdapter(this);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutResource(), viewGroup, false);

        view.setOnClickListener(v -> {
            if (enabled) {
                int pos = recyclerView.getChildLayoutPosition(v);
                // NO_POSITION means the view has no layout position, for example while it is being
                // removed, and dataSet.get(-1) would throw.
                if (pos == RecyclerView.NO_POSITION)
                    return;
                T item = dataSet.get(pos);

                setItemSelecionado(item);
                // A full refresh rebinds every row, so both the newly selected row and the
                // previously selected one can redraw.
                this.notifyDataSetChanged();

                onItemClick(item);
            }
        });

        return new BaseViewHolder(view);
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    protected abstract View getView(View v, T item);

    public void onItemClick(T item) {

    }

    public void updateDataSet(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = ((BaseViewHolder) holder).view;

        // getItem returns null instead of throwing for a position outside the list, so getView may
        // receive null.
        getView(view, getItem(i));
    }

    protected abstract int getLayoutResource();

    public T getItem(int position) {

        T item = null;

        try {
            item = dataSet.get(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Selection goes by equals: selecting A and then B leaves B selected, while selecting A twice
     * leaves null.
     */
    public void setItemSelecionado(T item) {
        // desseleciona se já estiver selecionado
        if (itemSelecionado != null && itemSelecionado.equals(item))
            itemSelecionado = null;
        else
            itemSelecionado = item;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the inflated row in a public field so that onBindViewHolder can hand it to getView.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public BaseViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
