// Stand-in for OkGo 2.x PostRequest: a POST whose file params go as multipart/form-data.
package com.lzy.okgo.request;

import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody body() {
        return paramsBody();
    }
}
