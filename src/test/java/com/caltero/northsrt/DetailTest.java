/*
 * Robolectric tests of the movie detail screen, each run after Stage.server(). They check the
 * shown fields and the related row, that the related section hides and that an unknown id shows
 * no-data, that buttons do nothing while the answer lacks keys, that the favourite stays toggled
 * across new screens, and that share, download and up act as expected. Waits go through
 * Stage.waitUntil because loading finishes after setup; assertOpened from HomeTest reads the next
 * started intent.
 */
package com.caltero.northsrt;

import static com.caltero.northsrt.HomeTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test reads the movie data its assertions expect.
        Stage.server();
    }

    static String text(ActivityDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMovieWithRelatedRow() throws Exception {
        ActivityDetail activity = Stage.detail("1");
        // Values must match the data for movie 1, e.g. its rating shows in the form "7.5/10".
        assertEquals("Iron Harbor", text(activity, R.id.txt_channelname));
        assertEquals("7.5/10", text(activity, R.id.rating));
        assertTrue(text(activity, R.id.txt_details).startsWith("A dock worker finds"));
        // Movie 1 has related movies, so their section is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_may_you).getVisibility());

        // The related row is expected as the first child of Container, a RecyclerView as RtlFrag
        // builds it.
        RecyclerView related = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.Container)).getChildAt(0);
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals("Night Runner", HomeTest.firstTitle(related));
        // A tap on a related card opens the detail screen again, for movie 2.
        related.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        assertOpened(activity, ActivityDetail.class, "Id", "2");

        ((AppBarLayout) activity.findViewById(R.id.app_bar)).setExpanded(false, false);
        // After the app bar is collapsed without animation, the collapsing toolbar's title must
        // become the movie name; waitUntil polls until it does.
        Stage.waitUntil(() -> "Iron Harbor".equals(((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle()));
    }

    @Test
    public void noRelatedHidesSectionAndUnknownMovieShowsNoData() throws Exception {
        ActivityDetail alone = Stage.detail("9");
        // Movie 9 has no related movies, so the whole section is gone, not merely empty.
        assertEquals(View.GONE, alone.findViewById(R.id.lyt_may_you).getVisibility());

        // An id the data lacks must end in the no-data toast; the screen isn't kept because only
        // the toast is checked.
        Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("Id", "999")).setup();
        String nodata = alone.getString(R.string.nodata);
        // nodata is read once, so the lambda compares a fixed string.
        Stage.waitUntil(() -> nodata.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answerMissingKeysShowsNoDataAndButtonsWait() throws Exception {
        // Points movies.data at a file with keys missing for this test only; the finally clears it
        // so later tests get the normal data.
        System.setProperty("movies.data", "src/test/resources/incomplete.json");
        try {
            ActivityDetail half = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("Id", "1")).setup().get();
            String nodata = half.getString(R.string.nodata);
            Stage.waitUntil(() -> nodata.equals(ShadowToast.getTextOfLatestToast()));
            ((AppBarLayout) half.findViewById(R.id.app_bar)).setExpanded(false, false);
            // Waits until the collapsed toolbar is visible, so the clicks below happen on the
            // settled screen.
            Stage.waitUntil(() -> half.findViewById(R.id.toolbar).getVisibility() == View.VISIBLE);
            // Play, favourite, trailer, report and download are each pressed; with a half-read
            // movie none may start a screen or change the favourite icon.
            for (int id : new int[] {R.id.imgPlay, R.id.image_favourite, R.id.trailer, R.id.report, R.id.download}) {
                half.findViewById(id).performClick();
            }
            // None of the five clicks started a screen.
            assertNull(shadowOf(half).getNextStartedActivity());
            assertEquals(R.drawable.btn_favourite, icon(half));
        } finally {
            System.clearProperty("movies.data");
        }
    }

    static int icon(ActivityDetail activity) {
        // The icon is identified by the drawable resource it was made from, read through
        // Robolectric's shadow.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_favourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteTogglesStoredMovie() throws Exception {
        ActivityDetail activity = Stage.detail("3");
        // Movie 3 starts as no favourite; one click stores it, shows the add toast and switches to
        // the hover icon.
        assertEquals(R.drawable.btn_favourite, icon(activity));
        activity.findViewById(R.id.image_favourite).performClick();
        assertEquals(activity.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_favourite_hover, icon(activity));

        // A new screen for the same id must read the stored state, so its icon is already the
        // hover one; clicking removes the favourite.
        ActivityDetail again = Stage.detail("3");
        assertEquals(R.drawable.btn_favourite_hover, icon(again));
        again.findViewById(R.id.image_favourite).performClick();
        assertEquals(activity.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_favourite, icon(again));
        // A third screen proves the removal was stored, not only drawn.
        assertEquals(R.drawable.btn_favourite, icon(Stage.detail("3")));
    }

    @Test
    public void shareDownloadAndBack() throws Exception {
        ActivityDetail activity = Stage.detail("1");
        activity.findViewById(R.id.image_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is share_msg followed directly by the package name.
        assertEquals(activity.getString(R.string.share_msg) + "com.caltero.northsrt", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.download).performClick();
        // Download sends a view intent on the movie's download link, compared as a whole string.
        assertEquals("http://server.example/hdmovies/download/1.mp4", shadowOf(activity).getNextStartedActivity().getDataString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The up arrow has no id of its own, so every ImageButton in the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Up ends the screen instead of starting another.
        assertTrue(activity.isFinishing());
    }
}
