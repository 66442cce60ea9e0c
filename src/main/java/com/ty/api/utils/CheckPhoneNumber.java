/*
 * Tests a string against an eleven-digit mobile-number pattern.
 */
package com.ty.api.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckPhoneNumber {

	public static boolean isPhoneNumber(String str) {                                                                  
        // Exactly eleven digits whose first pair is 13, 14, 15, 17 or 18: 13812345678 passes,
        // while 12812345678 and the ten-digit 1381234567 fail; a null str throws from matcher.
        String expr = "^(13|15|18|14|17)\\d{9}$";                                                              
        Pattern p = Pattern.compile(expr);                                                                     
        Matcher m = p.matcher(str);                                                                        
        return m.matches();                                                                                          
    }                                                                                                          
}
