/*
 * Lets the user enter an activation code and checks it against a remote status endpoint, then
 * shows the outcome and, on success, stores the code in the local database. When the activate
 * button is clicked, it builds two request URLs from the entered code and hands them to
 * RetrieveFeedTask. The task fetches the first URL off the UI thread and keeps the trimmed reply
 * in its sResponse field. Only when that reply is "0" does it also fetch the second URL.
 * onPostExecute then maps sResponse to a message and colour, and it reads etCode again to save the
 * code.
 */
package com.evmeren.tienwogikabkanisa;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class LicenceInfo extends AppCompatActivity {
    TextView textViewMsg;
    EditText etCode;
    /**
     * Created only in the success branch of onPostExecute; it stays null until a code has been
     * accepted.
     */
    SQLiteAssetHelper myDbHelper;
    ProgressBar pbActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The floating button only shows a snackbar with help contact details and opens no other
        // screen.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "For help, email help@support.example or SMS, whatsApp or call +000000000000", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Pressing buttonGetCode opens the registration form that leads to payment for a code.
        Button buttonGetCode = (Button) findViewById(R.id.buttonGetCode);
        Button buttonActivate = (Button) findViewById(R.id.buttonActivate);
        etCode = (EditText)findViewById(R.id.editTextActivationCode);
        textViewMsg = (TextView)findViewById(R.id.textViewMsg);
        pbActivate = (ProgressBar) findViewById(R.id.pbActivate);

        buttonGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LicenceInfo.this, LicenceRegistrationInfo.class);
                startActivity(intent);
            }
        });

        buttonActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                URL url1;
                URL url2;
                // A blank or whitespace-only entry stops here, before the progress bar appears or
                // any network request is made.
                if (etCode.getText().toString().trim().length() == 0){
                    Toast.makeText(LicenceInfo.this,"Please enter the activation code",Toast.LENGTH_LONG ).show();
                    etCode.requestFocus();
                }
                else{
                    textViewMsg.setText("");
                    // The progress bar is hidden again only at the end of onPostExecute.
                    pbActivate.setVisibility(View.VISIBLE);
                    try {
                        // The raw, untrimmed text is encoded, so "AB 12" is sent as "AB+12". Both
                        // URLs carry the same code and differ only in the used flag.
                        String encodedCode = URLEncoder.encode(etCode.getText().toString(), "UTF-8");
                        url1 = new URL("http://licensing.example/getcodestatus.php?num=" + encodedCode + "&used=0");
                        url2 = new URL("http://licensing.example/getcodestatus.php?num=" + encodedCode + "&used=1");
                        // The order matters: doInBackground treats index 0 as the status lookup
                        // and index 1 as the follow-up request.
                        new RetrieveFeedTask().execute(url1,url2);
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The outcome reaches onPostExecute through the sResponse field, not through the Long result.
     */
    class RetrieveFeedTask extends AsyncTask<URL, String, Long> {
        String sResponse;
        protected Long doInBackground(URL...urls) {
            try {
                String inputLine;
                String sResponse1 ="";
                // Lines are joined without separators and then trimmed, so a body of "0\n"
                // compares equal to "0".
                BufferedReader in = new BufferedReader(new InputStreamReader(urls[0].openStream()));

                while ((inputLine = in.readLine()) != null){
                    sResponse1 = sResponse1 + inputLine;
                }
                in.close();
                sResponse = sResponse1.trim();
                // An unused code is marked as used with the second request
                if (sResponse.equals("0")) {
                    String temp;
                    // The body of the second response is read to the end and then discarded; only
                    // the first reply decides the outcome.
                    BufferedReader in2 = new BufferedReader(new InputStreamReader(urls[1].openStream()));
                    String output = "";
                    while ( ( temp = in2.readLine() ) != null ){
                        output += temp;
                    }
                    in2.close();
                }

                return Long.getLong("0");

            } catch (IOException e) {
                // "999" is a sentinel that onPostExecute maps to the connection message. If the
                // lookup returned "0" but the second request fails, the result is "999" and
                // nothing is saved.
                sResponse = "999";
                return null;
            }
        }

        protected void onProgressUpdate(Integer...progress) {
        }

        protected void onPostExecute(Long result) {

            // This is the default colour for every non-success message; only the "0" branch
            // replaces it.
            textViewMsg.setTextColor(Color.parseColor("#FFFF4444"));
            // "0" means success and "1" means the code was already used. Any other reply,
            // including an empty body, is reported as an unknown code.
            if (sResponse.equals("0")){
                textViewMsg.setText("The code is valid. Activation Successful! Please restart the application to activate all the features");
                textViewMsg.setTextColor(Color.parseColor("#FF669900"));
                // The database "tien3" is opened at version 1 before saving. Because etCode is
                // read again here, the stored value is whatever the field holds when the task
                // finishes.
                myDbHelper = new SQLiteAssetHelper(getBaseContext(),"tien3", null, 1);
                myDbHelper.getReadableDatabase();
                String sCode = etCode.getText().toString();
                myDbHelper.SaveActivationDetails(sCode, "01-Mar-2018");
            }else if (sResponse.equals("1")){
                textViewMsg.setText("The code you entered has already been used");
            }else if (sResponse.equals("999")){
                textViewMsg.setText("Connection to server failed. Please check your internet connection");
            }else{
                textViewMsg.setText("The code you entered does not exist in our database");
            }

            // This runs after every branch, so the progress bar is hidden whichever message was
            // shown.
            pbActivate.setVisibility(View.INVISIBLE);
        }


    }

}
