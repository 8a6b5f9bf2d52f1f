/*
 * Shows one server list of movies as a three-column grid. onCreate builds the toolbar and grid
 * and, if a network is up, starts MyTask with the URL from getListUrl. MyTask shows the spinner,
 * fetches the text off the main thread, parses the array under AppCo.ARRAY_NAME into VidItem
 * objects and hands them to a MovAdtr. Subclasses change only getListUrl and getListTitle, which
 * onCreate calls, so they may read the intent but not this class's fields.
 */
package com.caltero.northsrt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.brivofen.asking.MovAdtr;
import com.brivofen.keepmoving.AppCo;
import com.brivofen.keepmoving.ItemOffsetDecoration;
import com.brivofen.keepmoving.JsonUtils;
import com.brivofen.northblase.VidItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of movies from one of the server's lists: "which" "0" the latest, "1" the popular ones.
 * ActivityCategoryItem lists a category's movies the same way.
 */
public class ActivityMore extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<VidItem> mListItem;
    private AVLoadingIndicatorView mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was just set as the action bar, so getSupportActionBar is not null here; the
        // up arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getListTitle());

        mProgressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        // Fixed size tells RecyclerView that item changes won't change its own size, so it skips
        // relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        // Starts empty; MyTask appends to it on the main thread.
        mListItem = new ArrayList<>();

        // Offline, no task starts and the grid keeps no adapter; only the toast shows.
        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute(getListUrl());
        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    protected String getListUrl() {
        // Any "which" but "1", a missing extra included, gives the latest list, e.g. "0" and null
        // both lead to AppCo.LATEST_URL.
        return "1".equals(getIntent().getStringExtra("which")) ? AppCo.FEATURED_URL : AppCo.LATEST_URL;
    }

    protected String getListTitle() {
        return getString("1".equals(getIntent().getStringExtra("which")) ? R.string.popular : R.string.latest);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is up before the
            // request starts.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL passed to execute; this is the only step off the main thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressBar.setVisibility(View.GONE);
            // A null from a failed request and an empty body both end here, with the spinner
            // hidden and no adapter set.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }
            try {
                // Expects an object whose AppCo.ARRAY_NAME key holds the array. Every field below
                // must be present, since getInt and getString throw on a missing key.
                JSONArray jsonArray = new JSONObject(result).getJSONArray(AppCo.ARRAY_NAME);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    VidItem objItem = new VidItem();
                    objItem.setId(objJson.getInt(AppCo.CHANNEL_ID));
                    objItem.setChannelName(objJson.getString(AppCo.CHANNEL_TITLE));
                    objItem.setImage(objJson.getString(AppCo.CHANNEL_IMAGE));
                    objItem.setChannelRating(objJson.getString(AppCo.CHANNEL_RATING));
                    objItem.setQuality(objJson.getString(AppCo.CHANNEL_QUALITY));
                    mListItem.add(objItem);
                }
            } catch (JSONException e) {
                // A missing key or bad JSON stops the loop: items read before it are kept, later
                // ones are dropped, and no message is shown.
                e.printStackTrace();
            }
            // Set even after a parse error, so a partly read list still shows.
            recyclerView.setAdapter(new MovAdtr(ActivityMore.this, mListItem));
        }
    }
}
