/*
 * Shows the signed-in user's school name and parent code from the "MyPrefs" preferences. One
 * button opens EditProfileActivity; the other opens a dialog that collects the old and new
 * passwords. The dialog's OK handler passes both values to changePassword, which builds a GET
 * query from the stored SOP and UserID values and queues a Volley JSON request through
 * MySingleton. Responses arrive on the listener callbacks, where failures and non-success statuses
 * are reported only as toasts. The preferences field is set in onCreateView, and changePassword
 * needs it; it can only be reached after that through the button wiring.
 */
package com.BRAVADEX;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment   {
    /**
     * Assigned in onCreateView and read later by changePassword, so it relies on the view having
     * been created first.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the shared preferences file; ServeFragment and Notification_view read the same
     * "MyPrefs" store.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private Button edit_bnt,change_bnt;
    private TextView schoolName;
    TextView parentcode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        final View view=inflater.inflate(R.layout.myprofile_fragment, container, false);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        schoolName=view.findViewById(R.id.nemeschoolss);
            // Missing keys fall back to an empty string, so with nothing stored this label is
            // blank and the parent code line shows only "Parent Code : ".
            schoolName.setText(sharedpreferences.getString("TB_SCHOOL_NAME", ""));
            parentcode= view.findViewById(R.id.parentcode);
            parentcode.setText("Parent Code : "+sharedpreferences.getString("ParentID", ""));
        edit_bnt=view.findViewById(R.id.edit_bnt);
        change_bnt=view.findViewById(R.id.change_bnt);
        edit_bnt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent=new Intent(getActivity(),EditProfileActivity.class);
                startActivity(intent);
            }
        });

       change_bnt.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v){
               popUpEditText();
           }
       });



return view;
        }
    /**
     * The two EditText references are captured as finals so the OK handler reads their text when
     * the button is pressed, not when the dialog is built.
     */
    private void popUpEditText() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
       final View viewinflated = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog, null);

        // Set up the input
        builder.setView(viewinflated);
        final EditText old=viewinflated.findViewById(R.id.old);
        final EditText newPassword=viewinflated.findViewById(R.id.nnew);
        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields must be non-empty to send; whitespace-only input counts as filled
                // and is sent as typed.
                if(old.getText().toString().equals("")==false&newPassword.getText().toString().equals("")==false){
                    changePassword(old.getText().toString(),newPassword.getText().toString());
                }else{
                    Toast.makeText(getActivity(),"Field is Empty",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

       /**
        * Old and new values go through Uri.encode so characters such as & or spaces cannot break
        * the query: "a&b" becomes "a%26b". SOP and UserID are appended unencoded, and if either
        * was never stored, string concatenation writes the text null.
        */
       private void changePassword(String old,String newPassword){
           String Sop = sharedpreferences.getString("SOP", null);
           String ID = sharedpreferences.getString("UserID", null);
           String URL = "http://backend.example/Service2k.asmx/GET_CHANGE_PASS?sop="+Sop+"&ID="+ID+"&old="+Uri.encode(old)+"&new1="+Uri.encode(newPassword);
                                          JsonObjectRequest request_json = new JsonObjectRequest(com.android.volley.Request.Method.GET, URL, null, new com.android.volley.Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                   try {
                       // Expects a body shaped like {"result":{"status":...,"msg":...}}. A missing
                       // key throws JSONException and ends in the PARSE ERROR toast. msg is read
                       // before status is tested, so it must be present even on success.
                       JSONObject ar=response.getJSONObject("result");
                       String status=ar.getString("status");
                       String msg=ar.getString("msg");
                       if(status.equals("1")){
                           JSONArray data=ar.getJSONArray("data");
                           JSONObject hh=data.getJSONObject(0);
                       }else{
                           // Any status other than "1" shows the server's msg text as it stands.
                           Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                       Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                   }
               }
           },new com.android.volley.Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                       // Volley's NoConnectionError is a subclass of NetworkError, so it is
                       // excluded here and gets its own message further down. An error that
                       // matches no branch shows nothing.
                       if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                           Toast.makeText(getActivity(), "NetworkError "   ,Toast.LENGTH_LONG).show();
                       } else if (error instanceof ServerError) {
                           Toast.makeText(getActivity(), "ServerError" + error.toString()   ,Toast.LENGTH_LONG).show();
                       } else if (error instanceof AuthFailureError) {
                           Toast.makeText(getActivity(), "AUTH FAILURE", Toast.LENGTH_LONG).show();

                       } else if (error instanceof ParseError) {

                           Toast.makeText(getActivity(), "PARSE ERROR"  ,Toast.LENGTH_LONG).show();
                       } else if (error instanceof NoConnectionError) {
                           Toast.makeText(getActivity(), "NO CONNECTION"  ,Toast.LENGTH_LONG).show();
                       } else if (error instanceof TimeoutError) {
                           Toast.makeText(getActivity(), "TIMEOUT", Toast.LENGTH_LONG).show();

                       }
                   }

           });
           MySingleton.getInstance(getActivity()).addToRequestQueue(request_json);
       }
    }
