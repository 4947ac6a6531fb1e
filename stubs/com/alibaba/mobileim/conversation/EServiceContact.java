// In-process stand-in for the IM SDK's customer-service contact.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class EServiceContact implements IYWContact {
    private final String userId;

    // The group only routes the chat on the real service.
    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
