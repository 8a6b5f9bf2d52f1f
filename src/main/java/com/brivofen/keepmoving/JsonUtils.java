/*
 * Network helpers the screens share. isNetworkAvailable is checked before any request starts,
 * getJSONString does a blocking GET and returns the body as text, and getVideoId pulls the
 * eleven-character YouTube id out of a link. getJSONString blocks, so it runs off the main thread,
 * as in the AsyncTasks here.
 */
package com.brivofen.keepmoving;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils
{
	// The 11 characters after watch?v=, youtu.be/ or embed/
	private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]{11})");

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * An HTTP GET of url. Returns the body as text, or null when the request fails.
	 */
	public static String getJSONString(String url)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 15 seconds; passing one throws and ends in the null return.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads 8 KB at a time until read returns -1 at the end of the body.
			for (int n; (n = in.read(buffer)) != -1; )
			{
				body.write(buffer, 0, n);
			}
			in.close();
			// Decodes as UTF-8 whatever charset the server names.
			return body.toString("UTF-8");
		}
		catch (Exception e)
		{
			// Any failure returns null: a bad or null URL, no connection, a timeout, or an error
			// status that makes getInputStream throw. Callers treat it like an empty body.
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/**
	 * The YouTube video id of a link, or null for a link without one.
	 */
	public static String getVideoId(String link)
	{
		if (link == null)
		{
			return null;
		}
		Matcher matcher = VIDEO_ID.matcher(link);
		// find() searches the whole link, so the first match wins; no marker followed by 11 id
		// characters gives null.
		return matcher.find() ? matcher.group(1) : null;
	}
}
