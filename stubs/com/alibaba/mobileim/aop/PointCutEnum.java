// In-process stand-in for the IM SDK's pointcuts that advice classes bind to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CHATTING_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_OPERATION_POINTCUT, NOTIFICATION_POINTCUT
}
