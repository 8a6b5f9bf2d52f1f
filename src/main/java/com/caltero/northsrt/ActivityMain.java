/*
 * Only sets the home layout. HomeTest checks that the package's launcher intent resolves to this
 * class and that the home rows fill from the server.
 */
package com.caltero.northsrt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: its layout holds the home screen, HomeFrag.
 */
public class ActivityMain extends AppCompatActivity {

    // The app's package name, which AppCo sends to the server as "kod" in every URL.
    public static String PackageName = "com.caltero.northsrt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
