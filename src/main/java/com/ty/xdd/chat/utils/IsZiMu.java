/*
 * Reports whether a string contains at least one Chinese character, by searching it for any single
 * character in the Unicode range U+4E00 to U+9FA5.
 */
package com.ty.xdd.chat.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IsZiMu {
    /**
     * 判断传入的值是否包含汉字
     */
    static public boolean isZiMu(String inputText) {
        final String check = "[\u4e00-\u9fa5]";
        return isContainRegex(inputText, check);
    }

    /**
     * 判断inputText中是否包含匹配regex的内容
     */
    static private boolean isContainRegex(String inputText, String regex) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputText);
        //查找
        boolean isMatched = m.find();
        return isMatched;
    }
}
