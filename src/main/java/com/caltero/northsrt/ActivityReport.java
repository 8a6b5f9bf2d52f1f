/*
 * Lets the user type a report on one movie and sends it as a GET with the movie name, id and text
 * in the URL. The click handler checks for text and a network before starting MyTaskReport. The
 * task reads the first object of the answer's array, stores its success code in
 * AppCo.GET_SUCCESS_MSG and shows its message. It closes the screen only on success, so after a
 * failure the typed text stays for another try.
 */
package com.caltero.northsrt;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.keepmoving.AppCo;
import com.brivofen.keepmoving.JsonUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the server a report of what is wrong with the movie "Id" ("Name", poster "Image").
 */
public class ActivityReport extends AppCompatActivity {

    String Id, Name;
    EditText edtReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Id = getIntent().getStringExtra("Id");
        Name = getIntent().getStringExtra("Name");
        ((TextView) findViewById(R.id.report_name)).setText(Name);
        Picasso.with(this).load(AppCo.IMAGE_PATH + getIntent().getStringExtra("Image")).placeholder(R.drawable.bg)
                .into((ImageView) findViewById(R.id.report_image));
        edtReport = findViewById(R.id.report_text);

        findViewById(R.id.report_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a report of spaces only counts as empty and nothing is sent.
                String report = edtReport.getText().toString().trim();
                if (report.length() == 0) {
                    showToast(getString(R.string.report_empty));
                } else if (JsonUtils.isNetworkAvailable(ActivityReport.this)) {
                    // Each value is URL-encoded so spaces, & or = can't split the query, e.g. "no
                    // sound & lag" is sent as no%20sound%20%26%20lag. The name follows
                    // REPORT_CHANNEL_URL directly, so that URL must end where the name value
                    // begins.
                    new MyTaskReport().execute(AppCo.REPORT_CHANNEL_URL + Uri.encode(Name)
                            + "&id=" + Uri.encode(Id) + "&report=" + Uri.encode(report));
                } else {
                    showToast(getString(R.string.conne_msg1));
                }
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private class MyTaskReport extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed request (null) or an empty body shows no-data, and the screen stays open.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }
            try {
                // Only the first element is read; an empty array or a missing key throws and lands
                // in the catch.
                JSONObject objJson = new JSONObject(result).getJSONArray(AppCo.ARRAY_NAME).getJSONObject(0);
                // The code goes into a shared static field of AppCo, so any other reader sees the
                // last report's result.
                AppCo.GET_SUCCESS_MSG = objJson.getInt(AppCo.SUCCESS);
                showToast(objJson.getString(AppCo.MSG));
                // Only 1 counts as success and closes the screen; any other code leaves it open
                // after its message.
                if (AppCo.GET_SUCCESS_MSG == 1) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable answer gets the same no-data toast as an empty one.
                showToast(getString(R.string.nodata));
            }
        }
    }
}
