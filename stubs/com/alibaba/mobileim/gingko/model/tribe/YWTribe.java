// In-process stand-in for the IM SDK's tribe (group chat) model.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
