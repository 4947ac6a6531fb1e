// In-process stand-in for the IM SDK's sign-in states.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, success
}
