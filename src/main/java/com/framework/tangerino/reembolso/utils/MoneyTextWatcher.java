package com.framework.tangerino.reembolso.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.framework.library.util.Utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Keeps a money field formatted as the user types: the digits are read as cents, so typing 1, 2, 3
 * gives "R$ 0,01", "R$ 0,12", "R$ 1,23". The text is written by Utils.formatCurrency (pt-BR
 * separators and a plain ASCII space after "R$"), which the screen strips before parsing.
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean updating;

    /**
     * The only caller passes pt-BR, which is the format Utils.formatCurrency writes, so the locale
     * is not consulted further.
     */
    public MoneyTextWatcher(EditText editText, Locale locale) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (updating) {
            return;
        }
        String digits = editable.toString().replaceAll("[^0-9]", "");
        BigDecimal valor = digits.isEmpty()
                ? BigDecimal.ZERO
                : new BigDecimal(digits).movePointLeft(2);
        String formatted = Utils.formatCurrency(valor.doubleValue());
        if (formatted.equals(editable.toString())) {
            return;
        }
        updating = true;
        try {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        } finally {
            updating = false;
        }
    }
}
