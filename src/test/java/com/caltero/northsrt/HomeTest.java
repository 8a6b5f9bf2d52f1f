/*
 * Robolectric tests of the home screen as the launcher opens it. They check the rows and slider
 * filled from the server, the offline path that sends no request, and an empty answer shown as
 * no-data even when the screen is recreated mid-load. They also check the screen each link opens
 * and a feed that arrives while the screen is stopped. Some tests swap AsyncTask's executor for a
 * PausedExecutorService, so the network step runs only at runAll and the test can change the
 * lifecycle before it.
 */
package com.caltero.northsrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts after Stage.server(); offlineShowsToastAndSendsNothing counts the
        // requests recorded there.
        Stage.server();
    }

    /** Starts the app from its launcher, as a user does. */
    static ActivityMain launch() {
        // Uses the package manager's launch intent, so a change to the launcher entry shows here
        // as a wrong class name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caltero.northsrt");
        assertEquals(ActivityMain.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, post-create and resume, so the loads begun in onCreate are
        // under way when this returns.
        return Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
    }

    static ActivityMain launchAndLoad() throws Exception {
        ActivityMain activity = launch();
        // The category row's adapter is taken as the sign that the home data has loaded; tests
        // reading other rows rely on them being set by then.
        Stage.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_category)).getAdapter() != null);
        return activity;
    }

    static RecyclerView row(ActivityMain activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    static String firstTitle(RecyclerView row) {
        // Reads the title of a row's first laid-out card; DetailTest uses it for the related row
        // too.
        return ((TextView) row.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void launcherShowsEveryHomeRowFromServer() throws Exception {
        ActivityMain activity = launchAndLoad();

        // After the load the spinner is gone and the scroll view holding the rows is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        RecyclerView latest = row(activity, R.id.rv_latest);
        // The latest row holds ten items; its first card's rating text has a prefix before the
        // number.
        assertEquals(10, latest.getAdapter().getItemCount());
        assertEquals("City Live", firstTitle(latest));
        assertEquals("\u26056.5", ((TextView) latest.getChildAt(0).findViewById(R.id.rating)).getText().toString());
        assertEquals(4, row(activity, R.id.rv_featured).getAdapter().getItemCount());
        assertEquals("Iron Harbor", firstTitle(row(activity, R.id.rv_action)));
        assertEquals(3, row(activity, R.id.rv_action).getAdapter().getItemCount());
        assertEquals("Paper Hearts", firstTitle(row(activity, R.id.rv_romantic)));
        assertEquals("Orbit Nine", firstTitle(row(activity, R.id.rv_scfi)));
        assertEquals("Sky Fox", firstTitle(row(activity, R.id.rv_anime)));
        RecyclerView categories = row(activity, R.id.rv_category);
        assertEquals(5, categories.getAdapter().getItemCount());
        // Category rows show the name in category_name, as CatAdtrFr binds it.
        assertEquals("Action", ((TextView) categories.getChildAt(0).findViewById(R.id.category_name)).getText().toString());

        ViewPager slider = (ViewPager) activity.findViewById(R.id.pager);
        // Two slider pages; the pager's first child must carry the first banner's name.
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals("Orbit Nine", ((TextView) slider.getChildAt(0).findViewById(R.id.slider_name)).getText().toString());
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Counts the requests so far, so the check below shows the launch added none.
        int requests = Stage.server.requests.size();
        // No active network makes JsonUtils.isNetworkAvailable false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(context.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        // Offline, the launch must not reach the server at all.
        assertEquals(requests, Stage.server.requests.size());
    }

    @Test
    public void emptyAnswerShowsNoDataAlsoAfterTurning() throws Exception {
        // An empty temp file serves as the data, so the answer has no body.
        File empty = File.createTempFile("movies", ".json");
        System.setProperty("movies.data", empty.getPath());
        try {
            PausedExecutorService network = new PausedExecutorService();
            // With the paused executor, AsyncTask work waits for runAll, so the request is still
            // pending when the screen is recreated.
            ShadowPausedAsyncTask.overrideExecutor(network);
            ActivityController<ActivityMain> turned = Robolectric.buildActivity(ActivityMain.class).setup();
            // The first instance's spinner is kept to check that this old view, not only the new
            // one, ends hidden.
            View oldSpinner = turned.get().findViewById(R.id.progressBar);
            // Recreates the screen, as on a rotation, while the request is pending.
            turned.recreate();
            network.runAll();
            String nodata = RuntimeEnvironment.getApplication().getString(R.string.nodata);
            // Passes only when, after recreation, the old spinner is hidden and the no-data toast
            // appears.
            Stage.waitUntil(() -> oldSpinner.getVisibility() == View.GONE && nodata.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared so the empty data can't leak into other tests.
            System.clearProperty("movies.data");
        }
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        ActivityMain activity = launchAndLoad();

        activity.findViewById(R.id.textLatest).performClick();
        // The latest link sends which "0" and the popular one "1", matching
        // ActivityMore.getListUrl.
        assertOpened(activity, ActivityMore.class, "which", "0");
        activity.findViewById(R.id.textPopular).performClick();
        assertOpened(activity, ActivityMore.class, "which", "1");
        activity.findViewById(R.id.textAction).performClick();
        // The Action header opens category 5 with its name, as a category row would.
        Intent action = assertOpened(activity, ActivityCategoryItem.class, "Id", "5");
        assertEquals("Action", action.getStringExtra("name"));
        // The second category row is Romance, id 19, sent as text by CatAdtrFr.
        row(activity, R.id.rv_category).getChildAt(1).performClick();
        Intent category = assertOpened(activity, ActivityCategoryItem.class, "Id", "19");
        assertEquals("Romance", category.getStringExtra("name"));
        row(activity, R.id.rv_latest).getChildAt(0).findViewById(R.id.rootLayout).performClick();
        // Tapping a latest card opens the detail screen for movie 10.
        assertOpened(activity, ActivityDetail.class, "Id", "10");

        ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(0).performClick();
        // A slider tap is a view intent on the banner's link, not a screen of the app.
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, slide.getAction());
        assertEquals("https://www.youtube.com/watch?v=Ob9nInE5x2q", slide.getDataString());
        // Each click started exactly one screen; nothing else is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeFeedArrivesShowsItOnReturn() throws Exception {
        PausedExecutorService network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        // The screen is paused, stopped and has its state saved before the request runs, as when
        // the user leaves during loading.
        ActivityController<ActivityMain> left = Robolectric.buildActivity(ActivityMain.class).setup()
                .pause().stop().saveInstanceState(new Bundle());
        // The answer now arrives while the screen is stopped.
        network.runAll();
        // The spinner hides even while stopped, so the result was handled then.
        Stage.waitUntil(() -> left.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // After returning, the slider must hold both banners from the answer that came in while
        // away.
        left.start().resume();
        Stage.waitUntil(() -> ((ViewPager) left.get().findViewById(R.id.pager)).getAdapter().getCount() == 2);
    }

    static Intent assertOpened(android.app.Activity activity, Class<?> screen, String extra, String value) {
        // Takes the next started intent from the shadow's queue, so each call uses up one and
        // calls must follow the clicks in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
        return intent;
    }
}
