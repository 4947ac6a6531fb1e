package lnkj.com.csnhw;

/**
 * Used by the tab fragments to show or hide the main bottom bar.
 */
public interface OnDismiss {
    //0消失 1显示
    void onDismissMain(int type);
}
