/*
 * Drives the detail screen's buttons against the local movie server and follows each one to the
 * screen it opens: the trailer to ActivityYT's embedded web page, the report form to a report the
 * server records, and play to Player, either at once or through the subtitle chooser. Detail
 * screens come from Stage.detail, which waits until the movie's answer is shown, so clicks act on
 * loaded data. The timing test starts Player directly with a server video and SRT file, then seeks
 * and runs the looper until the expected cue shows.
 */
package com.caltero.northsrt;

import static com.caltero.northsrt.HomeTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivofen.keepmoving.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Requests to this host reach the local server only through the proxy properties that Stage
     * sets; paths below it are answered from the data file's folder.
     */
    static final String SERVER = "http://server.example/hdmovies/";

    @Before
    public void setUp() throws Exception {
        Stage.server();
    }

    @Test
    public void trailerOpensItsYouTubeVideo() throws Exception {
        ActivityDetail detail = Stage.detail("1");
        detail.findViewById(R.id.trailer).performClick();
        // Movie 1's trailer passes the bare video id as the extra. ActivityYT puts a WebView as
        // the first child of its content frame, and that view must have loaded the embed URL for
        // the id.
        Intent trailer = assertOpened(detail, ActivityYT.class, "id", "Xq3bTr9LmPa");
        ActivityYT yt = Robolectric.buildActivity(ActivityYT.class, trailer).setup().get();
        WebView webView = (WebView) ((ViewGroup) yt.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/Xq3bTr9LmPa"));

        // getVideoId takes the id from both short and embed links, and gives null for a URL that
        // is not a YouTube link, such as a server video.
        assertEquals("Nr7kLp2QwEr", JsonUtils.getVideoId("https://youtu.be/Nr7kLp2QwEr"));
        assertEquals("Ph4rT5sLq0a", JsonUtils.getVideoId("https://www.youtube.com/embed/Ph4rT5sLq0a"));
        assertNull(JsonUtils.getVideoId(SERVER + "videos/1.mp4"));
    }

    @Test
    public void reportReachesServerAndEmptyOneIsRefused() throws Exception {
        ActivityDetail detail = Stage.detail("1");
        detail.findViewById(R.id.report).performClick();
        Intent intent = assertOpened(detail, ActivityReport.class, "Id", "1");
        assertEquals("Iron Harbor", intent.getStringExtra("Name"));
        assertEquals("action.png", intent.getStringExtra("Image"));

        ActivityReport report = Robolectric.buildActivity(ActivityReport.class, intent).setup().get();
        // The count is taken before any send, so that one valid send raising it by exactly one
        // proves the empty attempt made no request. The new report then sits at the old size as
        // its index.
        int reports = Stage.server.reports.size();
        report.findViewById(R.id.report_send).performClick();
        // An empty report is refused on the device with a toast.
        assertEquals(report.getString(R.string.report_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.report_text)).setText("Sound & picture out of sync");
        report.findViewById(R.id.report_send).performClick();
        // The screen finishes only once the server has answered, so the report is stored by then.
        Stage.waitUntil(report::isFinishing);
        assertEquals(reports + 1, Stage.server.reports.size());
        assertEquals("1", Stage.server.reports.get(reports).getString("id"));
        assertEquals("Sound & picture out of sync", Stage.server.reports.get(reports).getString("report"));
        // The server's answer names the movie's title, and the toast must carry it.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Iron Harbor"));
    }

    @Test
    public void playStartsPlayerAtOnceOrThroughChooser() throws Exception {
        // Movie 2 starts Player without the chooser, and its subtitle extra is a fixed value, not
        // a file from the server.
        ActivityDetail plain = Stage.detail("2");
        plain.findViewById(R.id.imgPlay).performClick();
        Intent player = assertOpened(plain, Player.class, "subtitle", "https://pastebin.com/raw/");
        assertEquals(SERVER + "videos/2.mp4", player.getStringExtra("url"));

        // Movie 1 has two subtitles, so play shows the chooser with two slots and hides the third.
        // Choosing the second slot passes its file path and closes the chooser.
        ActivityDetail movie = Stage.detail("1");
        movie.findViewById(R.id.imgPlay).performClick();
        assertEquals(View.VISIBLE, movie.findViewById(R.id.Lay_sub).getVisibility());
        assertEquals("English", ((TextView) movie.findViewById(R.id.sub1)).getText().toString());
        assertEquals("Indonesia", ((TextView) movie.findViewById(R.id.sub2)).getText().toString());
        assertEquals(View.GONE, movie.findViewById(R.id.sub3).getVisibility());
        movie.findViewById(R.id.sub2).performClick();
        assertOpened(movie, Player.class, "subtitle", SERVER + "subs/1id.srt");
        assertEquals(View.GONE, movie.findViewById(R.id.Lay_sub).getVisibility());

        // Movie 10 also goes through the chooser, but its first slot opens ShadowPlayer, which
        // shows the movie_title extra in player_title.
        ActivityDetail live = Stage.detail("10");
        live.findViewById(R.id.imgPlay).performClick();
        live.findViewById(R.id.sub1).performClick();
        Intent shadowPlayer = assertOpened(live, ShadowPlayer.class, "movie_title", "City Live");
        ShadowPlayer livePlayer = Robolectric.buildActivity(ShadowPlayer.class, shadowPlayer).setup().get();
        assertEquals("City Live", ((TextView) livePlayer.findViewById(R.id.player_title)).getText().toString());
    }

    @Test
    public void emptySubtitleSlotPlaysWithoutSubtitle() throws Exception {
        // MovieServer reads the data file named by this property on every request, so the swap
        // takes effect without a restart. Clearing it in finally keeps the other tests on the
        // default data.
        System.setProperty("movies.data", "src/test/resources/incomplete.json");
        try {
            ActivityDetail silent = Stage.detail("2");
            silent.findViewById(R.id.imgPlay).performClick();
            silent.findViewById(R.id.sub1).performClick();
            // Movie 2's first subtitle slot is empty in that data, so Player is started with no
            // subtitle extra.
            assertOpened(silent, Player.class, "subtitle", null);
        } finally {
            System.clearProperty("movies.data");
        }
    }

    @Test
    public void playerShowsSubtitleCuesInTime() throws Exception {
        Player player = Robolectric.buildActivity(Player.class, new Intent()
                .putExtra("url", SERVER + "videos/1.mp4").putExtra("subtitle", SERVER + "subs/1en.srt")).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        TextView subtitle = (TextView) player.findViewById(R.id.subtitle_text);
        // Robolectric's VideoView shadow records the URI set on the view, which shows the url
        // extra was used unchanged.
        assertEquals(SERVER + "videos/1.mp4", shadowOf(video).getVideoURIString());

        // Cues are looked up by position. At 6000 ms a two-line cue shows, and at 4500 ms the gap
        // between cues leaves the text empty. Seeking back to 1000 ms must bring back the first
        // cue, so the lookup cannot only move forward.
        video.seekTo(6000);
        Stage.waitUntil(() -> "Too quiet.\nKeep your eyes open.".equals(subtitle.getText().toString()));
        video.seekTo(4500);
        Stage.waitUntil(() -> subtitle.length() == 0);
        video.seekTo(1000);
        Stage.waitUntil(() -> "The harbour is quiet tonight.".equals(subtitle.getText().toString()));
    }
}
