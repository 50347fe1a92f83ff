/*
 * Attached to an EditText as a TextWatcher; after every edit it cuts what follows the first dot
 * down to two characters and shows a short toast.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an amount typed into an EditText to two decimal places, as areas are shown ("####0.00").
 */
public class DecimalFilter implements TextWatcher {
    private static final int DECIMALS = 2;
    private EditText editText;
    private Context context;

    public DecimalFilter(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Counts the characters after the first dot: in "12.345" the dot is at 2 and the length is
        // 6, so 6 - 2 - 1 = 3 > 2 and the text becomes "12.34". Text without a dot is left alone.
        if (dot >= 0 && text.length() - dot - 1 > DECIMALS) {
            String trimmed = text.substring(0, dot + 1 + DECIMALS);
            // setText fires afterTextChanged again, but the trimmed text has exactly two decimals,
            // so that second pass changes nothing and the recursion stops.
            editText.setText(trimmed);
            // Puts the cursor back at the end after the text was replaced.
            editText.setSelection(trimmed.length());
            Toast.makeText(context, "Only " + DECIMALS + " decimal places allowed", Toast.LENGTH_SHORT).show();
        }
    }
}
