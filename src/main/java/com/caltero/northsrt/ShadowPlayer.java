/*
 * Reuses Player's video and subtitle handling; once the parent has set the layout, it fills the
 * title view from the extra "movie_title".
 */
package com.caltero.northsrt;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The live player: plays like Player and shows the extra "movie_title" as its title.
 */
public class ShadowPlayer extends Player {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.player_title)).setText(getIntent().getStringExtra("movie_title"));
    }
}
