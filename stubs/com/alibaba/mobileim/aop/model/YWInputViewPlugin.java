// In-process stand-in for the IM SDK's input bar plugin.
package com.alibaba.mobileim.aop.model;

public class YWInputViewPlugin {
}
