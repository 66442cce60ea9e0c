// Stand-in for the Hyphenate IM SDK's EMMessageListener: told about messages that arrive for the logged-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    /** Command messages (EMMessage.Type.CMD); they are not stored in a conversation. */
    void onCmdMessageReceived(List<EMMessage> messages);
}
