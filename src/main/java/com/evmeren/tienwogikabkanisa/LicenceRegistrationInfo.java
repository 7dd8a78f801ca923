/*
 * Collects the buyer's name, phone, email and an amount plus optional donation, and keeps a
 * running total. It then opens MakePayment with a request URL built from these fields. A text
 * watcher on the donation field rewrites the total field. The button handler checks the required
 * fields, encodes each value into the query string and passes the URL as the PAYMENT_URL extra.
 * The total sent is read from the total field as it is displayed, not recomputed.
 */
package com.evmeren.tienwogikabkanisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

public class LicenceRegistrationInfo extends AppCompatActivity {
    EditText editTextName;
    EditText editTextPhone;
    EditText editTextEmail;
    EditText editTextAmount;
    EditText editTextDonation;
    EditText editTextTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_registration_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextAmount = (EditText) findViewById(R.id.editTextAmount);
        editTextDonation = (EditText)findViewById(R.id.editTextDonation);
        editTextTotal = (EditText)findViewById(R.id.editTextTotal);

        // Only donation edits trigger a recalculation; changing the amount afterwards leaves the
        // total field stale until the donation is edited again.
        editTextDonation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // Worked example: amount "100" and donation "50" give 150.0, which is shown as
                    // "150.00" after the appended "0". An amount of 12.5 with no change gives
                    // "12.50".
                    Double dAmount = Double.valueOf(editTextAmount.getText().toString());
                    Double dDonation;
                    if (s == ""){
                        dDonation = Double.valueOf(0);
                    }else{
                        dDonation = Double.valueOf(editTextDonation.getText().toString());
                    }

                    Double dTotal = (dAmount + dDonation);
                    editTextTotal.setText(String.valueOf(dTotal) + "0");
                }catch (Exception e){
                    editTextTotal.setText(editTextAmount.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Button buttonGetActivationCode = (Button) findViewById(R.id.buttonGetActivationCode);
        buttonGetActivationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked in the order name, phone, email. The first blank one gets
                // a toast and focus, and no navigation happens. Amount and total are not
                // validated.
                if (editTextName.getText().toString().trim().length() == 0){
                    Toast.makeText(LicenceRegistrationInfo.this,"Please enter your name",Toast.LENGTH_LONG ).show();
                    editTextName.requestFocus();
                }else if (editTextPhone.getText().toString().trim().length() == 0){
                    Toast.makeText(LicenceRegistrationInfo.this,"Please enter your Phone Number",Toast.LENGTH_LONG ).show();
                    editTextPhone.requestFocus();
                }else if (editTextEmail.getText().toString().trim().length() == 0){
                    Toast.makeText(LicenceRegistrationInfo.this,"Please enter your Email",Toast.LENGTH_LONG ).show();
                    editTextEmail.requestFocus();
                }else{
                    try{
                        String sName = editTextName.getText().toString();
                        String sPhone = editTextPhone.getText().toString();
                        String sEmail = editTextEmail.getText().toString();
                        // If the donation field was never edited, this is whatever the total field
                        // initially held.
                        String sTotal = editTextTotal.getText().toString();

                        // Each value is encoded separately as UTF-8, so a name like "A & B"
                        // becomes "A+%26+B" and cannot split the query parameters.
                        String url = "http://licensing.example/confirm_details_lite.php?clientname="
                                        + URLEncoder.encode(sName, "UTF-8") +
                                        "&phonenumber=" + URLEncoder.encode(sPhone, "UTF-8") +
                                        "&email=" + URLEncoder.encode(sEmail, "UTF-8") +
                                        "&netcost=" + URLEncoder.encode(sTotal, "UTF-8");
                        Intent intent = new Intent(LicenceRegistrationInfo.this, MakePayment.class);
                        // MakePayment reads the URL back using this same key.
                        intent.putExtra("PAYMENT_URL", url);
                        startActivity(intent);

                    }catch(Exception e){

                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow returns to the activation screen by closing this form.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
