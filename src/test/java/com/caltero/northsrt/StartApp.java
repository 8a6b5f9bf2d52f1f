/*
 * Prints a text picture of the home screen once the feed has loaded: the slider's titles on one
 * line, then each row's title followed by its cards. Rows are read from the ScrollView's first
 * child, where TextViews are headers and RecyclerViews are the card lists under them. Nothing is
 * asserted, so the run fails only if loading or a cast fails.
 */
package com.caltero.northsrt;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the movie-server stand-in, then ActivityMain from the launcher under
 * Robolectric; waits for the home feed and prints what the home screen shows, row by row.
 * Run with `mvn -q test -Dtest=StartApp` (its name fits no test pattern, so `mvn test` skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Stage.server();
        ActivityMain activity = HomeTest.launchAndLoad();
        ViewPager slider = (ViewPager) activity.findViewById(R.id.pager);
        StringBuilder screen = new StringBuilder("Slider:");
        // The layout may have no pager, and then only the label is printed.
        for (int i = 0; slider != null && i < slider.getChildCount(); i++) {
            screen.append(" [").append(((TextView) slider.getChildAt(i).findViewById(R.id.slider_name)).getText()).append(']');
        }
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scrollView)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView) {
                screen.append('\n').append(((TextView) rows.getChildAt(i)).getText()).append(':');
            } else if (rows.getChildAt(i) instanceof RecyclerView) {
                RecyclerView row = (RecyclerView) rows.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    ViewGroup card = (ViewGroup) row.getChildAt(j);
                    TextView title = (TextView) card.findViewById(R.id.text);
                    // Movie cards have a text view with quality and rating beside it, while
                    // category cards have only category_name. The name therefore falls back to
                    // category_name, and the extras are skipped for category cards.
                    TextView name = title != null ? title : (TextView) card.findViewById(R.id.category_name);
                    screen.append(" [").append(name.getText());
                    if (title != null) {
                        screen.append(' ').append(((TextView) card.findViewById(R.id.quality)).getText())
                                .append(' ').append(((TextView) card.findViewById(R.id.rating)).getText());
                    }
                    screen.append(']');
                }
                // getChildCount counts only the cards laid out on screen, while the adapter count
                // covers the whole row. A row may therefore print three cards followed by (10 in
                // all).
                screen.append(" (").append(row.getAdapter().getItemCount()).append(" in all)");
            }
        }
        System.out.println(screen);
    }
}
