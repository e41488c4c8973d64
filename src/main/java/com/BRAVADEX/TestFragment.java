/*
 * Lists the tests for the signed-in parent. onCreateView sets up a vertical RecyclerView and
 * requests the list with the stored SOP and ParentID through the shared Volley queue. A status of
 * "1" turns each data row into a Test_List, and the rows are shown through a TestAdapter. Other
 * statuses leave the list empty, bad JSON shows a parse-error toast, and request failures go to
 * VolleyErrorToast.
 */
package com.BRAVADEX;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        recyclerView = view.findViewById(R.id.test_list);
        // The layout manager must be set before an adapter arrives, or the RecyclerView lays out
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        getTests();
        return view;
    }

    private void getTests() {
        String Sop = sharedpreferences.getString("SOP", null);
        // ParentID defaults to empty text, while a missing SOP is sent as the text null.
        String ParentID = sharedpreferences.getString("ParentID", "");
        String URL = "http://backend.example/Service2k.asmx/GET_TEST?sop=" + Sop + "&lang=1&TB_PARENTID=" + ParentID;
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject ar = response.getJSONObject("result");
                    if (ar.getString("status").equals("1")) {
                        JSONArray data = ar.getJSONArray("data");
                        List<Test_List> tests = new ArrayList<>();
                        // Any missing key throws out of the loop, so one bad row discards the
                        // whole list.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            // Every field is read as a string, including TB_ID, which getString
                            // returns as text even when the server sends a number.
                            tests.add(new Test_List(obj.getString("TB_ID"), obj.getString("TB_MESSAGE"), obj.getString("TB_DATE"),
                                    obj.getString("BRANCH_NAME"), obj.getString("SCHOOL_LOGO"), obj.getString("TB_IMG"), obj.getString("TB_IMG_EX")));
                        }
                        // A fresh adapter replaces the list each time a reply is parsed.
                        recyclerView.setAdapter(new TestAdapter(getActivity(), tests));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }, new VolleyErrorToast(getActivity()));
        MySingleton.getInstance(getActivity()).addToRequestQueue(request_json);
    }
}
