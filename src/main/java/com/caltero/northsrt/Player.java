/*
 * Plays a video in a VideoView and overlays subtitles parsed from a SubRip file. onCreate starts
 * playback and a SubtitleTask that downloads and parses the file off the main thread into Cue
 * objects; its onPostExecute adds them to mCues on the main thread. While the screen is resumed,
 * mShowCue runs every 200 ms on the main thread, finds the cue that covers the current position
 * and shows its text, or nothing between cues; onPause stops it.
 */
package com.caltero.northsrt;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivofen.keepmoving.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the extra "url" and shows the cues of the SubRip subtitle file at the link "subtitle" in
 * time with playback. A subtitle that can't be had leaves the video playing without one.
 */
public class Player extends AppCompatActivity {

    /**
     * Matches a timing line such as 00:01:02,500 --> 00:01:05,000, with a comma or a dot before
     * the fraction and any spaces around the arrow. Groups 1 to 4 are the start, 5 to 8 the end.
     */
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    VideoView videoView;
    TextView txtSubtitle;
    /**
     * Touched only on the main thread, by onPostExecute and mShowCue, so it needs no lock. It
     * stays empty until the download ends, which just shows no text.
     */
    final ArrayList<Cue> mCues = new ArrayList<>();
    private final Handler mHandler = new Handler();

    private final Runnable mShowCue = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            String text = "";
            // A linear search takes the first cue whose range holds the position, ends included;
            // of overlapping cues, only the earlier one in file order shows.
            for (Cue cue : mCues) {
                if (position >= cue.start && position <= cue.end) {
                    text = cue.text;
                    break;
                }
            }
            txtSubtitle.setText(text);
            // Reposts itself, so the loop lasts until removeCallbacks in onPause, and onResume
            // starts it again.
            mHandler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        videoView = findViewById(R.id.video_view);
        txtSubtitle = findViewById(R.id.subtitle_text);

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start() may come before the video is prepared; VideoView begins once it is ready.
        videoView.start();
        // A null or failed subtitle link makes getJSONString return null, which gives an empty cue
        // list, so the video plays without text.
        new SubtitleTask().execute(getIntent().getStringExtra("subtitle"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.post(mShowCue);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mShowCue);
    }

    static class Cue {
        /**
         * Milliseconds from the start of the video, the same unit as getCurrentPosition.
         */
        final int start, end;
        final String text;

        Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private static int millis(Matcher m, int group) {
        // Hours, minutes, seconds and fraction come from four groups starting at group, e.g.
        // 00:01:02,500 gives ((0*60+1)*60+2)*1000+500 = 62500; the fraction is added as the digits
        // are written.
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(m.group(group + 3));
    }

    private class SubtitleTask extends AsyncTask<String, Void, ArrayList<Cue>> {

        @Override
        protected ArrayList<Cue> doInBackground(String... params) {
            ArrayList<Cue> cues = new ArrayList<>();
            String srt = JsonUtils.getJSONString(params[0]);
            if (srt == null) {
                return cues;
            }
            // A block is a number, a "start --> end" line, and the cue's text lines.
            for (String block : srt.replace("\r", "").split("\n\\s*\n")) {
                // Trimming drops blank lines and spaces at the block's ends before it is split
                // into lines.
                String[] lines = block.trim().split("\n");
                // The timing line is searched for anywhere in the block, so a block without its
                // number still gives a cue, and a block with no timing line gives none.
                for (int i = 0; i < lines.length; i++) {
                    Matcher m = TIMING.matcher(lines[i]);
                    if (m.find()) {
                        // The cue text is every line after the timing line, joined by newlines, so
                        // a two-line cue stays on two rows; a timing line with nothing after it
                        // gives empty text.
                        cues.add(new Cue(millis(m, 1), millis(m, 5),
                                TextUtils.join("\n", Arrays.asList(lines).subList(i + 1, lines.length))));
                        // Only the first timing line of a block counts.
                        break;
                    }
                }
            }
            return cues;
        }

        @Override
        protected void onPostExecute(ArrayList<Cue> cues) {
            // Runs on the main thread, so adding here can't clash with mShowCue reading the list.
            mCues.addAll(cues);
        }
    }
}
