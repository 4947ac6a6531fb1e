// In-process stand-in for the IM SDK's emoticon cache.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
