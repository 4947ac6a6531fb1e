// In-process stand-in for the IM SDK's conversation: keeps the messages sent and received in it.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final YWConversationType type;
    private final String selfId;
    private final List<YWMessage> messages = new ArrayList<>();
    private final MessageSender sender = new MessageSender();
    private Runnable onMessageAdded;

    public YWConversation(YWConversationType type, String selfId) {
        this.type = type;
        this.selfId = selfId;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public MessageSender getMessageSender() {
        return sender;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    public void setOnMessageAdded(Runnable onMessageAdded) {
        this.onMessageAdded = onMessageAdded;
    }

    // A message sent here, or one from the contact while the conversation's page is open.
    void add(YWMessage message) {
        messages.add(message);
        if (onMessageAdded != null) {
            onMessageAdded.run();
        }
    }

    public class MessageSender {

        // Sent at once: there is no server, so the timeout never runs out.
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
            message.authorUserName = selfId;
            add(message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    }
}
