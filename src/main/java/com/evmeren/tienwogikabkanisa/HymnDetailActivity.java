package com.evmeren.tienwogikabkanisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Single-pane host for one hymn's detail fragment; its menu adds about, share and zoom.
 */
public class HymnDetailActivity extends AppCompatActivity {

    SQLiteAssetHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymn_detail);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The list entry string is passed through unchanged; the fragment parses the hymn
            // number from it.
            arguments.putString(HymnDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(HymnDetailFragment.ARG_ITEM_ID));
            HymnDetailFragment fragment = new HymnDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hymn_detail_container, fragment)
                    .commit();
        }


        //KEEP SCREEN ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //START DATABASE
        myDbHelper = new SQLiteAssetHelper(this, "tien3", null, 1);
        // Opened here so the menu zoom actions can read and write the stored font size.
        myDbHelper.getReadableDatabase();

    }

    @Override
    protected void onDestroy() {
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutApp.class);
            startActivity(intent);
        } else if (id == R.id.action_share) {
            ShareApp();
        }
        else if (id == R.id.action_zoomin) {
            IncreaseFont();
        }
        else if (id == R.id.action_zoomout) {
            DecreaseFont();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hymn_details, menu);
        return true;
    }

    /**
     * Shares the hymn number and its trimmed text as plain text. It reads views the fragment
     * inflated, so the fragment's view must already exist.
     */
    public void ShareApp()
    {
        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        TextView hymndetails = (TextView) findViewById(R.id.hymn_detail);
        TextView hymnno = (TextView) findViewById(R.id.txtHymnNo);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Tienwogikab Kanisa");
        share.putExtra(Intent.EXTRA_TEXT, hymnno.getText() + " " + hymndetails.getText().toString().trim() + "\nhttps://link.example/hymns");

        startActivity(Intent.createChooser(share, "Share..."));
    }

    /**
     * The one-argument setTextSize takes sp, the same unit the fragment applies.
     */
    public void SetFontSize()
    {

        int fontSize = myDbHelper.GetFontSize();

        TextView hymnDetails = (TextView) findViewById(R.id.hymn_detail);
        hymnDetails.setTextSize(fontSize);

    }

    public void IncreaseFont()
    {

        // The size is changed in storage first, then read back and applied, so the screen always
        // shows the stored value.
        myDbHelper.IncreaseFontSize("1");

        SetFontSize();

    }

    public void DecreaseFont()
    {
        myDbHelper.DecreaseFontSize("1");
        SetFontSize();
    }

}
