/*
 * Lets the signed-in parent change name, email and mobile number. onCreate fills the three fields
 * from the shared preferences file, and the save button checks that none is empty before calling
 * update. update sends the values to the server as a GET request through the shared Volley queue.
 * On a status of "1", the reply's user record overwrites the stored profile and the screen closes.
 * Any other status shows the server's message, and a reply that doesn't parse shows a toast.
 */
package com.BRAVADEX;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends Activity {
    private EditText Name, Email, Mobile;
    private Button save_bnt;
    /**
     * This is the same preferences file the other screens read, so values written here are what
     * the profile screen and later requests see.
     */
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Name = findViewById(R.id.input_name);
        Email = findViewById(R.id.input_email);
        Mobile = findViewById(R.id.input_mobile);
        save_bnt = findViewById(R.id.save_bnt);
        Name.setText(sharedpreferences.getString("FullName", ""));
        Email.setText(sharedpreferences.getString("Email", ""));
        Mobile.setText(sharedpreferences.getString("Mobile", ""));

        save_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exact emptiness is refused; a field holding just spaces passes the check
                // and is sent as it is.
                if (!Name.getText().toString().equals("") && !Email.getText().toString().equals("") && !Mobile.getText().toString().equals("")) {
                    update(Name.getText().toString(), Email.getText().toString(), Mobile.getText().toString());
                } else {
                    Toast.makeText(EditProfileActivity.this, "Empty Field", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void update(String name, String email, String mobile) {
        // Both values are read with a null default, so if either is missing, the text null goes
        // into the query.
        String Sop = sharedpreferences.getString("SOP", null);
        String ID = sharedpreferences.getString("UserID", null);
        String URL = "http://backend.example/Service2k.asmx/UPDATE_PROFILE?sop=" + Sop + "&ID=" + ID + "&TB_FULLNAME=" + Uri.encode(name)
                + "&TB_EMAIL=" + Uri.encode(email) + "&TB_MOBILE=" + Uri.encode(mobile);
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject ar = response.getJSONObject("result");
                    if (ar.getString("status").equals("1")) {
                        // Only the first element of data is used; an empty array makes
                        // getJSONObject throw, which ends in the parse-error toast.
                        JSONObject user = ar.getJSONArray("data").getJSONObject(0);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("ParentID", user.getString("TB_PARENTID"));
                        editor.putString("FullName", user.getString("TB_FULLNAME"));
                        editor.putString("Email", user.getString("TB_EMAIL"));
                        editor.putString("Mobile", user.getString("TB_MOBILE"));
                        editor.putString("Gender", user.getString("TB_GENDER"));
                        editor.putString("Dob", user.getString("TB_DOB"));
                        editor.putString("Photo", user.getString("TB_PHOTO"));
                        // TB_USERID is read as a number and stored as its decimal text, the form
                        // update reads back as ID.
                        editor.putString("UserID", String.valueOf(user.getInt("TB_USERID")));
                        // commit writes synchronously, so the new values are saved before finish
                        // closes the screen.
                        editor.commit();
                        finish();
                    } else {
                        Toast.makeText(EditProfileActivity.this, ar.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileActivity.this, "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }, new VolleyErrorToast(EditProfileActivity.this));
        MySingleton.getInstance(this).addToRequestQueue(request_json);
    }
}
