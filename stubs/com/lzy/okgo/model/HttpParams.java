// Stand-in for OkGo 2.x request parameters (com.lzy.okgo.model.HttpParams): file parts only.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    public final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, File file) {
        fileParams.put(key, file);
    }
}
