/*
 * Wraps one shared Gson instance and org.json parsing: converts objects to and from JSON strings,
 * lists and maps, turns a five-element array into a DrawTextBean, and copies server URL settings
 * into Constants.urlmap. The Gson helpers return null on empty input or on a JsonSyntaxException,
 * so callers must check the result.
 */
package com.lanberio.util;

import android.text.TextUtils;

import com.lanberio.bean.DrawTextBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	private static Gson gson = null;
	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	private JsonUtils() {
	}

	public static String GsonString(Object object) {
		String gsonString = null;
		if (gson != null) {
			gsonString = gson.toJson(object);
		}
		return gsonString;
	}

	public static <T> T GsonToBean(String gsonString, Class<T> cls) {
		T t = null;
		if (TextUtils.isEmpty(gsonString))
			return t;
		if (gson != null) {
			try {
				t = gson.fromJson(gsonString, cls);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * The list's type is built from cls, so the elements come back as instances of cls.
	 */
	public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
		List<T> result = null;
		if (!TextUtils.isEmpty(gsonString) && cls!=null) {
			if (gson != null) {
				try {
					result = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
		List<Map<String, T>> list = null;
		if (TextUtils.isEmpty(gsonString))
			return list;
		if (gson != null) {
			try {
				// T is a type variable here, so Gson builds the values as if T were Object. For
				// example, JSON numbers come back as Double and nested objects come back as maps.
				list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static <T> Map<String, T> GsonToMaps(String gsonString) {
		Map<String, T> map = null;
		if (TextUtils.isEmpty(gsonString))
			return map;
		if (gson != null) {
			try {
				// The same applies here: values are built as plain Object types, whatever T the
				// caller names.
				map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * The method expects [text, x, y, width, height]. Coordinates are read with getInt, so a
	 * fractional value such as 12.7 becomes 12.
	 */
	public static DrawTextBean getDrawTextBean(JSONArray array) {
		String text = "";
		double x = 0;
		double y = 0;
		double width = 0;
		double height = 0;
		if (array != null) {
			try {
				text = array.getString(0);
				x = array.getInt(1);
				y = array.getInt(2);
				width = array.getInt(3);
				height = array.getInt(4);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		// y + height gives the bottom edge: ["hi",10,20,100,30] yields (10, 50, 100, 30, "hi"). A
		// null array yields an empty-text bean of zeros, while a short or malformed array returns
		// null.
		return new DrawTextBean(x, y + height, width, height, text);
	}

	/**
	 * 解析服务器的url配置
	 * */
	public static void paseurlfromjson(String serverurl) {
		if (!TextUtils.isEmpty(serverurl)) {
			try {
				JSONObject jb = new JSONObject(serverurl);
				// Both objects are fetched before any copying, so if either key is missing nothing
				// is added. Common keys go in first, so an android-native entry with the same key
				// overwrites them.
				JSONObject commonurl = jb.getJSONObject("common");
				JSONObject androidNativeurl = jb.getJSONObject("android-native");
				Iterator<String> commonurlkeys = commonurl.keys();
				while (commonurlkeys.hasNext()) {
					String next = commonurlkeys.next();
					Constants.urlmap.put(next, commonurl.getString(next));
				}
				Iterator<String> androidurlkeys = androidNativeurl.keys();
				while (androidurlkeys.hasNext()) {
					String next = androidurlkeys.next();
					Constants.urlmap.put(next, androidNativeurl.getString(next));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" for empty input, a missing field or bad JSON. A non-string value comes back as
	 * its JSON text through toString.
	 */
	public static String getJsonObjectValue(String jsonstr , String filed ){
		String res = "";
		if (!TextUtils.isEmpty(jsonstr)&&!TextUtils.isEmpty(filed)){
			try {
				JSONObject jb = new JSONObject(jsonstr);
				res = jb.get(filed).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

}
