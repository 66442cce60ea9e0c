// Stand-in for the Hyphenate IM SDK's EMMessageListener: told about messages that arrive for the logged-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    /** Command messages; this stand-in has none to deliver. */
    void onCmdMessageReceived(List<EMMessage> messages);
}
