/*
 * Exercises the launcher activity under Robolectric: the list's entries and taps, the two-pane
 * layout chosen for sw600dp screens, the share and about menu items, and the database upgrade
 * script. JUnit creates a new instance for each test method, so the activity field is set up
 * afresh and each test starts at the list.
 */
package com.evmeren.tienwogikabkanisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's hymn list, its menu and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HymnListTest {

    private final HymnListActivity activity = Robolectric.setupActivity(HymnListActivity.class);

    @Test
    public void listShowsHymnsAndTapOpensThatHymn() {
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(60, list.getCount());
        assertEquals("1. Sample hymn 1", list.getItemAtPosition(0));
        // Position 4 reaches onListItemClick, which passes "4" on. The opened screen shows hymn 5
        // because positions count from 0 and hymn numbers from 1.
        list.performItemClick(null, 4, 4);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HymnDetailActivity.class.getName(), opened.getComponent().getClassName());
        HymnDetailActivity detail = Robolectric.buildActivity(HymnDetailActivity.class, opened).setup().get();
        assertEquals("5.", HymnDetailTest.text(detail, R.id.txtHymnNo));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeScreenShowsTappedHymnBesideTheListAndZoomsIt() {
        // With sw600dp the tapped hymn replaces the detail beside the list and no activity starts.
        // The tapped row stays checked through the single choice mode that setActivateOnItemClick
        // sets.
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, 4, 4);
        assertEquals("5.", HymnDetailTest.text(activity, R.id.txtHymnNo));
        list.performItemClick(null, 6, 6);
        assertEquals("7.", HymnDetailTest.text(activity, R.id.txtHymnNo));
        assertEquals(6, list.getCheckedItemPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextView verses = activity.findViewById(R.id.hymn_detail);
        // The menu zoom reaches the embedded detail, and the size is stored as well, since a fresh
        // helper reads 19.
        shadowOf(activity).clickMenuItem(R.id.action_zoomin);
        assertEquals(19f, verses.getTextSize(), 0);
        assertEquals(19, new SQLiteAssetHelper(activity, "tien3", null, 1).GetFontSize());
        shadowOf(activity).clickMenuItem(R.id.action_zoomout);
        assertEquals(18f, verses.getTextSize(), 0);
    }

    @Test
    public void shareSendsTheAppsText() {
        // From the list, the shared text is about the app rather than a hymn.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tienwogikab Kanisa Hymns App on Play Store\n\nhttps://link.example/hymns", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsSixRowsWithTheVersion() {
        // About starts its own activity; building it from the recorded intent shows six rows.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        ListView rows = Robolectric.buildActivity(AboutApp.class, about).setup().get().findViewById(R.id.lstAppDetails);
        assertEquals(6, rows.getCount());
        assertTrue(((ChapterSection) rows.getItemAtPosition(0)).Content.startsWith("RFC Kalenjin Hymns App Version  1.1 is"));
    }

    @Test
    public void upgradeScriptRunsAgainAndKeepsTheData() throws Exception {
        // Running the script twice shows it can be re-applied. The raised size of 19 survives, and
        // the installation date stays unset at a single character.
        SQLiteAssetHelper db = new SQLiteAssetHelper(RuntimeEnvironment.getApplication(), "tien3", null, 1);
        db.IncreaseFontSize("1");
        db.RunSQLScript("upgrade");
        db.RunSQLScript("upgrade");
        assertEquals(19, db.GetFontSize());
        assertEquals(1, db.GetInstallationDate().length());
    }
}
