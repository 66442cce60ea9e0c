// Stand-in for the Umeng share SDK's Config: the SDK-wide share switches.
package com.umeng.socialize;

public class Config {

    /** Whether a share opens an editing page first; there is no editing page here, so it is only kept. */
    public static boolean OpenEditor = false;

    /** Whether a successful share shows a toast of its own. */
    public static boolean IsToastTip = true;
}
