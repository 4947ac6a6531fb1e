package lnkj.com.csnhw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout named by getContentResid and hands the view to init.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResid(), container, false);
        init(view);
        return view;
    }

    protected abstract int getContentResid();

    protected void init(View view) {
    }
}
