// Stand-in for OkGo 2.x AbsCallback: converts the response off the main thread, results on it.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on OkHttp's thread for a 2xx response. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** Network failure, non-2xx status or conversion failure; response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }
}
