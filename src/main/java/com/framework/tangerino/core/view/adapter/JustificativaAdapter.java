/*
 * Feeds a list of justification entries to a spinner, showing each entry's description in the
 * ponto_atraso_item layout both in the closed spinner and in its dropdown.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.framework.tangerino.R;
import com.framework.tangerino.ajustePonto.wsclient.dto.JustificativaDTO;

import java.util.List;

public class JustificativaAdapter extends ArrayAdapter<JustificativaDTO> {

    private Context context;
    /**
     * The list passed in; the count, the items and the row text are all read from it.
     */
    private List<JustificativaDTO> values;
    LayoutInflater inflater;

    public JustificativaAdapter(Context context, int textViewResourceId, List<JustificativaDTO> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public JustificativaDTO getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not the entries themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    //the view showing when the spinner is clicked is handled by getDropDownView()
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on every call and never uses convertView, so no text from an earlier row
     * can carry over. The position must be within the list, or get throws
     * IndexOutOfBoundsException.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ponto_atraso_item, parent, false);
        TextView label = view.findViewById(R.id.label_justificativa);
        label.setText(values.get(position).getDescricao());
        return view;
    }
}
