// Stand-in for the Hyphenate IM SDK's EMChatManager: sends messages and keeps every user's
// conversations in memory (a sent message also lands, as a received copy, with its recipients
// but those who have the sender on their blacklist).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** user name -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /**
     * Sends at once: the message (from the current user) is stored in the sender's conversation
     * with its "to", its status becomes SUCCESS, and each recipient (the peer, or the other group
     * members) gets a received copy in their own conversation, but one who has the sender on his
     * blacklist (the send succeeds all the same). Without a login, an empty "to", or
     * for a group the sender is not in, the status becomes FAIL. The message's status callback,
     * if set, hears the outcome before this returns.
     */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        String to = message.getTo();
        if (me == null) {
            fail(message, EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (to == null || to.length() == 0) {
            fail(message, EMClient.ERROR_INVALID_PARAM, "no recipient");
            return;
        }
        List<String> recipients = new ArrayList<String>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            recipients.add(to);
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(to);
            if (group == null || !group.hasMember(me)) {
                fail(message, EMClient.ERROR_GROUP_NOT_JOINED, "not a member of group " + to);
                return;
            }
            recipients.addAll(group.getMembers());
            recipients.remove(me);
        }
        recipients.removeIf(recipient -> EMClient.getInstance().contactManager().blocks(recipient, me));
        synchronized (this) {
            message.setFrom(me);
            message.setStatus(EMMessage.Status.SUCCESS);
            conversation(me, to).addMessage(message);
            String id = conversationId(message);
            for (String recipient : recipients) {
                conversation(recipient, id).addMessage(message.copyForRecipient());
            }
        }
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void fail(EMMessage message, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /** Conversations live in memory from the start, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The current user's conversation with id (a user name or group id), or null. */
    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    /** Conversations are kept by id alone, so type only matches the SDK's signature. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return null;
        }
        EMConversation conversation = userConversations(me).get(id);
        if (conversation == null && createIfNotExists) {
            conversation = conversation(me, id);
        }
        return conversation;
    }

    /**
     * The current user has read message msgId from "from": it is marked acked on both sides.
     * Throws when nobody is logged in or no such message is stored.
     */
    public void ackMessageRead(String from, String msgId) throws HyphenateException {
        String me = EMClient.getInstance().loggedInUser();
        synchronized (this) {
            EMConversation mine = userConversations(me).get(from);
            EMMessage received = mine == null ? null : mine.findMessage(msgId);
            EMConversation theirs = userConversations(from).get(me);
            EMMessage sent = theirs == null ? null : theirs.findMessage(msgId);
            if (received == null && sent == null) {
                throw new HyphenateException("no message " + msgId + " from " + from);
            }
            if (received != null) {
                received.setAcked(true);
            }
            if (sent != null) {
                sent.setAcked(true);
            }
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** EMClient.simulateIncomingMessage. */
    void receive(String me, EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getTo() == null) {
            message.setTo(me);
        }
        List<EMMessage> messages = new ArrayList<EMMessage>();
        messages.add(message);
        List<EMMessageListener> listeners;
        synchronized (this) {
            conversation(me, conversationId(message)).addMessage(message);
            listeners = new ArrayList<EMMessageListener>(messageListeners);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    synchronized void reset() {
        conversations.clear();
        messageListeners.clear();
    }

    private Map<String, EMConversation> userConversations(String user) {
        return conversations.computeIfAbsent(user, u -> new LinkedHashMap<String, EMConversation>());
    }

    private EMConversation conversation(String user, String id) {
        return userConversations(user).computeIfAbsent(id, i -> new EMConversation());
    }

    private static String conversationId(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
    }
}
