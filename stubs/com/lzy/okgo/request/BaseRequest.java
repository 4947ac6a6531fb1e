// Stand-in for OkGo 2.x BaseRequest: common tag/params/execute of GetRequest and PostRequest.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected HttpParams params;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /** Request body, or null for a request without one. */
    protected abstract RequestBody body();

    /** Multipart body of the file params (each file under its key), or an empty body. */
    protected RequestBody paramsBody() {
        if (params == null || params.fileParams.isEmpty()) {
            return RequestBody.create(null, new byte[0]);
        }
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            File f = e.getValue();
            b.addFormDataPart(e.getKey(), f.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), f));
        }
        return b.build();
    }

    /** With the system property shop.server set, sends the URL's path and query to that server. */
    static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty()) {
            return u;
        }
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    /**
     * Only the tag and file params reach the request here: unlike OkGo, no headers, query params
     * or cache mode are applied, and no onBefore or onAfter hooks run around the callback.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        RequestBody body = body();
        Request request = new Request.Builder()
                .url(target(url))
                .method(body == null ? "GET" : "POST", body)
                .tag(tag)
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final T result = callback.convertSuccess(response);
                    OkGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Call call,
                                         final Response response, final Exception e) {
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
