package com.ty.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ty.api.Constant;
import com.ty.api.ConstantString;

import java.util.Set;

/**
 * Static wrapper over the "menu" preferences file. init must run first; until then preferences and
 * context are null and every accessor throws NullPointerException.
 */
public class SharedPreUtils {
	private static SharedPreferences preferences;
	private static Context context;
	
	public static final byte STRING = 0;
	public static final byte INT = 1;
	public static final byte BOOLEAN = 2;
	public static final byte LONG = 3;
	
	public static synchronized SharedPreferences init(Context mContext){
		// Only the first call takes effect; later contexts are ignored and the same instance is
		// returned.
		if(preferences == null){
			context = mContext;
			preferences = context.getSharedPreferences(Constant.SHARE_MENU, Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	/**
	 * 返回sahredpreferences 直接调用
	 * @param shareMenu sharep名字
	 * @return
	 */
	public synchronized static SharedPreferences getSP(String shareMenu){
		// Opens another named preferences file; relies on the context stored by init.
		return context.getSharedPreferences(shareMenu, Context.MODE_PRIVATE);
	}
	
	/**
	 * 返回sahredpreferences 直接调用
	 * @param shareMenu sharep名字
	 * @return
	 */
	public synchronized static String getSPValue(String shareMenu,String key){
		return getSP(shareMenu).getString(key, "");
	}
	/**
	 * 设置sharep直接调用
	 * @param shareMenu sharep名字
	 * @param key       (最好是这个sharep已经存在的)
	 * @param value     值
	 */
	public synchronized static void setSP(String shareMenu,String key,String value){
		 // commit writes synchronously and blocks the calling thread until the write finishes.
		 getSP(shareMenu).edit().putString(key, value).commit();
	}
	
	/**
	 * type must match the runtime class of value, or the cast throws ClassCastException. An
	 * unknown type writes nothing but still commits.
	 */
	public static void putValue(String key,Object value,byte type){
		SharedPreferences.Editor edit = preferences.edit();
		switch(type){
		case STRING:
			edit.putString(key, (String)value);
			break;
		case INT:
			edit.putInt(key, (Integer)value);
			break;
		case BOOLEAN:
			edit.putBoolean(key, (Boolean)value);
			break;
		case LONG:
			edit.putLong(key, (Long)value);
			break;
		}
		edit.commit();
	}
	
	/**
	 * save to SharedPreferences<br>
	 * support type:Integer,Long,Float,String,Boolean
	 * @param key
	 * @param value
	 */
	public static void putValue(String key,Object value){
		// Dispatches on the boxed class. Anything else is cast to String, so other types throw
		// ClassCastException; a null value reaches putString, which removes the key.
		SharedPreferences.Editor editor = preferences.edit();
		if(value instanceof Integer){
			editor.putInt(key, (int) value);
		} else if(value instanceof Long){
			editor.putLong(key, (long) value);
		} else if(value instanceof Float){
			editor.putFloat(key, (float) value);
		} else if(value instanceof Boolean){
			editor.putBoolean(key, (boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		editor.commit();
	}
	
	/**
	 * save the data in <b>SharedPreferences</b>
	 * @param key
	 * @param value
	 */
	public static void putString(String key,String value){
		// The typed put methods box their argument, so putInt(k, 5) arrives as Integer and is
		// stored with putInt.
		putValue(key, value);
	}

	/**
	 * save the data in <b>SharedPreferences</b>
	 * @param key
	 * @param value
	 */
	public static void putInt(String key,int value){
		putValue(key, value);
	}
	
	/**
	 * save the data in <b>SharedPreferences</b>
	 * @param key
	 * @param value
	 */
	public static void putLong(String key,long value){
		putValue(key, value);
	}
	
	/**
	 * save the data in <b>SharedPreferences</b>
	 * @param key
	 * @param value
	 */
	public static void putFloat(String key,float value){
		putValue(key, value);
	}
	
	/**
	 * save the data in <b>SharedPreferences</b>
	 * @param key
	 * @param value
	 */
	public static void putBoolean(String key,boolean value){
		putValue(key, value);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return the defValue
	 * @param key
	 * @param defValue
	 * @return String
	 */
	public static String getString(String key,String defValue){
		// Reading a key that was stored under a different type throws ClassCastException.
		return preferences.getString(key, defValue);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return ""
	 * @param key
	 * @return String
	 */
	public static String getString(String key){
		return preferences.getString(key, "");
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return the defValue
	 * @param key
	 * @param defValue
	 * @return int
	 */
	public static int getInt(String key,int defValue){
		return preferences.getInt(key, defValue);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return 0
	 * @param key
	 * @return int
	 */
	public static int getInt(String key){
		return preferences.getInt(key, 0);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return the defValue
	 * @param key
	 * @param defValue
	 * @return long
	 */
	public static long getLong(String key,long defValue){
		return preferences.getLong(key, defValue);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return 0
	 * @param key
	 * @return long
	 */
	public static long getLong(String key){
		return preferences.getLong(key, 0);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return the defValue
	 * @param key
	 * @param defValue
	 * @return float
	 */
	public static float getFloat(String key,float defValue){
		return preferences.getFloat(key, defValue);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return 0
	 * @param key
	 * @return float
	 */
	public static float getFloat(String key){
		return preferences.getFloat(key, 0);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return the defValue
	 * @param key
	 * @param defValue
	 * @return boolean
	 */
	public static boolean getBoolean(String key,boolean defValue){
		return preferences.getBoolean(key, defValue);
	}
	
	/**
	 * get the data from <b>SharedPreferences</b><br>
	 * if target not exist,it will return false
	 * @param key
	 * @return boolean
	 */
	public static boolean getBoolean(String key){
		return preferences.getBoolean(key, false);
	}
	
	public static boolean contains(String key){
		return preferences.contains(key);
	}
	
	/**
	 * Defaults differ by type: "" for STRING, -1 for INT, true for BOOLEAN, 0 for LONG. An unknown
	 * type returns null.
	 */
	public static Object getValue(String key,byte type){
		Object value = null;
		switch(type){
		case SharedPreUtils.STRING:
			value = preferences.getString(key, "");
			break;
		case SharedPreUtils.INT:
			value = preferences.getInt(key, -1);
			break;
		case SharedPreUtils.BOOLEAN:
			value = preferences.getBoolean(key, true);
			break;
		case SharedPreUtils.LONG:
			value = preferences.getLong(key, 0);
			break;
		}
		return value;
	}
	
	/**
	 * defValue must be the wrapper class matching type; a null defValue for INT, BOOLEAN or LONG
	 * throws NullPointerException on unboxing.
	 */
	public static Object getValue(String key,byte type,Object defValue){
		Object value = null;
		switch(type){
		case SharedPreUtils.STRING:
			value = preferences.getString(key, (String)defValue);
			break;
		case SharedPreUtils.INT:
			value = preferences.getInt(key, (Integer)defValue);
			break;
		case SharedPreUtils.BOOLEAN:
			value = preferences.getBoolean(key, (Boolean)defValue);
			break;
		case SharedPreUtils.LONG:
			value = preferences.getLong(key, (Long)defValue);
			break;
		}
		return value;
	}

	public static String getHeadIconByXddId(String xddid){
		 String headIcon = null;
		 // Null when nothing is stored; otherwise the stored relative path with HTTP_IMGHOST
		 // prefixed.
		 if(!TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.SPFRIENDHEADER_BY_XDDID+xddid))){
			 headIcon = Constant.HTTP_IMGHOST+SharedPreUtils.getString(ConstantString.SPFRIENDHEADER_BY_XDDID+xddid);
		 }
		 return headIcon;
	}

	/**
	 * Stored relative path without the host, "" when absent.
	 */
	public static String getNoIPHeadIconByXddId(String xddid){
		return SharedPreUtils.getString(ConstantString.SPFRIENDHEADER_BY_XDDID+xddid);
	}

	public static String getHeadIconByUserId(String userid){
		 String headIcon = null;
		 if(!TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.SP_FRIENDHEADER_BY_USERID+userid))){
			 headIcon = Constant.HTTP_IMGHOST+SharedPreUtils.getString(ConstantString.SP_FRIENDHEADER_BY_USERID+userid);
		 }
		 return headIcon;
	}

	public static String getNoIPHeadIconByUserId(String userid){
		return SharedPreUtils.getString(ConstantString.SP_FRIENDHEADER_BY_USERID+userid);
	}

	public static void setHeadIconByXddId(String xddid,String bean){
		if(!TextUtils.isEmpty(bean)){
			// Backslashes become slashes, then everything up to and including HTTP_IMGHOST is
			// dropped, so HTTP_IMGHOST + "a\b.png" is stored as "a/b.png". An empty or null bean
			// keeps the old record.
			bean = bean.replace("\\", "/");
			if(bean.indexOf(Constant.HTTP_IMGHOST) > -1){
				bean = bean.substring(bean.indexOf(Constant.HTTP_IMGHOST)+Constant.HTTP_IMGHOST.length(),bean.length());
			}
			SharedPreUtils.putString(ConstantString.SPFRIENDHEADER_BY_XDDID+xddid,bean);
		}
	}

	public static void setHeadIconByUserId(String userid,String bean){
		if(!TextUtils.isEmpty(bean)){
			bean = bean.replace("\\", "/");
			if(bean.indexOf(Constant.HTTP_IMGHOST) > -1){
				bean = bean.substring(bean.indexOf(Constant.HTTP_IMGHOST)+Constant.HTTP_IMGHOST.length(),bean.length());
			}
			SharedPreUtils.putString(ConstantString.SP_FRIENDHEADER_BY_USERID+userid, bean);
		}
	}

	public static String getFriendListData(){
		// Null when missing or empty, so callers only need a null check.
		return !TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.SP_FriendAddList))?SharedPreUtils.getString(ConstantString.SP_FriendAddList):null;
	}
	
	public static void putFriendListData(String bean){
		SharedPreUtils.putString(ConstantString.SP_FriendAddList, bean);
	}

	public static void setUserData(String bean){
		SharedPreUtils.putString(ConstantString.SP_USERINFO_BY_USERID, bean);
	}
	
	public static String getUserData(){
		return SharedPreUtils.getString(ConstantString.SP_USERINFO_BY_USERID);
	}

	public static void putSet(String key,Set<String> set){
		preferences.edit().putStringSet(key, set).commit();
	}

	public static Set<String> getSet(String key,Set<String> set){
		// The returned set must not be modified; copy it before changing and store it with putSet.
		return preferences.getStringSet(key,set);
	}
}
