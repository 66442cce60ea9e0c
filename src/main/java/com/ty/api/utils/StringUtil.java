/*
 * Reads values from JSON objects without letting lookup errors escape: a missing or mistyped key
 * gives an empty string, zero or an empty array.
 */
package com.ty.api.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {
	public static String checkStringIsNull(JSONObject json,String KeyName){
		String res = "";
		try {
			res = json.getString(KeyName);
			if(!"".equals(res)){
				return res;
			}
		} catch (Exception e) {
		}
		return res;
	}
	
	public static int checkIntIsNull(JSONObject json,String KeyName){
		int res = 0;
		try {
			// A numeric string such as "12" is coerced to 12; a missing key or a non-numeric value
			// leaves 0.
			res = json.getInt(KeyName);
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * 
	 * @param json
	 * @param keyName
	 * @return 验证是否为空，可获得值返回JSONArray，否则new JSONArray
	 */
	public static JSONArray checkArrayIsNull(JSONObject json,String keyName){
		JSONArray ja = null;
		try {
			ja = json.getJSONArray(keyName);
		} catch (Exception e) {
			ja = new JSONArray();
		}
		return ja;
	}
	
	/**
	 * 获取图片URL
	 * @param jsonObject
	 * @param keyName
	 * @return
	 */
	public static String getPath(JSONObject jsonObject,String keyName){
		String str = "";
		str = jsonObject.optString(keyName);
		if(str==null){
			str = "";
		}
		// Backslashes become slashes, so img\a\b.png turns into img/a/b.png.
		return str.replace("\\", "/");
	}
}
