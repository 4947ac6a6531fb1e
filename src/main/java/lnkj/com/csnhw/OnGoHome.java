/*
 * Callback a tab uses to send its host back to home; MainActivity implements it.
 */
package lnkj.com.csnhw;

public interface OnGoHome {
    void goHome();
}
