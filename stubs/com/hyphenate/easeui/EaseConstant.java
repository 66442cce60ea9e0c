// Stand-in for the EaseUI kit's EaseConstant: the base of the app's Constant class; the app uses none of its members.
package com.hyphenate.easeui;

public class EaseConstant {
}
