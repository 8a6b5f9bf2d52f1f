/*
 * Collects the fixed strings the app uses to talk to its server: the base address, the JSON key
 * names for categories, channels, related items, home arrays and slider entries, and the full
 * request URLs. Every URL is built by string concatenation when the class is initialized. Each one
 * joins SERVER_URL, a PHP script name and the kod parameter taken from ActivityMain.PackageName,
 * and most add an open query parameter for the caller to complete.
 */
package com.brivofen.keepmoving;

import com.caltero.northsrt.ActivityMain;

import java.io.Serializable;

public class AppCo implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Server url
	public static String SERVER_URL = "http://server.example/hdmovies/";

	// Success message code
	public static int GET_SUCCESS_MSG = 0;

	// Server image url
	public static final String IMAGE_PATH = SERVER_URL + "images/";

	// Category Items
	public static final String CATEGORY_CID = "cid";
	public static final String CATEGORY_NAME = "category_name";
	public static final String CATEGORY_IMAGE = "category_image";

	// Channel Items
	public static final String CHANNEL_ID = "id";
	public static final String CHANNEL_TITLE = "channel_title";
	public static final String CHANNEL_BACKGROUND = "background";
	public static final String CHANNEL_IMAGE = "channel_thumbnail";
	public static final String CHANNEL_DESC = "channel_desc";
	public static final String CHANNEL_TYPE = "channel_type";
	public static final String CHANNEL_URL = "channel_url";
	public static final String CHANNEL_RATING = "channel_rating";
	public static final String CHANNEL_SUBTITLE = "channel_subtitle";
	public static final String CHANNEL_TRAILER = "channel_trailer";
	public static final String CHANNEL_QUALITY = "quality";
	public static final String CHANNEL_DOWNLOAD = "download";

	// Related Items
	public static final String RELATED_ITEM_ARRAY_NAME = "related";
	/**
	 * The related-item keys mirror the channel keys, each with a rel_ prefix.
	 */
	public static final String RELATED_ITEM_CHANNEL_ID = "rel_id";
	public static final String RELATED_ITEM_CHANNEL_NAME = "rel_channel_title";
	public static final String RELATED_ITEM_CHANNEL_THUMB = "rel_channel_thumbnail";
	public static final String RELATED_ITEM_CHANNEL_RATING = "rel_channel_rating";
	public static final String RELATED_ITEM_CHANNEL_QUALITY = "rel_quality";

	// Home Array Names
	public static final String HOME_FEATURED_ARRAY = "featured_channels";
	public static final String HOME_LATEST_ARRAY = "latest_channels";
	public static final String HOME_ACTION_ARRAY = "action_channels";
	public static final String HOME_ROMANTIC_ARRAY = "romantic_channels";
	public static final String HOME_SCIFI_ARRAY = "scifi_channels";
	public static final String HOME_ANIME_ARRAY = "anime_channels";
	public static final String HOME_CATEGORY_ARRAY = "category_list";

	// Home Slider Array Names
	public static final String SLIDER_ARRAY = "slider_list";
	public static final String SLIDER_NAME = "home_title";
	public static final String SLIDER_LINK = "home_url";
	public static final String SLIDER_IMAGE = "home_banner";

	public static final String ARRAY_NAME = "MOV";

	public static final String MSG = "msg";

	// Server url
	public static final String CATEGORY_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName;

	/**
	 * These values are fixed when AppCo initializes, so a later change to SERVER_URL, which is not
	 * final, reaches neither this URL nor IMAGE_PATH.
	 */
	public static final String LATEST_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&latest";

	/**
	 * Ends in "=", so the caller appends the id as is; appending "7", for example, gives
	 * SERVER_URL + "api.php?kod=" + PackageName + "&cat_id=7". No encoding is applied here.
	 */
	public static final String CATEGORY_ITEM_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&cat_id=";

	/**
	 * The first value appended becomes name; any further fields must be added by the caller as
	 * &key=value pairs, with no encoding done here.
	 */
	public static final String REGISTER_URL = SERVER_URL + "user_register_api.php?kod=" + ActivityMain.PackageName + "&name=";

	public static final String LOGIN_URL = SERVER_URL + "user_login_api.php?kod=" + ActivityMain.PackageName + "&email=";

	/**
	 * Like the other user_* URLs, this one uses its own script rather than api.php.
	 */
	public static final String FORGOT_PASSWORD_URL = SERVER_URL + "user_forgot_pass_api.php?kod=" + ActivityMain.PackageName + "&email=";

	public static final String ABOUT_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&app_details";

	public static final String SEARCH_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&search=";

	public static final String USER_PROFILE_URL = SERVER_URL + "user_profile_api.php?kod=" + ActivityMain.PackageName + "&id=";

	public static final String USER_PROFILE_UPDATE_URL = SERVER_URL + "user_profile_update_api.php?kod=" + ActivityMain.PackageName + "&name=";

	/**
	 * Uses the same api.php script as CATEGORY_ITEM_URL and differs from it only in the channel_id
	 * parameter.
	 */
	public static final String SINGLE_CHANNEL_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&channel_id=";

	public static final String REPORT_CHANNEL_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&name=";

	public static final String HOME_URL = SERVER_URL + "api.php?kod=" + ActivityMain.PackageName + "&home";

	/**
	 * Targets api_featured.php rather than api.php and carries only kod.
	 */
	public static final String FEATURED_URL = SERVER_URL + "api_featured.php?kod=" + ActivityMain.PackageName;

	/**
	 * Despite the name, this holds a key string, not an address built from SERVER_URL.
	 */
	public static final String VERSION_URL = "version_url";

	public static final String VERSION_MASSAGE = "version_messages";

	public static final String SUCCESS = "success";

}
