package lnkj.com.csnhw.net;

import java.io.Serializable;

/**
 * Status and info of a reply, as SimpleResponse.toLazyResponse copies them.
 */
public class LazyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int status;
    public String info;

}
