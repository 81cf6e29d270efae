/*
 * Turns the ad server's JSON reply into a serializable value object whose protected fields are
 * open to other classes in the package. Each field is looked up by key, and a missing key leaves
 * that field null rather than failing the constructor. Ad-exchange macros in the HTML snippet and
 * in the URL lists are replaced or stripped so the strings can be used directly.
 */
package com.bridenia.sdk.ad.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse implements Serializable{
	/**
	 * Fixed so that instances written with ObjectOutputStream can be read back while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 7384890954919755821L;
	protected String adunit_id;
	protected String id;
	protected String html_snippet;
	protected String mime;
	protected String width;
	protected String height;
	protected String imageUrl;
	protected List<String> click_through_urls;
	protected List<String> tracking_urls;
	protected String landing_page;
	private static final String RESPONSE_KEY_ADUNIT_ID = "adunit_id";
	private static final String RESPONSE_KEY_ID = "id";
	private static final String RESPONSE_KEY_HTML = "html_snippet";
	private static final String RESPONSE_KEY_TYPE = "mime";
	private static final String RESPONSE_KEY_CLICK_URL = "click_through_urls";
	private static final String RESPONSE_KEY_TRACK_URL = "tracking_urls";
	private static final String RESPONSE_KEY_LANDING_PAGE = "landing_page";
	private static final String RESPONSE_KEY_CREATIVE_URL = "creative_url";

	public AdResponse(JSONObject response) {
		id = getJSONString( response, RESPONSE_KEY_ID );
		adunit_id = getJSONString( response, RESPONSE_KEY_ADUNIT_ID );
		mime = getJSONString( response, RESPONSE_KEY_TYPE );
		width = getJSONString( response, "width" );
		height = getJSONString( response, "height" );

		// An absent or empty snippet leaves html_snippet null; otherwise every %%CLICK_URL_UNESC%%
		// occurrence is removed, since % has no special meaning in the regex.
		String htmlContent = getJSONString( response, RESPONSE_KEY_HTML );
		if ( htmlContent != null && htmlContent.length() > 0 ) {
			html_snippet = htmlContent.replaceAll( "%%CLICK_URL_UNESC%%", "" );
		}
		imageUrl = getJSONString( response, RESPONSE_KEY_CREATIVE_URL );
		click_through_urls = getClickList( response, RESPONSE_KEY_CLICK_URL );
		tracking_urls = getTrackingList( response, RESPONSE_KEY_TRACK_URL );
		landing_page = getJSONString( response, RESPONSE_KEY_LANDING_PAGE );
	}

	/**
	 * Returns null when the object is null or the key is absent, swallowing the JSONException so
	 * callers only need to test for null.
	 */
	private static String getJSONString(JSONObject object, String key) {
		String str = null;
		if ( object != null ) {
			try {
				str = object.getString( key );
			} catch ( JSONException exception ) {}
		}
		return str;
	}

	/**
	 * Returns null only for a null object; a missing key yields an empty list, and an error
	 * part-way keeps the URLs added before it. Each macro is substituted in turn, e.g.
	 * p=%%WINNING_PRICE%%&c=%%WINNING_CURRENCY%% becomes p=0&c=CNY, and the three click macros are
	 * removed.
	 */
	private static List<String> getClickList(JSONObject object, String key) {
		List<String> clickList = new ArrayList<String>();
		JSONArray result = null;
		String url = null;
		if ( object == null ) {
			clickList = null;
		} else {
			try {
				result = ( JSONArray ) object.get( key );
				for (int count = 0; count < result.length(); count++) {
					url = result.getString( count );
					if ( url.contains( "%%WINNING_PRICE%%" ) ) {
						url = url.replace( "%%WINNING_PRICE%%", "0" );
					}
					if ( url.contains( "%%WINNING_CURRENCY%%" ) ) {
						url = url.replace( "%%WINNING_CURRENCY%%", "CNY" );
					}
					if ( url.contains( "%%CLICK_URL_UNESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_UNESC%%", "" );
					}
					if ( url.contains( "%%CLICK_URL_ESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_ESC%%", "" );
					}
					// The ESC and ESC_ESC macros do not overlap as substrings, so replacing
					// %%CLICK_URL_ESC%% first leaves %%CLICK_URL_ESC_ESC%% intact for this step.
					if ( url.contains( "%%CLICK_URL_ESC_ESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_ESC_ESC%%", "" );
					}
					clickList.add( url );
				}
			} catch ( JSONException e ) {
			}
		}
		return clickList;
	}

	/**
	 * Applies the same rules and substitutions as getClickList to the tracking URL array.
	 */
	private static List<String> getTrackingList(JSONObject object, String key) {
		List<String> trackList = new ArrayList<String>();
		JSONArray result = null;
		String url = null;
		if ( object == null ) {
			trackList = null;
		} else {
			try {
				result = ( JSONArray ) object.get( key );
				for (int count = 0; count < result.length(); count++) {
					url = result.getString( count );
					if ( url.contains( "%%WINNING_PRICE%%" ) ) {
						url = url.replace( "%%WINNING_PRICE%%", "0" );
					}
					if ( url.contains( "%%WINNING_CURRENCY%%" ) ) {
						url = url.replace( "%%WINNING_CURRENCY%%", "CNY" );
					}
					if ( url.contains( "%%CLICK_URL_UNESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_UNESC%%", "" );
					}
					if ( url.contains( "%%CLICK_URL_ESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_ESC%%", "" );
					}
					if ( url.contains( "%%CLICK_URL_ESC_ESC%%" ) ) {
						url = url.replace( "%%CLICK_URL_ESC_ESC%%", "" );
					}
					trackList.add( url );
				}
			} catch ( JSONException e ) {
			}
		}
		return trackList;
	}

}
