/*
 * Shows one hymn with paging, zoom, a licence banner and a video link. onCreate parses the hymn
 * number from the item-id argument, loads its text, titles and link from the database helper,
 * works out the trial expiry from the stored installation date, then closes the helper.
 * onCreateView binds the labels, applies the stored font size and wires the previous, next, zoom,
 * licence and video controls. Paging goes through LoadHymnDetails, which refreshes the shared Hymn
 * fields and redraws via PopulateHymnDetails. The licence status read once in onCreate decides
 * what the banner, the video button and even-numbered hymns show.
 */
package com.evmeren.tienwogikabkanisa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A fragment representing a single Hymn detail screen.
 * This fragment is either contained in a {@link HymnListActivity}
 * in two-pane mode (on tablets) or a {@link HymnDetailActivity}
 * on handsets.
 */
public class HymnDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * The hymn fields start as empty strings rather than null, so onCreateView's null test passes
     * unless a database lookup returned null.
     */
    String HymnContent = "";
    String HymnTitle = "";
    String HymnTitleEng = "";
    String HymnYoutubeLink = "";
    /**
     * Previous stops at 1 and next stops at 60; the value starts at 1 until onCreate parses the
     * argument.
     */
    int HymnNo = 1;

    TextView txtHymnDetail;
    TextView txtHymnNo;
    TextView txtHymnTitleEng;
    int fontSize;
    SQLiteAssetHelper myDbHelper;

    /**
     * Both dates are strings in the dd-MMM-yyyy form used to parse and format them in onCreate;
     * sExpiryDate stays null if no item id was given.
     */
    String sInstallationDate;
    String sExpiryDate;
    String sLicenceInfo;
    TextView textViewLicenceInfo;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HymnDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below needs the item id; without it the fields keep their defaults and
        // myDbHelper stays null.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            myDbHelper = new SQLiteAssetHelper(getContext(), "tien3", null, 1);
            myDbHelper.getReadableDatabase();

            // The argument is a list row's text; splitting on a literal dot keeps the leading
            // number, so "12. Title" gives "12" and HymnNo 12. Text with no number before the
            // first dot makes Integer.valueOf throw NumberFormatException.
            HymnNo = Integer.valueOf(getArguments().getString(ARG_ITEM_ID).split("[.]")[0]);
            // Each lookup takes the number back as a string; all four fields move together, and
            // LoadHymnDetails reloads the same four when paging.
            HymnContent = myDbHelper.GetSelectedHymnDetails(String.valueOf(HymnNo));
            HymnTitle = myDbHelper.GetSelectedHymnTitle(String.valueOf(HymnNo));
            HymnTitleEng = myDbHelper.GetSelectedHymnTitleEnglish(String.valueOf(HymnNo));
            HymnYoutubeLink = myDbHelper.GetSelectedHymnYoutubeLink(String.valueOf(HymnNo));

            sInstallationDate = myDbHelper.GetInstallationDate();
            // A one-character stored value triggers saving an installation date, which is then
            // read back so the expiry below is computed from the saved value.
            if(sInstallationDate.length() == 1)
            {
                myDbHelper.SaveInstallationDate();
                sInstallationDate = myDbHelper.GetInstallationDate();
            }


            sLicenceInfo = myDbHelper.GetActivationStatus();

            if (sLicenceInfo == "ACTIVATED")
            {
                sExpiryDate = "";
            } else {
                try {
                    // This pattern has to match how the helper stores the installation date; a
                    // parse failure is caught below.
                    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");

                    Date dInstallation = df.parse(sInstallationDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dInstallation);
                    // The trial lasts 30 days, and Calendar rolls over months and years; for
                    // example, day 10 of a 31-day month gives day 9 of the next month.
                    c.add(Calendar.DATE, 30);

                    Date dExpiryDate = c.getTime();

                    sExpiryDate = df.format(dExpiryDate);

                } catch (Exception e) {
                    // On any parse or format error, the installation date string itself is shown
                    // as the expiry.
                    sExpiryDate = sInstallationDate;
                }


            }

            myDbHelper.close();
        }
    }

    @Override
    public void onDestroy() {
        // onCreateView, paging and zoom open the database again after onCreate closed it.
        myDbHelper.close();
        super.onDestroy();
    }

    private void ShowPreviousHymn(View v)
    {
        // The lower bound is hymn 1; at 1 the number is left unchanged and a short toast is shown
        // instead.
        if(HymnNo > 1) {
            --HymnNo;
            LoadHymnDetails(HymnNo, v);
        }
        else {
            Toast.makeText(getActivity(), "Tiendo nebo tai inoni", Toast.LENGTH_SHORT).show();
        }
    }

    private void LoadHymnDetails(int iNo, View rv)
    {
        // HymnNo is set first because the lookups and PopulateHymnDetails all read the field, not
        // the parameter.
        HymnNo = iNo;
        HymnContent = myDbHelper.GetSelectedHymnDetails(String.valueOf(HymnNo));
        HymnTitle = myDbHelper.GetSelectedHymnTitle(String.valueOf(HymnNo));
        HymnTitleEng = myDbHelper.GetSelectedHymnTitleEnglish(String.valueOf(HymnNo));
        HymnYoutubeLink = myDbHelper.GetSelectedHymnYoutubeLink(String.valueOf(HymnNo));
        PopulateHymnDetails();
    }

    private void ShowNextHymn(View v)
    {
        try {
            // The upper bound is hymn 60; at 60 a toast is shown and the number stays put. An
            // exception while loading ends in the same toast, with HymnNo already advanced.
            if(HymnNo < 60) {
                ++HymnNo;
                LoadHymnDetails(HymnNo, v);
            }
            else {
                Toast.makeText(getActivity(), "Tiendo nebo let inoni", Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e)
        {
            Toast.makeText(getActivity(), "Tiendo nebo let inoni", Toast.LENGTH_SHORT).show();
        }
    }

    private void PopulateHymnDetails()
    {
        // This relies on txtHymnNo, txtHymnTitleEng and txtHymnDetail being bound in onCreateView;
        // before then they are null and this throws NullPointerException. The number gets a
        // trailing dot, so 7 shows "7.".
        txtHymnNo.setText(String.valueOf(HymnNo) + ".");
        getActivity().setTitle("Tienwogikab Kanisa");

        // HymnNo % 2 == 0 selects even numbers: 4 gives 0 and can take the notice branch, while 5
        // gives 1 and shows the hymn.
        if (sLicenceInfo == "EXPIRED" && HymnNo % 2 == 0)
        {
            txtHymnTitleEng.setText("");
            txtHymnDetail.setText("THIS HYMN HAS BEEN DISABLED. PLEASE ACTIVATE TO ACCESS THIS AND MANY MORE");
            txtHymnDetail.setTextColor(Color.parseColor("#8345C9"));
            txtHymnDetail.setGravity(Gravity.CENTER);
        }
        else
        {
            txtHymnTitleEng.setText(HymnTitleEng);
            // The upper-cased title, a blank line, the verses, then six newlines of padding below
            // the text.
            txtHymnDetail.setText(HymnTitle.toUpperCase() + "\n\n" + HymnContent + "\n\n\n\n\n\n");
            // Colour and gravity are reset each time because the notice branch changes them and
            // the same view is reused while paging.
            txtHymnDetail.setTextColor(Color.parseColor("#ff000000"));
            txtHymnDetail.setGravity(Gravity.LEFT);
        }


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hymn_detail, container, false);


        // The labels are bound and filled only when hymn text exists; paging and zoom later write
        // to these same views.
        if (HymnContent != null) {
            txtHymnDetail = (TextView) rootView.findViewById(R.id.hymn_detail);
            txtHymnNo = (TextView) rootView.findViewById(R.id.txtHymnNo);
            txtHymnTitleEng = (TextView) rootView.findViewById(R.id.txtHymnTitleEng);

            // The size is applied in sp, the same unit SetFontSize uses, so zooming keeps the same
            // scale.
            fontSize = myDbHelper.GetFontSize();
            txtHymnDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            PopulateHymnDetails();
        }

        // The licence's state; a tap opens the activation screen, or the activated one.
        textViewLicenceInfo = (TextView) rootView.findViewById(R.id.textViewLicenceInfo);
        if (sLicenceInfo == "ACTIVATED") {
            textViewLicenceInfo.setText("Activated");
        } else if (sLicenceInfo == "EXPIRED") {
            // sExpiryDate comes from onCreate: the installation date plus 30 days, or the
            // installation date itself if parsing failed.
            textViewLicenceInfo.setText("Your trial expired on " + sExpiryDate + ". Tap to activate");
        } else {
            textViewLicenceInfo.setText("Trial version, expires on " + sExpiryDate + ". Tap to activate");
        }
        textViewLicenceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), sLicenceInfo == "ACTIVATED" ? AppActivated.class : LicenceInfo.class));
            }
        });

        // Get Previous Button ID
        ImageButton btnPrevious = (ImageButton) rootView.findViewById(R.id.btnPrevious);

        // Clicking previous button event
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button view is passed on, but the hymn to show comes from HymnNo.
                ShowPreviousHymn(v);
            }
        });

        // Get Next Button ID
        ImageButton btnNext = (ImageButton) rootView.findViewById(R.id.btnNext);

        // Clicking next button event
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNextHymn(v);
            }
        });


        //Zoom In Button
        FloatingActionButton fabZoomIn = (FloatingActionButton) rootView.findViewById(R.id.fabZoomIn);
        fabZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This stores the new size and re-applies it only to the hymn text; the number and
                // English title keep their layout sizes.
                IncreaseFont();
            }
        });

        //Zoom Out Button
        FloatingActionButton fabZoomOut = (FloatingActionButton) rootView.findViewById(R.id.fabZoomOut);
        fabZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DecreaseFont();
            }
        });

        FloatingActionButton fabPlayVideo = (FloatingActionButton) rootView.findViewById(R.id.fabPlayVideo);
        fabPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sLicenceInfo == "EXPIRED")
                {
                    Toast.makeText(view.getContext(), "Your licence has expired. Please ACTIVATE to use this functionality", Toast.LENGTH_LONG).show();
                }
                else
                {
                    try
                    {
                        // Links of two characters or fewer count as missing and produce a toast
                        // instead of an intent.
                        if (HymnYoutubeLink.length() > 2) {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + HymnYoutubeLink.replace("https://www.youtube.com/watch?v=", "")));
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HymnYoutubeLink));
                        try {
                            getContext().startActivity(appIntent);
                        } catch (ActivityNotFoundException ex) {
                            getContext().startActivity(webIntent);
                        }
                    }
                    else {
                            Toast.makeText(view.getContext(), "This hymn has no Youtube Link", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception e)
                    {
                        // Any other failure, including a web intent with no handler, is reported
                        // with the same no-link message.
                        Toast.makeText(view.getContext(), "This hymn has no Youtube Link", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        return rootView;
    }

    public void SetFontSize()
    {
        // The stored size is read back rather than adjusted locally, so every screen that reads
        // the helper shows the same size.
        int fontSize = myDbHelper.GetFontSize();
        txtHymnDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

    }

    public void IncreaseFont()
    {

        // The step is passed as the string "1"; the stored value, not this call, decides the size
        // that SetFontSize then applies.
        myDbHelper.IncreaseFontSize("1");

        SetFontSize();

    }

    public void DecreaseFont()
    {
        // Same pattern as IncreaseFont, with the helper lowering the stored size before it is
        // re-applied.
        myDbHelper.DecreaseFontSize("1");

        SetFontSize();
    }
}
