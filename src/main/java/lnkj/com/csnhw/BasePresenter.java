/*
 * Marker interface binding a presenter to a BaseView subtype; declares nothing.
 */
package lnkj.com.csnhw;

public interface BasePresenter<T extends BaseView> {

}
