// Stand-in for OkGo 2.x cache modes (com.lzy.okgo.cache.CacheMode); only the mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
