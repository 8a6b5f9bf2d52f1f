/*
 * Shows the detail screen for one movie or channel. onCreate reads the "Id" extra, sizes the
 * poster and backdrop from the screen width and wires the buttons, then starts MyTaskChannel when
 * a network is available. MyTaskChannel fetches JSON for that id, parses the "MOV" array into
 * mListItem and every "related" array into mListItemRelated, then calls setResult, which binds the
 * first item to objBean, fills the views and shows the related titles in a fragment. The trailer,
 * download, report and play handlers return early until objBean is set; the favourite toggle is
 * keyed by Id in DbHelper. An interstitial ad is requested at creation and shown as soon as it
 * loads.
 */
package com.caltero.northsrt;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.brivofen.dostorad.DbHelper;
import com.brivofen.keepmoving.AppCo;
import com.brivofen.keepmoving.JsonUtils;
import com.brivofen.northblase.VidItem;
import com.brivofen.strofgod.RtlFrag;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on AppCompatActivity, so it can use the support action bar and the support fragment
 * manager that setResult needs to place the related-titles fragment.
 */
public class ActivityDetail extends AppCompatActivity {

    /**
     * Pixel sizes computed once in onCreate from the display width: the backdrop spans the full
     * width and the poster takes a quarter of it.
     */
    private int mPosterWidth, mPosterHeight, mBackdropHeight, mBackdropWidth;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ConstraintLayout mMovieTabLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private FragmentManager fragmentManager;
    /**
     * Both spinners are made visible in onCreate and hidden in onPostExecute, whether or not the
     * fetch returned data.
     */
    private AVLoadingIndicatorView mPosterProgressBar, mBackdropProgressBar;

    ImageView imgBackground, imgChannel, imgFavourite, imgShare, imgPlay, imgPlayTrailer;
    Button btnTrailer, btnDownload, btnReport;
    /**
     * subTi1 to subTi8 are fixed slots in the subtitle chooser; the play handler fills one slot
     * per "~" entry, so entries past the eighth get no slot.
     */
    TextView txtDescription, txtChannelName, txtChannelRating, subTi1, subTi2, subTi3, subTi4, subTi5, subTi6, subTi7, subTi8;
    ProgressBar mProgressBar;

    /**
     * Filled only by onPostExecute. Only index 0 is ever shown on screen.
     */
    ArrayList<VidItem> mListItem;
    /**
     * Related entries from every parsed "MOV" item are appended to this one list.
     */
    ArrayList<VidItem> mListItemRelated;
    LinearLayout lyt_may_you, ChoseSub;
    DbHelper databaseHelper;
    /**
     * Taken from the launching intent's "Id" extra. It completes the request URL, is the
     * favourites key, and is passed on to the report screen.
     */
    String Id;
    ScrollView mScrollView;
    /**
     * Stays null until setResult runs, so every handler that reads it must check for null first.
     */
    VidItem objBean;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INIT Inter Ads
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // Shows the interstitial over this screen as soon as loading finishes. The isLoaded check
        // keeps show from being called on an ad that is not ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        // Must come before the findViewById calls below; before the layout is set they would find
        // no views.
        setContentView(R.layout.singel_movie);


        fragmentManager = getSupportFragmentManager();
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called. The up
        // arrow arrives as android.R.id.home and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title starts empty; the offset listener added in onPostExecute sets it only when the
        // app bar is fully collapsed.
        setTitle("");

        databaseHelper = new DbHelper(getApplicationContext());

        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");

        mCollapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        mAppBarLayout = findViewById(R.id.app_bar);

        mBackdropWidth = getResources().getDisplayMetrics().widthPixels;
        // Worked example for a 1080 px wide screen: backdrop 1080 x 553, since 1080 / 1.95 is
        // about 553.8 and the cast truncates; poster 270 x 409, since 1080 * 0.25 is 270 and 270 /
        // 0.66 is about 409.1.
        mBackdropHeight = (int) (mBackdropWidth / 1.95);

        mPosterWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.25);
        mPosterHeight = (int) (mPosterWidth / 0.66);


        mAppBarLayout = findViewById(R.id.app_bar);
        imgChannel = findViewById(R.id.img_channel);
        // The layout params are changed before the first layout pass, so the poster is measured at
        // the computed size instead of the size in the layout file.
        imgChannel.getLayoutParams().width = mPosterWidth;
        imgChannel.getLayoutParams().height = mPosterHeight;

        imgBackground = findViewById(R.id.background);
        imgBackground.getLayoutParams().width = mBackdropWidth;
        imgBackground.getLayoutParams().height = mBackdropHeight;

        imgShare = findViewById(R.id.image_share);
        imgFavourite = findViewById(R.id.image_favourite);

        imgPlay = findViewById(R.id.imgPlay);

        txtChannelName = findViewById(R.id.txt_channelname);
        txtChannelRating = findViewById(R.id.rating);
        txtDescription = findViewById(R.id.txt_details);
        btnTrailer = findViewById(R.id.trailer);
        btnReport = findViewById(R.id.report);
        btnDownload = findViewById(R.id.download);
        mMovieTabLayout = findViewById(R.id.layout_toolbar_movie);

        mPosterProgressBar = findViewById(R.id.progress_bar_poster);
        // The spinners cover the time until MyTaskChannel finishes.
        mPosterProgressBar.setVisibility(View.VISIBLE);
        mBackdropProgressBar = findViewById(R.id.progress_bar_backdrop);
        mBackdropProgressBar.setVisibility(View.VISIBLE);

        ChoseSub = findViewById(R.id.Lay_sub);
        subTi1 = findViewById(R.id.sub1);
        subTi2 = findViewById(R.id.sub2);
        subTi3 = findViewById(R.id.sub3);
        subTi4 = findViewById(R.id.sub4);
        subTi5 = findViewById(R.id.sub5);
        subTi6 = findViewById(R.id.sub6);
        subTi7 = findViewById(R.id.sub7);
        subTi8 = findViewById(R.id.sub8);

        lyt_may_you = findViewById(R.id.lyt_may_you);

        // Both lists are created before the task starts so that onPostExecute can append to them.
        mListItem = new ArrayList<>();
        mListItemRelated = new ArrayList<>();

        // With no network only a toast is shown; objBean stays null and the detail buttons do
        // nothing.
        if (JsonUtils.isNetworkAvailable(this)) {
            // The URL is the id appended to AppCo.SINGLE_CHANNEL_URL; doInBackground receives it
            // as params[0].
            new MyTaskChannel().execute(AppCo.SINGLE_CHANNEL_URL + Id);
        } else {
            showToast(getString(R.string.conne_msg1));
        }


        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp();
            }
        });

        // Turns the trailer link into a video id with JsonUtils.getVideoId and hands it to
        // ActivityYT under the key "id".
        btnTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objBean == null) {
                    return;
                }
                String Trailer = objBean.getChannelTrailer();
                String idYT = JsonUtils.getVideoId(Trailer);
                Intent intent = new Intent(ActivityDetail.this,ActivityYT.class);
                intent.putExtra("id",idYT);

                startActivity(intent);
            }
        });


        // Opens the download address in whatever app handles ACTION_VIEW for that URI.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objBean == null) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(objBean.getDownload())));

            }
        });

        // Passes the id, title and image of the current movie to ActivityReport so the report
        // screen can show what is being reported.
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objBean == null) {
                    return;
                }
                Intent i = new Intent(ActivityDetail.this, ActivityReport.class);
                i.putExtra("Id", Id);
                i.putExtra("Name", objBean.getChannelName());
                i.putExtra("Image", objBean.getImage());
                startActivity(i);
            }
        });

        // The icon set here and in firstFavourite always follows the database state for Id.
        imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues fav = new ContentValues();
                // The database, not the icon, decides the toggle. An existing favourite is
                // removed; otherwise, once the movie is loaded, it is stored with id, title and
                // image, and the icon is switched to match.
                if (databaseHelper.getFavouriteById(Id)) {
                    databaseHelper.removeFavouriteById(Id);
                    imgFavourite.setImageResource(R.drawable.btn_favourite);
                    Toast.makeText(ActivityDetail.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else if (objBean != null) {
                    fav.put("id", Id);
                    fav.put("title", objBean.getChannelName());
                    fav.put("image", objBean.getImage());
                    databaseHelper.addFavourite("favourite", fav, null);
                    imgFavourite.setImageResource(R.drawable.btn_favourite_hover);
                    Toast.makeText(ActivityDetail.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Decides how to start playback from the subtitle string. Either it goes straight to a
        // player with the whole string, or it opens the chooser panel with one labelled slot per
        // entry.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objBean == null) {
                    return;
                }
                // Entries are "label-url" separated by "~"
                String SubTi = objBean.getChannelSubtitle();
                // split takes a regex, but "~" and "-" have no special meaning in one. For
                // example, "English-a.srt~French-b.srt" gives two entries, and the first splits
                // into "English" and "a.srt".
                String[] mystring = SubTi.split("~");
                String explocek = mystring[0];
                String[] mycek = explocek.split("-");
                // When the part before the first hyphen of the first entry equals this fixed
                // prefix, the chooser is skipped and the whole subtitle string is passed on
                // unchanged.
                if (mycek[0].equals("https://pastebin.com/raw/")) {


                    // isTv picks the player: ShadowPlayer also receives the title under
                    // "movie_title", while Player receives only the url and subtitle.
                    if (objBean.isTv()) {
                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                        intent.putExtra("url", objBean.getChannelUrl());
                        intent.putExtra("subtitle", objBean.getChannelSubtitle());
                        intent.putExtra("movie_title", objBean.getChannelName());
                        startActivity(intent);

                    } else {
                        JsonUtils.getVideoId(objBean.getChannelUrl());
                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                        intent.putExtra("subtitle", objBean.getChannelSubtitle());
                        intent.putExtra("url", objBean.getChannelUrl());
                        startActivity(intent);
                    }
                } else {
                    // Any other first entry opens the chooser, which stays visible until a slot or
                    // the panel itself is tapped.
                    ChoseSub.setVisibility(View.VISIBLE);


                    // The loop index picks the slot: entry 0 fills subTi1, entry 1 fills subTi2,
                    // and so on. Each slot's label is the text before the entry's first hyphen.
                    // Slots made visible here are never hidden again, but a later tap runs the
                    // loop over the same string and fills the same slots.
                    for (int j = 0; j < mystring.length; j++) {
                        if (j == 0) {
                            subTi1.setVisibility(View.VISIBLE);
                            String explo = mystring[j];
                            String[] mysub = explo.split("-");
                            // split on a non-empty string always yields at least one element, so
                            // index 0 exists here even for an entry with no hyphen.
                            subTi1.setText(mysub[0]);
                            subTi1.setOnClickListener(new View.OnClickListener() {
                                // These fields are evaluated when the listener is created, so each
                                // slot is bound to the entry at its own index, not to the loop
                                // variable. An entry with no hyphen has a null value, so the
                                // player starts without a subtitle.
                                String Subtit = mystring[0];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    // The chooser is hidden after the player starts, so going back
                                    // shows the detail screen and not the panel.
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling as the first slot, bound to entry 1.
                        if (j == 1) {
                            subTi2.setVisibility(View.VISIBLE);
                            String explo2 = mystring[j];
                            String[] mysub2 = explo2.split("-");
                            subTi2.setText(mysub2[0]);
                            subTi2.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[1];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling, bound to entry 2.
                        if (j == 2) {
                            subTi3.setVisibility(View.VISIBLE);
                            String explo3 = mystring[j];
                            String[] mysub3 = explo3.split("-");
                            subTi3.setText(mysub3[0]);
                            subTi3.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[2];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling, bound to entry 3.
                        if (j == 3) {
                            subTi4.setVisibility(View.VISIBLE);
                            String explo4 = mystring[j];
                            String[] mysub4 = explo4.split("-");
                            subTi4.setText(mysub4[0]);
                            subTi4.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[3];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling, bound to entry 4.
                        if (j == 4) {
                            subTi5.setVisibility(View.VISIBLE);
                            String explo5 = mystring[j];
                            String[] mysub5 = explo5.split("-");
                            subTi5.setText(mysub5[0]);
                            subTi5.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[4];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling, bound to entry 5.
                        if (j == 5) {
                            subTi6.setVisibility(View.VISIBLE);
                            String explo6 = mystring[j];
                            String[] mysub6 = explo6.split("-");
                            subTi6.setText(mysub6[0]);
                            subTi6.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[5];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Same handling, bound to entry 6.
                        if (j == 6) {
                            subTi7.setVisibility(View.VISIBLE);
                            String explo6 = mystring[j];
                            String[] mysub6 = explo6.split("-");
                            subTi7.setText(mysub6[0]);
                            subTi7.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[6];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                        // The eighth and last slot, bound to entry 7. No branch handles index 8 or
                        // higher, so such entries are dropped.
                        if (j == 7) {
                            subTi8.setVisibility(View.VISIBLE);
                            String explo8 = mystring[j];
                            String[] mysub8 = explo8.split("-");
                            subTi8.setText(mysub8[0]);
                            subTi8.setOnClickListener(new View.OnClickListener() {
                                String Subtit = mystring[7];
                                String[] mysub = Arrays.copyOf(Subtit.split("-"), 2);

                                @Override
                                public void onClick(View v) {
                                    if (objBean.isTv()) {
                                        Intent intent = new Intent(ActivityDetail.this, ShadowPlayer.class);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("movie_title", objBean.getChannelName());
                                        startActivity(intent);

                                    } else {
                                        JsonUtils.getVideoId(objBean.getChannelUrl());
                                        Intent intent = new Intent(ActivityDetail.this, Player.class);
                                        intent.putExtra("subtitle", mysub[1]);
                                        intent.putExtra("url", objBean.getChannelUrl());
                                        startActivity(intent);
                                    }
                                    ChoseSub.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    // Tapping the panel outside a slot closes the chooser without starting
                    // playback.
                    ChoseSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChoseSub.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // Sets the starting icon from the database alone; it needs only Id, so it works before the
        // movie data has arrived.
        firstFavourite();
    }

    /**
     * Returns true only when the active network is mobile. Wi-Fi and every other network type give
     * false.
     */
    private boolean mobileYN() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? false
                : activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private void setResult() {
        // The screen always shows the first parsed item. The click handlers that read objBean do
        // nothing until this assignment has run.
        objBean = mListItem.get(0);

        txtChannelName.setText(objBean.getChannelName());
        txtChannelRating.setText(objBean.getChannelRating());
        // Html.fromHtml renders HTML markup in the description as styled text instead of showing
        // the raw tags.
        txtDescription.setText(Html.fromHtml(objBean.getDescription()));

        // Both image fields hold paths relative to AppCo.IMAGE_PATH. Picasso loads them off the
        // main thread and puts them into the views sized in onCreate.
        Picasso.with(ActivityDetail.this).load(AppCo.IMAGE_PATH + objBean.getImage()).into(imgChannel); // Poster path
        Picasso.with(ActivityDetail.this).load(AppCo.IMAGE_PATH + objBean.getBackground()).into(imgBackground);

        // The related titles fragment replaces whatever is in R.id.Container.
        // commitAllowingStateLoss lets the commit go through from this async callback even if the
        // activity has already saved its state.
        if (!mListItemRelated.isEmpty()) {
            RtlFrag relatedFragment = RtlFrag.newInstance(mListItemRelated);
            fragmentManager.beginTransaction().replace(R.id.Container, relatedFragment).commitAllowingStateLoss();
        } else {
            // With no related items, the whole "may you" section is hidden instead of left empty.
            lyt_may_you.setVisibility(View.GONE);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(ActivityDetail.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shares a link to the app itself, not to the movie: the share message string followed by the
     * package name, as plain text through the system chooser.
     */
    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg)
                + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Only the up arrow is handled here: it acts like the back button. Any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Uses the same DbHelper lookup as the favourite click handler, so the first icon and later
     * toggles agree.
     */
    private void firstFavourite() {
        if (databaseHelper.getFavouriteById(Id)) {
            imgFavourite.setImageResource(R.drawable.btn_favourite_hover);
        } else {
            imgFavourite.setImageResource(R.drawable.btn_favourite);
        }
    }

    /**
     * Takes the URL in, downloads the response text on a background thread, and parses and binds
     * it on the main thread in onPostExecute.
     */
    private class MyTaskChannel extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. A null or empty result is handled in onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The spinners are hidden first, so they disappear even when no data comes back.
            mPosterProgressBar.setVisibility(View.GONE);
            mBackdropProgressBar.setVisibility(View.GONE);

            // The listener is registered once the request finishes. With no movie bound, the
            // collapsed title stays empty.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is fully expanded and grows more negative
                    // as it collapses. With a scroll range of 500, an offset of -500 sums to 0,
                    // which means fully collapsed, so the title and toolbar are shown.
                    if (appBarLayout.getTotalScrollRange() + verticalOffset == 0) {
                        mCollapsingToolbarLayout.setTitle(objBean == null ? "" : objBean.getChannelName());
                        mToolbar.setVisibility(View.VISIBLE);
                    } else {
                        mCollapsingToolbarLayout.setTitle("");
                        mToolbar.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // A null or empty response skips parsing and shows the no-data toast.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Expects a top-level object whose "MOV" key holds an array of item objects.
                    // If the key is missing, a JSONException is thrown and caught below.
                    JSONArray jsonArray = mainJson.getJSONArray("MOV");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        objJson = jsonArray.getJSONObject(i);
                        VidItem itemChannel = new VidItem();
                        itemChannel.setId(objJson.getInt("id"));
                        itemChannel.setChannelName(objJson.getString("channel_title"));
                        itemChannel.setImage(objJson.getString("channel_thumbnail"));
                        itemChannel.setBackground(objJson.getString("background"));
                        itemChannel.setChannelUrl(objJson.getString("channel_url"));
                        itemChannel.setDescription(objJson.getString("channel_desc"));
                        itemChannel.setChannelSubtitle(objJson.getString("channel_subtitle"));
                        // The rating gets "/10" added for display; for example, "7.5" becomes
                        // "7.5/10".
                        itemChannel.setChannelRating(objJson.getString("channel_rating") + "/10");
                        itemChannel.setQuality(objJson.getString("quality"));
                        itemChannel.setDownload(objJson.getString("download"));
                        itemChannel.setChannelTrailer(objJson.getString("channel_trailer"));
                        // isTv is true only when channel_type is exactly "live_url"; every other
                        // value means a regular movie.
                        itemChannel.setIsTv(objJson.getString("channel_type").equals("live_url"));

                        // The item is added before its "related" array is read, so it still gets
                        // displayed if reading that array throws.
                        mListItem.add(itemChannel);

                        // Related entries carry only id, title, thumbnail, rating and quality,
                        // which is what the related-titles fragment receives. The first related
                        // entry with a missing key stops parsing at that point.
                        JSONArray jsonArrayChild = objJson.getJSONArray("related");
                        if (jsonArrayChild.length() != 0) {
                            JSONObject objChild = null;
                            for (int j = 0; j < jsonArrayChild.length(); j++) {
                                objChild = jsonArrayChild.getJSONObject(j);
                                VidItem item = new VidItem();
                                item.setId(objChild.getInt("rel_id"));
                                item.setChannelName(objChild.getString("rel_channel_title"));
                                item.setImage(objChild.getString("rel_channel_thumbnail"));
                                item.setChannelRating(objChild.getString("rel_channel_rating"));
                                item.setQuality(objChild.getString("rel_quality"));
                                mListItemRelated.add(item);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parsing stops at the first missing or mistyped field. Items already added
                    // stay in the list, and the check below decides between showing them and
                    // showing the no-data toast.
                    e.printStackTrace();
                }
                // An empty list here means no item parsed fully, so setResult, which reads index
                // 0, is only reached when at least one item exists.
                if (mListItem.isEmpty()) {
                    showToast(getString(R.string.nodata));
                } else {
                    setResult();
                }
            } else {
                showToast(getString(R.string.nodata));
            }
        }
    }
}
