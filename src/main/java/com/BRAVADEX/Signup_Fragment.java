/*
 * Runs the registration screen. The name, email, mobile and password fields are typed in, gender
 * comes from a picker dialog and is kept as a numeric code, and the date of birth comes from a
 * date-picker dialog. Submitting requires the required fields, a chosen gender code and a ticked
 * terms box, then sends a GET request to the signup service through the shared request queue. When
 * the server returns status "1", the returned profile is committed to the shared "MyPrefs" store
 * with Check set to 1. The side-menu request is then queued, MainActivity opens and the host
 * activity finishes. Any other outcome only shows a toast.
 */
package com.BRAVADEX;

import adil.dev.lib.materialnumberpicker.dialog.GenderPickerDialog;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_Fragment extends Fragment {

    private EditText Name,Email,Mobile,Gender,Dob,Pass;
    private AppCompatButton signup_bnt;
    private CheckBox checkcon;
    Button cls_bnt;

    private LinearLayout revlogin;
    TextView schoolName;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * This stays null until the gender picker returns "Male" or "Female". Submission is refused
     * while it is null or empty.
     */
    String genderCode = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_signup, container,	false);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        checkcon=view.findViewById(R.id.checkcon) ;
        revlogin=view.findViewById(R.id.revlog);
        cls_bnt=view.findViewById(R.id.cls_bnt);
        schoolName=view.findViewById(R.id.nemeschools);

        // Shows the same school name the login screen shows, from the same store.
        schoolName.setText(sharedpreferences.getString("TB_SCHOOL_NAME", ""));


        Name = view.findViewById(R.id.input_name);
        Email = view.findViewById(R.id.input_email);
        Mobile = view.findViewById(R.id.input_mobile);
        Gender = view.findViewById(R.id.input_gender);
        // Dob starts empty. The validation does not check it, so an empty date can be sent.
        Dob = view.findViewById(R.id.input_dob);Dob.setText("");
        Pass = view.findViewById(R.id.input_password);
        signup_bnt = view.findViewById(R.id.link_login);

        // The clear button empties every field and unticks the box, but genderCode keeps its last
        // value.
        cls_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Name.getText().clear();
                Email.getText().clear();
                Mobile.getText().clear();
                Gender.getText().clear();
                Dob.getText().clear();
                Pass.getText().clear();
                checkcon.setChecked(false);
            }
        });
        revlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
            }
        });

        signup_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is validated through genderCode rather than the Gender field's text. Date
                // of birth is not part of the check.
                if(!Name.getText().toString().equals("") && !Mobile.getText().toString().equals("") && !Email.getText().toString().equals("")
                        && genderCode != null && !genderCode.equals("") && !Pass.getText().toString().equals("") && checkcon.isChecked()) {


                    signup(Name.getText().toString(), Email.getText().toString(), Mobile.getText().toString(), genderCode, Dob.getText().toString(), Pass.getText().toString());
                }
                else
                {
                    // When the box is unticked, both toasts are queued, the terms one first and
                    // then "Empty Field", even if every field is filled.
                    if(!checkcon.isChecked())
                    {
                        Toast.makeText(getActivity(), "Please Check Terms & Conditions", Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(getActivity(), "Empty Field", Toast.LENGTH_LONG).show();
                }
            }
        });
        Gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the keyboard from appearing for a field whose value comes from a dialog.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                final GenderPickerDialog dialog = new GenderPickerDialog(getActivity());
                dialog.setOnSelectingGender(new GenderPickerDialog.OnGenderSelectListener() {
                    @Override
                    public void onSelectingGender(String value) {
                        Gender.setText(value);
                        // Only "Male" maps to "1" and only "Female" maps to "2". Any other value
                        // changes the text but leaves the previous code in place.
                        if(value.equals("Male")){
                            genderCode="1";
                        }
                        if(value.equals("Female")){
                            genderCode="2";
                        }
                        // Focus is cleared after selection so the field does not stay highlighted.
                        Gender.clearFocus();
                    }

                });
                dialog.show();
            }

        });
        Dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // A fresh dialog view is inflated on each tap, so the picker always opens on the
                // default date below.
                final View dialogView = inflater.inflate(R.layout.datepicker_dalog, null);
                builder.setView(dialogView);
                final DatePicker datepicker = dialogView.findViewById(R.id.datepicker);
                final Button button = dialogView.findViewById(R.id.set);

                // DatePicker months count from zero, so 7 means August and the picker opens at 17
                // August 1990.
                datepicker.init(1990, 7, 17, null);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int day = datepicker.getDayOfMonth();
                        int month = datepicker.getMonth();
                        int year = datepicker.getYear();

                        // The month is shifted back to one-based and nothing is zero-padded.
                        // Accepting the default gives "17-8-1990", and 5 March 2001 gives
                        // "5-3-2001".
                        Dob.setText(day+"-"+(month+1)+"-"+year);
                        dialog.cancel();
                        // Once a date is set, the field stops taking focus. Later taps still reach
                        // this click listener and reopen the dialog.
                        Dob.setFocusable(false);
                        datepicker.init(year, month, day, null);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }

        });

        return view;
    }
    private void signup(String name , String email, String mobile,String gender,String dob,String password){


        // If Firebase has no token yet, the value is null and the text "null" is sent as TB_UDID.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String Sop = sharedpreferences.getString("SOP", null);

        String reg_page="http://api.portal.example/Service2k.asmx/INSERT_SIGNUP";
        // Text fields pass through Uri.encode, which already turns spaces into %20. Gender is only
        // ever "1" or "2", so it is sent unencoded. The final replace affects only the raw Sop and
        // token parts.
        String  url = (reg_page + "?sop=" + Sop + "&TB_FULLNAME=" + Uri.encode(name)  + "&TB_EMAIL=" + Uri.encode(email)  + "&TB_MOBILE=" + Uri.encode(mobile)
                + "&TB_GENDER=" + gender + "&TB_DOB=" + Uri.encode(dob.trim()) + "&TB_PASSWORD=" + Uri.encode(password) + "&TB_UDID=" + refreshedToken).trim().replace(" ", "%20").trim();

        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener <JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {

                // The editor is used only when status is "1"; on other statuses nothing is
                // written.
                SharedPreferences.Editor editor = sharedpreferences.edit();

                try{
                    JSONObject ar=response.getJSONObject("result");
                    // msg is read before status, so a response without msg falls into the
                    // parse-error toast even on success.
                    String msg = ar.getString("msg");
                    String status = ar.getString("status");
                    if(status.equals("1")) {

                       // Only the first element of data is used. An empty array throws and shows
                       // "PARSE ERROR".
                       JSONObject user = ar.getJSONArray("data").getJSONObject(0);

                        // The server's message is shown on success too, before the screen switches
                        // to MainActivity.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        editor.putInt("Check", 1);
                        editor.putString("ParentID", user.getString("TB_PARENTID"));
                        editor.putString("FullName", user.getString("TB_FULLNAME"));
                        editor.putString("Email", user.getString("TB_EMAIL"));
                        editor.putString("Mobile", user.getString("TB_MOBILE"));
                        editor.putString("Gender", user.getString("TB_GENDER"));
                        editor.putString("Dob", user.getString("TB_DOB"));
                        editor.putString("Photo", user.getString("TB_PHOTO"));
                        // UserID is stored as a String converted from the int field, the same as
                        // on the login screen.
                        editor.putString("UserID", String.valueOf(user.getInt("TB_USERID")));
                        // The synchronous commit makes Check equal to 1 before getMenuData's
                        // response reads it, so the "after_login" menu is saved.
                        editor.commit();




                        Intent main = new Intent(getActivity(), MainActivity.class);
                        main.putExtra("Intent","profile");
                        // The menu request completes asynchronously. Its callback uses only the
                        // preferences field, so it still writes MenuData after this activity
                        // finishes.
                        getMenuData();
                        startActivity(main);
                        getActivity().finish();
                    }
                    else{

                        // The signup button is never disabled in this class, so a failed attempt
                        // can be resubmitted right away.
                        Toast.makeText(getActivity(), msg , Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is logged before the toast. For some error types getMessage can be
                // null, in which case only the tag prints.
                VolleyLog.e("Error: ", error.getMessage());

                // NoConnectionError is a subclass of NetworkError, so it is excluded here to reach
                // its own branch. Unlisted error types produce no toast.
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    Toast.makeText(getActivity(), "NetworkError "	, Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "ServerError"+error.toString() , Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "AUTH FAILURE", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "PARSE ERROR"	, Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "NO CONNECTION"	, Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "TIMEOUT", Toast.LENGTH_LONG).show();

                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(request_json);

    }
    /**
     * Same behaviour as on the login screen: fetches the side menu for the stored SOP and saves
     * the array chosen by Check as JSON text under MenuData.
     */
    private void getMenuData() {

        String Sop = sharedpreferences.getString("SOP", null);
        String URL = "http://api.portal.example/Service2k.asmx/GET_SIDEMENU" + "?sop=" + Sop + "&lang=1";
        StringRequest stringRequest = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject r = obj.getJSONObject("result");

                            String data = "";
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Check is already 1 after a successful signup commit, so
                            // "after_login" is chosen. It is 0 or missing otherwise.
                            if(sharedpreferences.getInt("Check", 0)==1) {
                                data="after_login";
                            }
                            else{
                                data="before_login";
                            }
                            // A missing key is only logged, which leaves the previous MenuData as
                            // it was.
                            editor.putString("MenuData", String.valueOf(r.getJSONArray(data)));
                            editor.commit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures are ignored here, so the menu is not saved if the request
                    // fails.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
    /**
     * Sets the window's soft-input mode to always hidden, which persists, and closes the keyboard
     * using the fragment root view's window token.
     */
    public void hideSoftKeyboard(View view){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
