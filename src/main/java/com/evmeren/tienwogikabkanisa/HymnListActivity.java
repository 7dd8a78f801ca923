package com.evmeren.tienwogikabkanisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Hymn list screen. On layouts that contain a detail container it also hosts the detail fragment
 * beside the list.
 */
public class HymnListActivity extends AppCompatActivity
        implements HymnListFragment.Callbacks {

    SQLiteAssetHelper myDbHelper;
    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    TextView hymn_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hymn_list);

        // After recreation the fragment manager restores the list fragment itself, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            // Create the list fragment and add it to the activity
            // using a fragment transaction.
            try {
                HymnListFragment hymnlistfragment = new HymnListFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.hymn_list_container, hymnlistfragment)
                        .commitNow();
            } catch (Exception ex) {
            }

        }

        try {
            // Two-pane mode depends solely on whether the layout contains the detail container.
            if (findViewById(R.id.hymn_detail_container) != null) {
                mTwoPane = true;

                // In two-pane mode, list items should be given the
                // 'activated' state when touched.
                ((HymnListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.hymn_list_container))
                        .setActivateOnItemClick(true);
            }
        } catch (Exception e) {
        }


        myDbHelper = new SQLiteAssetHelper(this, "tien3", null, 1);
        myDbHelper.getReadableDatabase();
        // The upgrade script runs on every creation, and any failure is ignored so the list still
        // opens.
        try {
            myDbHelper.RunSQLScript("upgrade");
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onDestroy() {
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hymn_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutApp.class);
            startActivity(intent);

        } else if (id == R.id.action_share) {
            ShareApp();
        } else if (id == R.id.action_zoomin) {
            // Zoom runs only when a hymn is shown beside the list (hymn_details is set); otherwise
            // these menu items do nothing.
            if (hymn_details != null) {
                IncreaseFont();
            }
        } else if (id == R.id.action_zoomout) {
            if (hymn_details != null) {
                DecreaseFont();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    public void IncreaseFont() {

        myDbHelper.IncreaseFontSize("1");

        SetFontSize();

    }

    public void DecreaseFont() {

        myDbHelper.DecreaseFontSize("1");
        SetFontSize();

    }

    public void SetFontSize() {

        int fontSize = myDbHelper.GetFontSize();
        TextView hymnDetails = (TextView) findViewById(R.id.hymn_detail);
        // The hymn_detail view is found here only when a detail fragment has been shown inside
        // this activity, as in two-pane mode.
        hymnDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

    }

    /**
     * Shares a fixed text and link, whether or not a hymn is selected.
     */
    public void ShareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // Set the MIME type
        share.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Tienwogikab Kanisa");
        share.putExtra(Intent.EXTRA_TEXT, "Tienwogikab Kanisa Hymns App on Play Store\n\nhttps://link.example/hymns");

        startActivity(Intent.createChooser(share, "Share..."));
    }

    /**
     * Callback method from {@link HymnListFragment.Callbacks}
     * indicating that the item with the given ID was selected.
     */
    @Override
    public void onItemSelected(String id) {
        // The id is a list position. The entry's string at that position is what the detail
        // fragment parses the hymn number from.
        try {
            ListView lst = (ListView) findViewById(android.R.id.list);

            // Integer.valueOf throws on a non-numeric id, and the catch below drops the selection
            // silently.
            String selectedHymn = lst.getItemAtPosition(Integer.valueOf(id)).toString();

            if (mTwoPane) {
                // In two-pane mode, show the detail view in this activity by
                // adding or replacing the detail fragment using a
                // fragment transaction.
                Bundle arguments = new Bundle();
                arguments.putString(HymnDetailFragment.ARG_ITEM_ID, selectedHymn);
                HymnDetailFragment fragment = new HymnDetailFragment();
                fragment.setArguments(arguments);
                // replace swaps out any detail already shown, so the pane holds only one detail
                // fragment.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.hymn_detail_container, fragment)
                        .commitNow();
                hymn_details = (TextView) findViewById(R.id.hymn_detail);

            } else {
                // In single-pane mode, simply start the detail activity
                // for the selected item ID.
                Intent detailIntent = new Intent(this, HymnDetailActivity.class);
                detailIntent.putExtra(HymnDetailFragment.ARG_ITEM_ID, selectedHymn);
                startActivity(detailIntent);
            }
        } catch (Exception ex) {
        }
    }
}
