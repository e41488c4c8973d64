/*
 * Lets the user pick a school branch from a list fetched from the GET_SPLASH service, saves that
 * branch's details in the "MyPrefs" shared preferences, and then reveals a continue button that
 * opens MainActivity. onCreate shows any cached branch details and always calls getCampus. The
 * network response fills the shared fields result, schoolId and SchoolName, and getBranch loads
 * the spinner from result. The spinner's selection callback then reads result at the same position
 * and writes the preferences that other screens read, such as "SOP". So result must be set before
 * any selection is handled, which getBranch guarantees by setting the adapter only after the
 * response arrives.
 */
package com.BRAVADEX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Delay in milliseconds before the continue button appears; 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Button continueButton;
    Spinner spin;
    String SchoolName;
    private TextView address, phone1, phone2;
    private ArrayList<String> branches;
    /**
     * Branch array from the latest GET_SPLASH response; onItemSelected indexes it by spinner
     * position.
     */
    private JSONArray result;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private ProgressBar SpinnerProgress;

    /**
     * Taken from the first "data" entry of the response and stored alongside whichever branch is
     * selected.
     */
    String schoolId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        try {

            // A count of 0 clears the launcher badge; launchers without badge support throw, and
            // that is ignored.
            Badges.setBadge(getApplicationContext(), 0);

        } catch (BadgesNotSupportedException badgesNotSupportedException) {}

        branches = new ArrayList<String>();
        address = findViewById(R.id.phon_ad);
        phone1 = findViewById(R.id.phon1);
        phone2 = findViewById(R.id.phon2);
        SpinnerProgress = findViewById(R.id.SpinnerProgress);

        spin = findViewById(R.id.simpleSpinner);

        spin.setOnItemSelectedListener(this);
        // "SOP" is written only in onItemSelected, so its presence means a branch was chosen on an
        // earlier run; the cached address and phones are shown at once while the list reloads.
        if (sharedpreferences.contains("SOP")) {
            address.setText(sharedpreferences.getString("Address", null));
            phone2.setText(sharedpreferences.getString("Phone2", null));
            phone1.setText(sharedpreferences.getString("Phone1", null));

            address.setVisibility(View.VISIBLE);
            phone1.setVisibility(View.VISIBLE);
            phone2.setVisibility(View.VISIBLE);

            showContinue();
            getCampus();

        } else {
            getCampus();
        }
        // Assigning this after showContinue still works because the posted runnable reads the
        // field only after SPLASH_TIME_OUT.
        continueButton = findViewById(R.id.conti_bnt);



    }

    private void getCampus() {
        // If the package lookup fails, version stays null and is appended to the URL as the text
        // "null".
        String version = null;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String Url = "http://cp.school-app.example/Service2k.asmx/GET_SPLASH?sop=YOUR_SOP_ID&lang=1&version=" + version + "&DEVICE=Android";
        StringRequest stringRequest = new StringRequest(Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j = new JSONObject(response);
                    JSONObject r = j.getJSONObject("result");
                    result = r.getJSONArray("branches");
                    JSONArray sch = r.getJSONArray("data");
                    // School id and name come from the first element of "data"; an empty array
                    // throws JSONException, which is handled in the catch below.
                    schoolId = sch.getJSONObject(0).getString("TB_SCHOOLID");
                    SchoolName = sch.getJSONObject(0).getString("TB_SCHOOL_NAME");
                    getBranch(result);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // The whole branch array is also kept as JSON text under "Branch".
                    editor.putString("Branch", String.valueOf(result));
                    editor.commit();
                    editor.apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                    SpinnerProgress.setVisibility(View.GONE);
                    Toast.makeText(SplashScreen.this, "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SpinnerProgress.setVisibility(View.GONE);
                new VolleyErrorToast(SplashScreen.this).onErrorResponse(error);
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void getBranch(JSONArray result) {

        SpinnerProgress.setVisibility(View.GONE);
        spin.setVisibility(View.VISIBLE);
        // Defaults to the first branch when no entry matches the saved SOP. On a first run
        // getString returns null, equals(null) is false for every entry, and position 0 is
        // selected.
        int saved = 0;
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject obj = result.getJSONObject(i);
                branches.add(obj.getString("TB_BRANCH_NAME"));
                // For example, if the saved SOP equals the third entry's TB_SOP, saved becomes 2
                // and that branch is preselected.
                if (obj.getString("TB_SOP").equals(sharedpreferences.getString("SOP", null))) {
                    saved = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CustomAdapterArray adapter = new CustomAdapterArray(getApplicationContext(), branches);
        spin.setAdapter(adapter);
        // The spinner reports this initial selection through onItemSelected, which rewrites the
        // preferences for that branch.
        spin.setSelection(saved);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            JSONObject json = result.getJSONObject(position);
            String sop = json.getString("TB_SOP");
            String Address = json.getString("TB_ADDRESS");
            String phone1 = json.getString("TB_PHONE1");
            String phone2 = json.getString("TB_PHONE2");
            String Branchid = json.getString("TB_BRANCHID");
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("SOP", sop);
            editor.putString("Address", Address);
            editor.putString("Phone1", phone1);
            editor.putString("Phone2", phone2);
            editor.putString("Branchid", Branchid);
            // School id and name from the latest response are rewritten on every selection,
            // together with the branch fields.
            editor.putString("Schoolid", schoolId);
            editor.putString("TB_SCHOOL_NAME", SchoolName);
            editor.commit();
            // Runs on every selection, so each change posts another delayed reveal and sets the
            // click listener again.
            showContinue();
            showAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAddress() {

        // Reads back the values that onItemSelected has just committed.
        address.setText(sharedpreferences.getString("Address", null));
        phone2.setText(sharedpreferences.getString("Phone2", null));
        phone1.setText(sharedpreferences.getString("Phone1", null));
        address.setVisibility(View.VISIBLE);
        phone1.setVisibility(View.VISIBLE);
        phone2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * After SPLASH_TIME_OUT, fades the button in from alpha 0 to 1 while sliding it 100 pixels
     * down. A click opens MainActivity and finish removes this screen from the back stack.
     */
    public void showContinue() {



        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                continueButton.setVisibility(View.VISIBLE);
                continueButton.setAlpha(0.0f);
                continueButton.animate().translationY(100).alpha(1.0f).setListener(null);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                        finish();

                    }
                });
            }
        }, SPLASH_TIME_OUT);
    }



}
