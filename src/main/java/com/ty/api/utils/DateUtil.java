/*
 * Formats epoch-millisecond times as dates in the default time zone, giving year, month and day
 * either with Chinese labels or with slashes.
 */
package com.ty.api.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Each call overwrites this with a new formatter for its own pattern.
	 */
	private static SimpleDateFormat sf = null;
	
	/**
	 * 格式化时间，年月日，且格式为XXXX年XX月XX日
	 * @param time
	 * @return
	 */
	public static String GetDate(long time) {  
        Date date = new Date(time);  
        sf = new SimpleDateFormat("yyyy年MM月dd日");         
        return sf.format(date);         
    }
	
	/**
	 * 格式化时间，年月日，且格式为XXXX/XX/XX
	 * @param time
	 * @return
	 */
	public static String GetDateOther(long time) {  
        Date date = new Date(time);  
        sf = new SimpleDateFormat("yyyy/MM/dd");               
        return sf.format(date);   
    }  
}
