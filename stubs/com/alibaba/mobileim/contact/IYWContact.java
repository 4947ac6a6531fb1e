// In-process stand-in for the IM SDK's contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();
}
