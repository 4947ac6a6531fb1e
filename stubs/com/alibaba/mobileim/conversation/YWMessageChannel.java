// In-process stand-in for the IM SDK's message factory.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(text, 0);
    }
}
