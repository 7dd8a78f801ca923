/*
 * Builds the about screen. onCreate shows the layout and the up arrow, then LoadAppDetails fills a
 * list with six heading-and-text sections through CustomArrayAdapter, whose rows take their text
 * size from the database. The installed version name is read from the package manager and inserted
 * into the first section. The up arrow closes the screen.
 */
package com.evmeren.tienwogikabkanisa;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

public class AboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // getSupportActionBar() is used without a null check, so the activity's theme has to
        // provide an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView because LoadAppDetails looks up R.id.lstAppDetails in the
        // inflated layout.
        LoadAppDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Home is the up arrow enabled in onCreate; finishing returns to whichever screen
            // started this one, and returning true marks the event handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void LoadAppDetails()
    {
        // Fallback shown when the package lookup below throws; any exception is swallowed and the
        // text still builds with "1.0".
        String version = "1.0";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }

        ArrayList<ChapterSection> oChapterSections = new ArrayList<ChapterSection>();

        // Sections appear in the list in the order they are added; only this first one depends on
        // runtime data, the version name.
        ChapterSection oSec = new ChapterSection("About RFC Kalenjin Hymns:", "RFC Kalenjin Hymns App Version  " + version + " is a digital Kalenjin hymnal, titled Tienwogikab Kanisa. It is a compilation and arrangement of classical English hymns translated into Kalenjin. It is a product of Riverbend Fellowship Church (RFC), Brightpath Hymns Department.");
        oChapterSections.add(oSec);
        ChapterSection oSec1 = new ChapterSection("Inquiries and Comments:", "RFC Church Lakeside\n\nBrightpath Hymns Department\n\nP.O. Box 1234 - 00000, Nairobi, Kenya.\n\nEmail: hymns@riverbend.example\n\nPhone No.: + 254 700 000001 / +254 700000002\n\nWebsite: www.riverbend.example");
        oChapterSections.add(oSec1);
        ChapterSection oSec2 = new ChapterSection("Copyright:", "Tienwogikab Kanisa\n\nCopyright © 2018 by RFC Brightpath Media\n\nInternational Copyright Secured.\n\nAll Rights Reserved. Any unauthorized use, professional recording or dissemination of the whole or contents of Tienwogigab Kanisa is strictly prohibited by law. Authority is given for non-profit personal, family, group, ministry Church or church-related use.\n\nRFC Brightpath Media has endeavored to acknowledge the ownership of all copyrights of original songs, and to secure proper permission for their use. Any inadvertent omission is highly regretted and will be corrected in a subsequent edition.");
        oChapterSections.add(oSec2);
        ChapterSection oSec3 = new ChapterSection("Music and Singing:", "Recording done and premiered by Brightpath Voices and Band, ministering in local churches, concerts and other ministering platforms as the Lord open doors.");
        oChapterSections.add(oSec3);
        ChapterSection oSec4 = new ChapterSection("Recording and Shooting:", "Done at Brightpath Media partner Studios at Northlight Sound Studio, Sample Road, Off Example Centre, Nairobi.\n\nStudios Contact: +254 700000003. \n\nInquire about audio recording and video shooting works.");
        oChapterSections.add(oSec4);
        ChapterSection oSec5 = new ChapterSection("Technical Support:", "For any questions, issues or suggestions related to the App, please call, SMS, or WhatsApp the technical team on +254700000004");
        oChapterSections.add(oSec5);

        // The adapter turns each ChapterSection's Heading and Content into one row of this list,
        // one row per section added above.
        ListView lstChapterDetails = (ListView) findViewById(R.id.lstAppDetails);
        CustomArrayAdapter my_adapter = new CustomArrayAdapter(this, oChapterSections);
        lstChapterDetails.setAdapter(my_adapter);

    }

}
