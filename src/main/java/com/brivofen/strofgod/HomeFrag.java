/*
 * Builds the home screen. It inflates the layout, sets up seven horizontal RecyclerViews that
 * share one spacing decoration, and starts the Home task only when a network is available. The
 * task fetches JSON from AppCo.HOME_URL on a worker thread. On the UI thread it parses the "MOV"
 * object's arrays into the section lists, then calls setResult, which wraps those same lists in
 * new adapters and puts a slider fragment in place if any slider items arrived. The section titles
 * open other activities, passing either a "which" flag or a fixed category id and name.
 */
package com.brivofen.strofgod;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltero.northsrt.ActivityCategoryItem;
import com.caltero.northsrt.ActivityMore;
import com.caltero.northsrt.R;
import com.brivofen.asking.CatAdtrFr;
import com.brivofen.asking.MovAdtrHome;
import com.brivofen.keepmoving.AppCo;
import com.brivofen.keepmoving.ItemOffsetDecoration;
import com.brivofen.keepmoving.JsonUtils;
import com.brivofen.northblase.CatItem;
import com.brivofen.northblase.SlidItem;
import com.brivofen.northblase.VidItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFrag extends Fragment {

    TextView textLatest, textPopular, textAction, textRomance, textScifi, textAnime, txtpesan, txtLink;
    TextView txtLatest, txtFeatured;
    ScrollView mScrollView;
    RelativeLayout msgFront;
    Button btnLatest, btnFeatured;
    /**
     * Seven horizontal lists: six video sections and one category strip. Each gets its adapter
     * only in setResult.
     */
    RecyclerView mLatestView, mFeaturedView, mActionView, mRomanticView, mScifiView, mAnimeView, mCategoryView;
    /**
     * mSliderList collects the "slider_list" items and is handed to SlidFrag.newInstance once it
     * is non-empty.
     */
    ArrayList<SlidItem> mSliderList, mSliderListfront;
    ArrayList<VidItem> mLatestList, mFeaturedList, mActionList, mRomanticList, mScifiList, mAnimeList;
    ArrayList<CatItem> mListCat;
    MovAdtrHome mLatestAdapter, mFeaturedAdapter, mActionAdapter, mRomanticAdapter, mScifiAdapter, mAnimeAdapter;
    CatAdtrFr mCatAdapter;
    /**
     * The spinner and the scroll view are swapped: the spinner shows while the task runs and the
     * content shows when it ends.
     */
    private AVLoadingIndicatorView mProgressBar;
    private NestedScrollView nestedScrollView;
    private static String LOG_TAG = "EXAMPLE";
    /**
     * The activity's support fragment manager, not a child manager, is the one that places the
     * slider fragment into R.id.ContainerSlider.
     */
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        nestedScrollView = rootView.findViewById(R.id.scrollView);
        mProgressBar = rootView.findViewById(R.id.progressBar);

        textLatest = rootView.findViewById(R.id.textLatest);
        textPopular = rootView.findViewById(R.id.textPopular);
        textAction = rootView.findViewById(R.id.textAction);
        textRomance = rootView.findViewById(R.id.textRomance);
        textScifi = rootView.findViewById(R.id.textScifi);
        textAnime = rootView.findViewById(R.id.textAnime);

        mLatestView = rootView.findViewById(R.id.rv_latest);
        mFeaturedView = rootView.findViewById(R.id.rv_featured);
        mActionView = rootView.findViewById(R.id.rv_action);
        mRomanticView = rootView.findViewById(R.id.rv_romantic);
        mScifiView = rootView.findViewById(R.id.rv_scfi);
        mAnimeView = rootView.findViewById(R.id.rv_anime);
        mCategoryView = rootView.findViewById(R.id.rv_category);

        // Fresh empty lists are made on every onCreateView, before the task starts. Parsing
        // therefore appends to empty lists, and setResult later wraps these exact list objects.
        mListCat = new ArrayList<>();
        mLatestList = new ArrayList<> ();
        mFeaturedList = new ArrayList<> ();
        mSliderList = new ArrayList<> ();
        mActionList = new ArrayList<> ();
        mRomanticList = new ArrayList<> ();
        mScifiList = new ArrayList<> ();
        mAnimeList= new ArrayList<> ();
        mSliderListfront = new ArrayList<> ();

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        fragmentManager = getActivity().getSupportFragmentManager();

        // Menampilkan Latest VIdeo
        mLatestView.setHasFixedSize(false);
        // Nested scrolling is turned off on each horizontal list so that vertical scrolling is
        // left to the enclosing NestedScrollView.
        mLatestView.setNestedScrollingEnabled(false);
        mLatestView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance, sized from R.dimen.item_offset, is added to all seven lists, so
        // they all get the same item spacing.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        mLatestView.addItemDecoration(itemDecoration);

        // Menampilkan Feature Video

        mFeaturedView.setHasFixedSize(false);
        mFeaturedView.setNestedScrollingEnabled(false);
        mFeaturedView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mFeaturedView.addItemDecoration(itemDecoration);

        // Menampilkan Action Video
        mActionView.setHasFixedSize(false);
        mActionView.setNestedScrollingEnabled(false);
        mActionView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mActionView.addItemDecoration(itemDecoration);

        // Menampilkan Romantic Video
        mRomanticView.setHasFixedSize(false);
        mRomanticView.setNestedScrollingEnabled(false);
        mRomanticView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mRomanticView.addItemDecoration(itemDecoration);

        // Menampilkan Scifi Video
        mScifiView.setHasFixedSize(false);
        mScifiView.setNestedScrollingEnabled(false);
        mScifiView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mScifiView.addItemDecoration(itemDecoration);

        // Menampilkan Anime Video
        mAnimeView.setHasFixedSize(false);
        mAnimeView.setNestedScrollingEnabled(false);
        mAnimeView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mAnimeView.addItemDecoration(itemDecoration);

        //  Menampikan List konten
        mCategoryView.setHasFixedSize(false);
        mCategoryView.setNestedScrollingEnabled(false);
        mCategoryView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
        mCategoryView.addItemDecoration(itemDecoration);

        // Without a network, no task runs. setResult is then never called, the lists get no
        // adapters, and only a toast appears.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // execute runs onPreExecute at once on this UI thread, then doInBackground on a worker
            // thread with HOME_URL as args[0].
            new Home().execute(AppCo.HOME_URL);
        }
        else {
            showToast(getString(R.string.conne_msg1));
        }

        // Click


        textLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityMore.class);
                // "which" is passed as the string "0" here and "1" for the popular title, so
                // ActivityMore gets a string extra, not an int.
                intent.putExtra("which","0");
                startActivity(intent);
            }
        });

        textPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityMore.class);
                intent.putExtra("which","1");
                startActivity(intent);
            }
        });

        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityCategoryItem.class);
                // The category id is sent as a string; String.valueOf(5) gives "5". The other
                // titles use 19, 20 and 7 in the same way, each with its own display name.
                intent.putExtra("Id", String.valueOf(5));
                intent.putExtra("name", "Action");
                startActivity(intent);
            }
        });

        textRomance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityCategoryItem.class);
                intent.putExtra("Id", String.valueOf(19));
                intent.putExtra("name", "Romance");
                startActivity(intent);
            }
        });

        textScifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityCategoryItem.class);
                intent.putExtra("Id", String.valueOf(20));
                intent.putExtra("name", "Sci-Fi");
                startActivity(intent);
            }
        });

        textAnime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityCategoryItem.class);
                intent.putExtra("Id", String.valueOf(7));
                intent.putExtra("name", "Animation");
                startActivity(intent);
            }
        });

        return rootView;
    }






    /**
     * Builds a new adapter over each filled list and attaches it, so the views show whatever the
     * parser added. It is called once per load from onPostExecute, including after a JSON error.
     * In that case sections parsed before the failing key keep their items and later ones stay
     * empty.
     */
    private void setResult() {

        mLatestAdapter = new MovAdtrHome(getActivity(), mLatestList);
        mLatestView.setAdapter(mLatestAdapter);

        mFeaturedAdapter = new MovAdtrHome(getActivity(), mFeaturedList);
        mFeaturedView.setAdapter(mFeaturedAdapter);

        mActionAdapter = new MovAdtrHome(getActivity(), mActionList);
        mActionView.setAdapter(mActionAdapter);

        mRomanticAdapter = new MovAdtrHome(getActivity(), mRomanticList);
        mRomanticView.setAdapter(mRomanticAdapter);

        mScifiAdapter = new MovAdtrHome(getActivity(), mScifiList);
        mScifiView.setAdapter(mScifiAdapter);

        mAnimeAdapter = new MovAdtrHome(getActivity(), mAnimeList);
        mAnimeView.setAdapter(mAnimeAdapter);

        mCatAdapter = new CatAdtrFr(getActivity(), mListCat);
        mCategoryView.setAdapter(mCatAdapter);

        // The slider fragment is created only when at least one slider item was parsed. Otherwise
        // ContainerSlider keeps whatever the layout holds.
        if (!mSliderList.isEmpty()){
            SlidFrag sliderFragment = SlidFrag.newInstance(mSliderList);
            // commitAllowingStateLoss lets the transaction run even if the activity has already
            // saved its state. Such a transaction can be lost if that state is later restored.
            fragmentManager.beginTransaction().replace(R.id.ContainerSlider, sliderFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Uses getActivity() as the context, so it needs an attached fragment. onPostExecute checks
     * isAdded before calling it.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }



    /**
     * Takes the URL as a String, publishes no progress and returns the raw response body. As an
     * inner class it reads and writes the fragment's fields directly.
     */
    private class Home extends AsyncTask<String,Void,String> {

        /**
         * Runs on the UI thread before the download and hides the content while the spinner shows.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }
        protected String doInBackground(String... args) {
            // Only the first argument is used; any extra URLs passed to execute are ignored.
            return JsonUtils.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Visibility is restored before the isAdded check, so the spinner is hidden even when
            // the result is then discarded.
            mProgressBar.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            // A view left or turned before the answer came has no activity any more; its
            // replacement loads its own feed.
            if (!isAdded()) {
                return;
            }
            // A null or empty body shows the "nodata" toast and skips both parsing and setResult.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.nodata));
            }

            else {

                try {
                    // Expects a root object whose "MOV" object holds eight arrays, from
                    // slider_list through category_list. A missing key or wrong type throws
                    // JSONException and ends parsing at that point.
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject jsonHome = mainJson.getJSONObject("MOV");

                    // Each slider entry needs home_title, home_banner and home_url. Any missing
                    // one throws before the item is added.
                    JSONArray jsonMainSlider = jsonHome.getJSONArray("slider_list");
                    for (int i = 0; i < jsonMainSlider.length(); i++) {
                        JSONObject objJsonSlider = jsonMainSlider.getJSONObject(i);
                        SlidItem objItem = new SlidItem();
                        objItem.setName(objJsonSlider.getString("home_title"));
                        objItem.setImage(objJsonSlider.getString("home_banner"));
                        objItem.setLink(objJsonSlider.getString("home_url"));
                        mSliderList.add(objItem);
                    }

                    // The latest and featured entries also read "channel_trailer", so a missing
                    // trailer key fails parsing for those two sections only.
                    JSONArray jsonLatest = jsonHome.getJSONArray("latest_channels");
                    for (int i = 0; i < jsonLatest.length(); i++) {
                        JSONObject objJson = jsonLatest.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setChannelName(objJson.getString("channel_title"));
                        objItem.setChannelRating(objJson.getString("channel_rating"));
                        objItem.setChannelTrailer(objJson.getString("channel_trailer"));
                        objItem.setQuality(objJson.getString("quality"));
                        objItem.setImage(objJson.getString("channel_thumbnail"));
                        mLatestList.add(objItem);
                    }

                    JSONArray JsonArrayFeatured = jsonHome.getJSONArray("featured_channels");
                    for (int i = 0; i < JsonArrayFeatured.length(); i++) {
                        JSONObject objJsonFeature = JsonArrayFeatured.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJsonFeature.getInt("id"));
                        objItem.setChannelName(objJsonFeature.getString("channel_title"));
                        objItem.setChannelRating(objJsonFeature.getString("channel_rating"));
                        objItem.setChannelTrailer(objJsonFeature.getString("channel_trailer"));
                        objItem.setQuality(objJsonFeature.getString("quality"));
                        objItem.setImage(objJsonFeature.getString("channel_thumbnail"));
                        mFeaturedList.add(objItem);
                    }

                    // The four genre arrays skip "channel_trailer", so their items keep a null
                    // trailer.
                    JSONArray JsonArrayAction = jsonHome.getJSONArray("action_channels");
                    for (int i = 0; i < JsonArrayAction.length(); i++) {
                        JSONObject objJsonAct = JsonArrayAction.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJsonAct.getInt("id"));
                        objItem.setChannelName(objJsonAct.getString("channel_title"));
                        objItem.setChannelRating(objJsonAct.getString("channel_rating"));
                        objItem.setQuality(objJsonAct.getString("quality"));
                        objItem.setImage(objJsonAct.getString("channel_thumbnail"));
                        mActionList.add(objItem);
                    }

                    JSONArray JsonArrayRomantic = jsonHome.getJSONArray("romantic_channels");
                    for (int i = 0; i < JsonArrayRomantic.length(); i++) {
                        JSONObject objJsonRomantic = JsonArrayRomantic.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJsonRomantic.getInt("id"));
                        objItem.setChannelName(objJsonRomantic.getString("channel_title"));
                        objItem.setChannelRating(objJsonRomantic.getString("channel_rating"));
                        objItem.setQuality(objJsonRomantic.getString("quality"));
                        objItem.setImage(objJsonRomantic.getString("channel_thumbnail"));
                        mRomanticList.add(objItem);
                    }

                    JSONArray JsonArrayScifi = jsonHome.getJSONArray("scifi_channels");
                    for (int i = 0; i < JsonArrayScifi.length(); i++) {
                        JSONObject objJsonScifi = JsonArrayScifi.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJsonScifi.getInt("id"));
                        objItem.setChannelName(objJsonScifi.getString("channel_title"));
                        objItem.setChannelRating(objJsonScifi.getString("channel_rating"));
                        objItem.setQuality(objJsonScifi.getString("quality"));
                        objItem.setImage(objJsonScifi.getString("channel_thumbnail"));
                        mScifiList.add(objItem);
                    }

                    JSONArray JsonArrayAnime = jsonHome.getJSONArray("anime_channels");
                    for (int i = 0; i < JsonArrayAnime.length(); i++) {
                        JSONObject objJsonAnime = JsonArrayAnime.getJSONObject(i);
                        VidItem objItem = new VidItem();
                        objItem.setId(objJsonAnime.getInt("id"));
                        objItem.setChannelName(objJsonAnime.getString("channel_title"));
                        objItem.setChannelRating(objJsonAnime.getString("channel_rating"));
                        objItem.setQuality(objJsonAnime.getString("quality"));
                        objItem.setImage(objJsonAnime.getString("channel_thumbnail"));
                        mAnimeList.add(objItem);
                    }

                    // Categories read only "cid" and "category_name", so the image URL of every
                    // CatItem stays null.
                    JSONArray jsonCategory = jsonHome.getJSONArray("category_list");
                    for (int i = 0; i < jsonCategory.length(); i++) {
                        JSONObject objJsonCategory = jsonCategory.getJSONObject(i);
                        CatItem objItem = new CatItem();
                        objItem.setCategoryId(objJsonCategory.getInt("cid"));
                        objItem.setCategoryName(objJsonCategory.getString("category_name"));
                        mListCat.add(objItem);
                    }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                // Runs on both the success path and the parse-error path, but never for an empty
                // response.
                setResult();

                }

            }

    }
}
