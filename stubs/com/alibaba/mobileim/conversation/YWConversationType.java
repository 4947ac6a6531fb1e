// In-process stand-in for the IM SDK's conversation types.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, SHOP, Tribe
}
