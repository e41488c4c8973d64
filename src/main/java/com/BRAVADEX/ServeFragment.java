/*
 * Shows one CMS page as HTML text. onCreateView first fills the label from the "StoryText" value
 * cached in preferences; GET_CMS then fetches the page list. On success the third entry's
 * TB_CONTENT is stored back into "StoryText" and displayed, so earlier content appears at once,
 * and each successful response overwrites the cache. Failures are reported as toasts and leave the
 * cached text on screen.
 */
package com.BRAVADEX;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeFragment extends Fragment{
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private TextView storytexts;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate( R.layout.fragment_serve, container, false);
        storytexts=view.findViewById(R.id.storytexts);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The request is asynchronous, so although it is queued before the cached text is set, its
        // response arrives later on the main thread and replaces that text.
        getstorys();
        if (sharedpreferences.contains("StoryText"))
        {
            // The "Null" default cannot be used here because contains() has already confirmed the
            // key exists.
            storytexts.setText(Html.fromHtml(sharedpreferences.getString("StoryText", "Null")));
        }
        return view;
    }
    private void getstorys(){
        String Sop = sharedpreferences.getString("SOP", null);
        // Language is fixed at 1; an unstored SOP is written as the text null by concatenation.
        String URL = "http://backend.example/Service2k.asmx/GET_CMS?sop="+Sop+"&lang=1";
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject ar=response.getJSONObject("result");
                    String status=ar.getString("status");
                    // A status other than "1" is ignored without a message, leaving the cached
                    // text in place.
                    if(status.equals("1")){
                        JSONArray data=ar.getJSONArray("data");

                        // The page is picked by fixed position, the third element (index 2). With
                        // fewer than three entries getJSONObject throws, and the PARSE ERROR toast
                        // appears.
                        JSONObject page=data.getJSONObject(2);
                        String content=page.getString("TB_CONTENT");
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("StoryText", content);
                        // commit() writes to disk synchronously before returning, so the new
                        // content is cached before the label changes.
                        editor.commit();
                        storytexts.setText(Html.fromHtml(content));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError extends NetworkError in Volley, so it is excluded here to
                // reach its own branch below. Errors matching no branch produce no toast.
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    Toast.makeText(getActivity(), "NetworkError ", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "ServerError" + error.toString(), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "AUTH FAILURE", Toast.LENGTH_LONG).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "NO CONNECTION", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "TIMEOUT", Toast.LENGTH_LONG).show();

                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(request_json);
    }}
