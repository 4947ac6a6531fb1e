// In-process stand-in for the IM SDK's AdviceBinder: keeps the advice class bound to each pointcut.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        sAdvices.put(pointcut, adviceClass);
    }

    // A new advice made with its pointcut, or null when none is bound.
    public static Object createAdvice(PointCutEnum pointcut) {
        Class<?> adviceClass = sAdvices.get(pointcut);
        if (adviceClass == null) {
            return null;
        }
        try {
            return adviceClass.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
