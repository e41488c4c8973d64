/*
 * Runs the login screen. On creation it reads the shared "MyPrefs" store to show the school name,
 * to show or hide the register button, and to show the app version. The login button checks that
 * both fields are non-empty, disables itself and sends a GET request with the credentials and
 * device token through the shared request queue. When the server returns status "1", the user's
 * profile is committed to the same store with Check set to 1. The side-menu request is then
 * queued, MainActivity opens and the host activity finishes. Any other outcome re-enables the
 * button and shows a toast.
 */
package com.BRAVADEX;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class Sigin_Fragment extends Fragment {
    private TextView versionText;
    private EditText Email, Mobile, Pass;
    private AppCompatButton link_login;
    private TextView  link_signup,schoolName;
    private LinearLayout revlogin;
    private RelativeLayout rav;
    private Button reg_bnt;
    private ImageView bottom;
    SharedPreferences sharedpreferences;
    /**
     * Signup_Fragment uses the same store name, so both screens read and write one preference
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container,	false);

        revlogin=view.findViewById(R.id.revlogin);
        schoolName=view.findViewById(R.id.nemeschool);
        versionText=view.findViewById(R.id.verion);
        rav=view.findViewById(R.id.ravss);
        reg_bnt=view.findViewById(R.id.reg_bnt);
        bottom=view.findViewById(R.id.bottom);

        // signin and getMenuData also read this field, so they work only after onCreateView has
        // run.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        schoolName.setText(sharedpreferences.getString("TB_SCHOOL_NAME", ""));
        // Only "1" shows the button and only "0" hides it; if the key is missing or holds any
        // other value, the layout's own visibility stays.
        if (sharedpreferences.contains("TB_INNER_PAGE_VALUE"))
        {
            String regs = sharedpreferences.getString("TB_INNER_PAGE_VALUE", "");

            if(regs.equals("1")) {
                reg_bnt.setVisibility(View.VISIBLE);
            }
            if(regs.equals("0")) {
                reg_bnt.setVisibility(View.GONE);
            }
        }


        // If the package lookup fails, the exception is only logged and the label keeps whatever
        // text the layout gives it.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("Version "+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Email = view.findViewById(R.id.input_email);
        link_signup = view.findViewById(R.id.link_signup);
        Pass = view.findViewById(R.id.input_password);
        link_login = view.findViewById(R.id.btn_login);

        // Tapping the background containers dismisses the keyboard.
        revlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(view);

            }
        });
        rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(view);
            }
        });


        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        link_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single & evaluates both sides, but the result matches &&. Only the empty
                // string counts as empty, so a field holding only spaces passes.
                boolean bothFilled = !Email.getText().toString().equals("") & !Pass.getText().toString().equals("");
                if(bothFilled) {
                    // Disabling blocks duplicate requests while one is in flight. Every failure
                    // path in signin enables it again; success finishes the activity.
                    link_login.setEnabled(false);
                    signin(Email.getText().toString(), Pass.getText().toString());
                }
                else
                {
                    Toast.makeText(getActivity(), "Empty Field", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }
    private void signin(String email , String password){
        // The token is read synchronously. If Firebase has no token yet it is null, and string
        // concatenation then writes the text "null" into the UDID parameter.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        String Sop = sharedpreferences.getString("SOP", null);
        // Email and password go through Uri.encode, so an & or = inside them cannot split the
        // query. Sop and the token are appended as they are.
        String URL= "http://api.portal.example/Service2k.asmx/GET_LOGIN"+"?sop="+Sop+"&email="+Uri.encode(email)+"&password="+Uri.encode(password)+"&DEVICE="+"Android"+"&UDID="+refreshedToken;
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener <JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {

                // The editor is created for every response, but it is committed only in the
                // success branch.
                SharedPreferences.Editor editor = sharedpreferences.edit();

                try{
                    JSONObject ar=response.getJSONObject("result");
                    String status = ar.getString("status");
                    // msg is read before status is checked, so a response without msg throws and
                    // ends in the parse-error path even when status is "1".
                    String msg = ar.getString("msg");
                    if(status.equals("1")) {
                        // Only the first element of data is used. An empty array throws
                        // JSONException, which shows "PARSE ERROR" and re-enables the button.
                        JSONObject user = ar.getJSONArray("data").getJSONObject(0);
                        editor.putInt("Check", 1);
                        editor.putString("ParentID", user.getString("TB_PARENTID"));
                        editor.putString("FullName", user.getString("TB_FULLNAME"));
                        editor.putString("Email", user.getString("TB_EMAIL"));
                        editor.putString("Mobile", user.getString("TB_MOBILE"));
                        editor.putString("Gender", user.getString("TB_GENDER"));
                        editor.putString("Dob", user.getString("TB_DOB"));
                        editor.putString("Photo", user.getString("TB_PHOTO"));
                        // UserID arrives as an int and is stored as a String, so readers must use
                        // getString for it.
                        editor.putString("UserID", String.valueOf(user.getInt("TB_USERID")));
                        // commit writes synchronously, so Check is already 1 when getMenuData's
                        // response reads it and picks the "after_login" menu.
                        editor.commit();

                        Intent main = new Intent(getActivity(), MainActivity.class);
                        main.putExtra("Intent","profile");
                        // The menu request runs asynchronously. Its callback uses only the
                        // preferences field, so it still stores MenuData after the activity has
                        // finished, possibly after MainActivity has started.
                        getMenuData();
                        startActivity(main);
                        getActivity().finish();
                    }

                    else{
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        link_login.setEnabled(true);
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "PARSE ERROR", Toast.LENGTH_LONG).show();
                    link_login.setEnabled(true);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                link_login.setEnabled(true);
                // In Volley NoConnectionError extends NetworkError, so it is excluded here to let
                // the later NO CONNECTION branch be reached. Error types not listed show no toast,
                // but the button is still re-enabled above.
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
     * Fetches the side menu for the stored SOP with lang=1 and saves one array from its result as
     * JSON text under MenuData.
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
                            // Check equal to 1 selects "after_login". A missing Check defaults to
                            // 0 and selects "before_login".
                            if(sharedpreferences.getInt("Check", 0)==1) {
                                data="after_login";
                            }
                            else{
                                data="before_login";
                            }
                            // If the chosen key is absent, the JSONException is only logged and
                            // any earlier MenuData stays unchanged.
                            editor.putString("MenuData", String.valueOf(r.getJSONArray(data)));
                            editor.commit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures are ignored, so MenuData keeps its previous value.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }
    /**
     * Sets the window's soft-input mode to always hidden, which stays in effect for later focus
     * changes. It then closes the keyboard using the window token of the fragment's root view.
     */
    public void hideSoftKeyboard(View view){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


}
