/*
 * Carries a status code and info text, and copies both into a typed LazyResponse on request.
 */
package lnkj.com.csnhw.net;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int status;
    public String info;

    /**
     * The caller picks T; only status and info are copied.
     */
    public <T> LazyResponse<T> toLazyResponse() {
        LazyResponse<T> lr = new LazyResponse<>();
        lr.status = status;
        lr.info = info;
        return lr;
    }

}
