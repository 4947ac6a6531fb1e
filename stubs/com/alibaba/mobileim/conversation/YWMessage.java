// In-process stand-in for the IM SDK's message.
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessage implements Serializable {
    private final String content;
    private final int subType;
    String authorUserName;

    YWMessage(String content, int subType) {
        this.content = content;
        this.subType = subType;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }
}
