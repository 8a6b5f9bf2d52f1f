/*
 * Checks the list screens against the local movie server: ActivityMore in its latest and popular
 * modes, ActivityCategoryItem for one category, and the series card adapter bound by hand. Each
 * list test starts its screen through open, which waits for an adapter before counts and titles
 * are read. It then clicks a card and expects ActivityDetail with that movie's Id. The series card
 * test needs no server answer, since its data is built in place.
 */
package com.caltero.northsrt;

import static com.caltero.northsrt.HomeTest.assertOpened;
import static com.caltero.northsrt.HomeTest.firstTitle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.brivofen.asking.TVseriesAdapter;
import com.brivofen.northblase.VidItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Before
    public void setUp() throws Exception {
        // Stage starts the server once per JVM, so the app's requests are routed to it before any
        // activity is built.
        Stage.server();
    }

    /**
     * Builds and resumes the screen, then runs the main looper until the list has an adapter. Here
     * the adapter is set only after the server's answer arrives, so reading the list earlier would
     * count nothing.
     */
    static RecyclerView open(Class<? extends ActivityMore> screen, Intent intent) throws Exception {
        ActivityMore activity = Robolectric.buildActivity(screen, intent).setup().get();
        Stage.waitUntil(() -> activity.recyclerView.getAdapter() != null);
        return activity.recyclerView;
    }

    @Test
    public void moreListsLatestOrPopularAndCardOpensDetail() throws Exception {
        // Mode "0" lists the latest movies, which the server orders by id with the highest first,
        // so ten movies put City Live (id 10) at the head.
        RecyclerView latest = open(ActivityMore.class, new Intent().putExtra("which", "0"));
        assertEquals(10, latest.getAdapter().getItemCount());
        assertEquals("City Live", firstTitle(latest));
        ActivityMore activity = (ActivityMore) latest.getContext();
        assertEquals(activity.getString(R.string.latest), activity.getSupportActionBar().getTitle());

        RecyclerView popular = open(ActivityMore.class, new Intent().putExtra("which", "1"));
        assertEquals(4, popular.getAdapter().getItemCount());
        assertEquals("Iron Harbor", firstTitle(popular));

        // The third laid-out card of the popular list holds movie 5, so its click must carry Id
        // "5" to the detail screen.
        popular.getChildAt(2).findViewById(R.id.rootLayout).performClick();
        assertOpened((ActivityMore) popular.getContext(), ActivityDetail.class, "Id", "5");
    }

    @Test
    public void categoryListsOnlyItsMoviesUnderItsName() throws Exception {
        // Category 19 holds two movies in the test data. The screen's title comes from the name
        // extra, not from the server.
        RecyclerView romance = open(ActivityCategoryItem.class, new Intent().putExtra("Id", "19").putExtra("name", "Romance"));
        assertEquals(2, romance.getAdapter().getItemCount());
        assertEquals("Paper Hearts", firstTitle(romance));
        assertEquals("Romance", ((ActivityMore) romance.getContext()).getSupportActionBar().getTitle());

        // An id that no movie has gives an empty array from the server, so the list gets an
        // adapter but holds no cards.
        RecyclerView none = open(ActivityCategoryItem.class, new Intent().putExtra("Id", "99").putExtra("name", "None"));
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void seriesCardShowsEpisodeAndOpensDetail() throws Exception {
        // The adapter is fed directly, so only an activity context is needed, for inflating cards
        // and starting the detail screen.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        VidItem episode = new VidItem();
        episode.setId(7);
        episode.setChannelName("Sky Fox");
        episode.setChannelRating("8.0");
        episode.setQuality("3");
        ArrayList<VidItem> list = new ArrayList<>();
        list.add(episode);
        TVseriesAdapter adapter = new TVseriesAdapter(activity, list);
        // A FrameLayout stands in as the parent, and view type 0 is the only one this test uses.
        TVseriesAdapter.ItemRowHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        // Quality "3" is shown as Episode3, and the rating 8.0 gets a fixed leading character.
        assertEquals("Episode3", holder.quality.getText().toString());
        assertEquals("\u26058.0", holder.rating.getText().toString());
        holder.lyt_parent.performClick();
        assertOpened(activity, ActivityDetail.class, "Id", "7");
    }
}
