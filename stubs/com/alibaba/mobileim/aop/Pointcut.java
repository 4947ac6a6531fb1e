// In-process stand-in for the IM SDK: the place an advice customises, given to the advice's constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
