/*
 * Drives the hymn screen under Robolectric against the asset database the app itself reads. Tests
 * start the screen through open, read its views with text, and write the licence row directly with
 * installedOn. daysAgo builds dates in the dd-MMM-yyyy form that GetActivationStatus parses, so
 * the trial's length can be checked to the day. The expected numbers, such as a starting text size
 * of 18 and an unset installation date, hold only if each test starts from the unchanged copy of
 * the database.
 */
package com.evmeren.tienwogikabkanisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The hymn screen, opened with a list entry as HymnListActivity hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class HymnDetailTest {

    /**
     * Same name and version as HymnListFragment uses, so this helper reads and writes the rows the
     * screens under test use.
     */
    private final SQLiteAssetHelper db = new SQLiteAssetHelper(RuntimeEnvironment.getApplication(), "tien3", null, 1);

    /**
     * Builds the screen through create, start, resume and visible, with an extra in the list's "N.
     * Title" form; open(7) passes "7. Sample hymn 7", with the number first.
     */
    static HymnDetailActivity open(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HymnDetailActivity.class)
                .putExtra(HymnDetailFragment.ARG_ITEM_ID, number + ". Sample hymn " + number);
        return Robolectric.buildActivity(HymnDetailActivity.class, intent).setup().get();
    }

    /**
     * Casting to TextView throws ClassCastException if the id names another kind of view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Subtracts the days from now, so a negative count gives a future date: daysAgo(-30) is the
     * day a trial started today expires.
     */
    static String daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd-MMM-yyyy").format(date.getTime());
    }

    /**
     * Writes any date, unlike SaveInstallationDate, which stores only today.
     */
    private void installedOn(String date) {
        db.getWritableDatabase().execSQL("UPDATE licence SET installation_date = ?", new Object[]{date});
    }

    @Test
    public void showsNumberTitlesAndVerses() {
        // The number carries a trailing dot, the English title comes from its own column, and the
        // verse text opens with the title in capitals and a blank line.
        HymnDetailActivity activity = open(7);
        assertEquals("7.", text(activity, R.id.txtHymnNo));
        assertEquals("Sample English title 7", text(activity, R.id.txtHymnTitleEng));
        assertTrue(text(activity, R.id.hymn_detail).startsWith("SAMPLE HYMN 7\n\n1. Sample verse one of hymn 7."));
    }

    @Test
    public void previousAndNextStopAtFirstAndLastHymn() {
        // At hymn 1, Previous stays put and shows a toast. Next and then Previous each move by one
        // hymn within this same activity, so the screen changes its content in place.
        HymnDetailActivity first = open(1);
        first.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Tiendo nebo tai inoni", ShadowToast.getTextOfLatestToast());
        assertEquals("1.", text(first, R.id.txtHymnNo));
        first.findViewById(R.id.btnNext).performClick();
        assertEquals("2.", text(first, R.id.txtHymnNo));
        assertTrue(text(first, R.id.hymn_detail).startsWith("SAMPLE HYMN 2"));
        first.findViewById(R.id.btnPrevious).performClick();
        assertEquals("1.", text(first, R.id.txtHymnNo));

        // 60 is the last hymn the list holds, so Next is refused there with its own toast.
        HymnDetailActivity last = open(60);
        last.findViewById(R.id.btnNext).performClick();
        assertEquals("Tiendo nebo let inoni", ShadowToast.getTextOfLatestToast());
        assertEquals("60.", text(last, R.id.txtHymnNo));
    }

    @Test
    public void zoomChangesShownAndStoredSizeByOneStep() {
        // A size of 18 in pixels matches the stored 18 sp only where density and font scale are 1.
        HymnDetailActivity activity = open(1);
        TextView verses = activity.findViewById(R.id.hymn_detail);
        assertEquals(18f, verses.getTextSize(), 0);
        // The buttons and the menu items each change the size by exactly one: 18 to 19 to 20, then
        // back to 19 and 18.
        activity.findViewById(R.id.fabZoomIn).performClick();
        assertEquals(19f, verses.getTextSize(), 0);
        shadowOf(activity).clickMenuItem(R.id.action_zoomin);
        assertEquals(20f, verses.getTextSize(), 0);
        shadowOf(activity).clickMenuItem(R.id.action_zoomout);
        activity.findViewById(R.id.fabZoomOut).performClick();
        assertEquals(18f, verses.getTextSize(), 0);
        // The size is also stored, so GetFontSize reads 19 and a newly opened hymn 2 starts at 19.
        activity.findViewById(R.id.fabZoomIn).performClick();
        assertEquals(19, db.GetFontSize());
        assertEquals(19f, ((TextView) open(2).findViewById(R.id.hymn_detail)).getTextSize(), 0);
    }

    @Test
    public void shareSendsNumberAndText() {
        // Share goes through a chooser, and EXTRA_INTENT holds the inner intent, whose text is the
        // number, the trimmed verses and a link.
        HymnDetailActivity activity = open(3);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("3. " + text(activity, R.id.hymn_detail).trim() + "\nhttps://link.example/hymns",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playVideoOpensTheLinkOrSaysThereIsNone() {
        // Hymn 1 has a stored link, opened with the vnd.youtube scheme. Hymn 5 has none, so only a
        // toast appears.
        HymnDetailActivity activity = open(1);
        activity.findViewById(R.id.fabPlayVideo).performClick();
        assertEquals("vnd.youtube:sample00001", shadowOf(activity).getNextStartedActivity().getDataString());

        open(5).findViewById(R.id.fabPlayVideo).performClick();
        assertEquals("This hymn has no Youtube Link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstHymnOpenedStartsTheTrial() {
        // The single character means no date is set yet, so opening a hymn stores today.
        assertEquals(1, db.GetInstallationDate().length());
        open(1);
        assertEquals(daysAgo(0), db.GetInstallationDate());
        assertEquals("TRIAL", db.GetActivationStatus());
    }

    @Test
    public void statusFollowsInstallationDateAndActivation() {
        // Expiry is midnight of the installation date plus 30 days, and EXPIRED holds from then
        // on. Installed 29 days ago, the trial expires tomorrow. Installed 30 days ago, it expires
        // today.
        installedOn(daysAgo(29));
        assertEquals("TRIAL", db.GetActivationStatus());
        installedOn(daysAgo(30));
        assertEquals("EXPIRED", db.GetActivationStatus());
        // A stored non-empty code takes precedence over the date.
        db.SaveActivationDetails("CODE", "01-Mar-2018");
        assertEquals("ACTIVATED", db.GetActivationStatus());
    }

    @Test
    public void expiredTrialHidesEvenHymnsAndVideo() {
        // After 31 days hymn 4 shows a notice instead of its verses, while hymn 5 still shows.
        // Video is refused with a toast.
        installedOn(daysAgo(31));
        HymnDetailActivity activity = open(4);
        assertEquals("THIS HYMN HAS BEEN DISABLED. PLEASE ACTIVATE TO ACCESS THIS AND MANY MORE", text(activity, R.id.hymn_detail));
        activity.findViewById(R.id.btnNext).performClick();
        assertTrue(text(activity, R.id.hymn_detail).startsWith("SAMPLE HYMN 5"));
        activity.findViewById(R.id.fabPlayVideo).performClick();
        assertEquals("Your licence has expired. Please ACTIVATE to use this functionality", ShadowToast.getTextOfLatestToast());
    }
}
