/*
 * Turns a failed Volley request into a long toast that names the kind of failure; the screens pass
 * one of these as the error listener of their requests.
 */
package com.BRAVADEX;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/** Tells of a failed server call with the same toasts as the screens' own error listeners. */
class VolleyErrorToast implements Response.ErrorListener {
    private final Context context;

    VolleyErrorToast(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested first
        // or it would show the network text instead.
        if (error instanceof NoConnectionError) {
            Toast.makeText(context, "NO CONNECTION", Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(context, "NetworkError ", Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            // Only server errors append the error's own text, with no separator after the label.
            Toast.makeText(context, "ServerError" + error.toString(), Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(context, "PARSE ERROR", Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(context, "AUTH FAILURE", Toast.LENGTH_LONG).show();
        } else if (error instanceof TimeoutError) {
            // A failure of none of these types, such as a plain VolleyError, shows nothing.
            Toast.makeText(context, "TIMEOUT", Toast.LENGTH_LONG).show();
        }
    }
}
