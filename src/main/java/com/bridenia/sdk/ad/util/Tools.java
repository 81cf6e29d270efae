/*
 * Bundles helpers for an SDK: a fixed version string that also serves as the log tag, a check of
 * the two network permissions, lookups of application meta-data from the manifest, and conversion
 * of Maps and Sets into org.json objects. getJSON and getJSONArray call each other recursively for
 * nested maps and sets, and getJSONStr wraps them to produce a string. Errors are mostly logged
 * rather than thrown, so callers see null, "0" or partly filled results instead of exceptions.
 */
package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

public static String getVersion()
{
	// This string is the tag on every log line written through e, d and i below.
	return "PYSDK_V1.6";
}

	public static boolean checkPermission(Context context)
	{
		boolean result = true;
		PackageManager pm = context.getPackageManager();
		String packName = context.getPackageName();

		int permission = pm.checkPermission(
				android.Manifest.permission.INTERNET, packName);
		// INTERNET is checked first; when it is denied, ACCESS_NETWORK_STATE is not checked, so
		// only the first missing permission is logged.
		if (permission == PackageManager.PERMISSION_DENIED)
		{
			e("INTERNET permissions must be enabled in AndroidManifest.xml.");
			result = false;
		} else if (pm.checkPermission(
				android.Manifest.permission.ACCESS_NETWORK_STATE, packName)
				== PackageManager.PERMISSION_DENIED)
		{
			e("ACCESS_NETWORK_STATE permissions must be enabled in AndroidManifest.xml.");
			result = false;
		}
		return result;
	}
	
	private static Bundle getManifestApplicationBundle(Context context)
	{
		Bundle bundle = null;
		// Any failure, such as the package not being found, is swallowed and gives null, as does
		// an app with no meta-data.
		try
		{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			bundle = ai.metaData;
		} catch (final Exception e)
		{	
		}
		return bundle;
	}
	
	public static String getManifestApplicationSValue(Context context,
			String dataName)
	{
		Bundle bundle = Tools.getManifestApplicationBundle(context);
		String result = null;
		if (bundle != null)
		{
			// Bundle.getString returns null when the key is absent or holds a non-String value, so
			// null covers both cases.
			result = bundle.getString(dataName);
		}
		return result;
	}
	
	public static String getManifestApplicationIValue(Context context,
			String dataName)
	{
		Bundle bundle = Tools.getManifestApplicationBundle(context);
		String result = null;
		if (bundle != null)
		{
			// Bundle.getInt returns 0 for a missing key, so this gives "0" rather than null; null
			// comes back only when there is no bundle.
			result = String.valueOf(bundle.getInt(dataName));
		}
		return result;
	}
	
	
	public static void e(String message)
	{
		Log.e( getVersion(),message);
	}

	public static void d(String message)
	{ 
		Log.d( getVersion(),message);
	}

	public static void i(String message)
	{ 
		// Logs at debug level, the same as d, despite the method's name.
		Log.d( getVersion(),message);
	}

	public static void e(String message, Throwable throwable)
	{
		Log.e( getVersion(),message, throwable);
	}

	public static void d(String message, Throwable throwable)
	{ 
		Log.d( getVersion(),message, throwable);
	}

	public static void i(String message, Throwable throwable)
	{ 
		Log.d( getVersion(),message, throwable);
	}
	
	

	public static String getJSONStr(Map map)
	{
		String result = null;
		try
		{
			// A JSONException makes the result null; a ClassCastException from a non-String key is
			// not caught here and reaches the caller.
			JSONObject json = Tools.getJSON(map);
			if(!(json instanceof JSONObject)){
				result = json.toString();
			}else {
				result = JSONObjectInstrumentation.toString(json);
			}

		} catch (JSONException e)
		{
			Tools.d("JsonException in serialization: ", e);
		}
		return result;
	}

	public static JSONObject getJSON(Map map) throws JSONException
	{
		JSONObject json = new JSONObject();
		// A null or empty map gives "{}" instead of an error.
		if (map != null && !map.isEmpty())
		{
			Iterator iterator = map.keySet().iterator();

			while (iterator.hasNext())
			{
				// Keys must be Strings; any other key type throws ClassCastException out of this
				// method.
				String key = (String) iterator.next();
				Object value = map.get(key);
				// Strings and numbers are added directly
				if (value instanceof String || value instanceof Integer
						|| value instanceof Double || value instanceof Long
						|| value instanceof Float)
				{
					// Only String, Integer, Double, Long and Float are stored directly; for
					// example {"a":1,"b":true,"c":{"d":"x"}} becomes {"a":1,"c":{"d":"x"}}, and
					// "b" is only logged.
					json.put(key, value);
				} // Maps and sets are converted recursively
				else if (value instanceof Map)
				{
					try
					{
						Map subMap = (Map) value;
						json.put(key, Tools.getJSON(subMap));
					} catch (ClassCastException e)
					{
						Tools.d(
								"Unknown map type in json serialization: ", e);
					}

				} else if (value instanceof Set)
				{
					try
					{
						Set subSet = (Set) value;
						json.put(key, Tools.getJSONArray(subSet));
					} catch (ClassCastException e)
					{
						Tools.d(
								"Unknown map type in json serialization: ", e);
					}

				} else
				{
					// Values of other types, null included, are logged and dropped, so the output
					// can have fewer keys than the map.
					Tools.e("Unknown value in json serialization: "
							+ value);
				}
			}
		}
		return json;
	}

	public static JSONArray getJSONArray(Set set) throws JSONException
	{

		JSONArray jSONArray = new JSONArray();
		// A null or empty set gives "[]"; element order follows the set's own iteration order.
		if (set != null && !set.isEmpty())
		{

			Iterator iterator = set.iterator();

			while (iterator.hasNext())
			{
				Object value = iterator.next();

				if (value instanceof String || value instanceof Integer
						|| value instanceof Double || value instanceof Long
						|| value instanceof Float)
				{
					jSONArray.put(value);
				} // Maps and sets are converted recursively
				else if (value instanceof Map)
				{
					try
					{
						Map subMap = (Map) value;
						jSONArray.put(Tools.getJSON(subMap));
					} catch (ClassCastException e)
					{
						Tools.d(
								"Unknown map type in json serialization: ", e);
					}

				} else if (value instanceof Set)
				{
					try
					{
						Set subSet = (Set) value;
						jSONArray.put(Tools.getJSONArray(subSet));
					} catch (ClassCastException e)
					{
						Tools.d(
								"Unknown map type in json serialization: ", e);
					}

				} else
				{
					Tools.e("Unknown value in json serialization: "
							+ value);
				}
			}

		}
		return jSONArray;
	}


	
}
