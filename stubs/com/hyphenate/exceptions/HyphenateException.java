// Stand-in for the Hyphenate IM SDK's HyphenateException: the checked error of the SDK's blocking calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
