// Stand-in for the Hyphenate IM SDK's HanziToPinyin: splits text into tokens for sorting by initial
// letter. It does not convert: a run of non-Chinese text is one token whose target is the text itself,
// and each Chinese (Han) character is a token whose target is that same character, not its pinyin
// (so a name starting with a Han character sorts under "#" in PickAtUserActivity).
package com.hyphenate.util;

import java.util.ArrayList;

public class HanziToPinyin {

    public static class Token {
        /** what it sorts by */
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private static final HanziToPinyin instance = new HanziToPinyin();

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addRun(tokens, run);
                tokens.add(new Token(String.valueOf(c)));
            } else {
                run.append(c);
            }
        }
        addRun(tokens, run);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
        if (run.length() > 0) {
            tokens.add(new Token(run.toString()));
            run.setLength(0);
        }
    }
}
