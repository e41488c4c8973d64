/*
 * Feeds a list of strings to a spinner, using the platform's simple spinner layouts for the closed
 * item and for the drop-down rows.
 */
package com.BRAVADEX;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

class CustomAdapterArray extends ArrayAdapter<String> {

    public CustomAdapterArray(Context context, List<String> branches) {
        super(context, android.R.layout.simple_spinner_item, branches);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
