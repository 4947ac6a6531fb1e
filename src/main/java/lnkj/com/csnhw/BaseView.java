/*
 * View contract whose implementers show and hide a loading indicator.
 */
package lnkj.com.csnhw;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
