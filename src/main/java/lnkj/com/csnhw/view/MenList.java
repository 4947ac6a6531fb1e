/*
 * Builds a vertical item in code: a 40dp square icon centred above a 12sp title. Callers set the
 * title with setmTextView and the icon source with setPath, which Glide loads asynchronously.
 */
package lnkj.com.csnhw.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lnkj.com.csnhw.R;

/**
 * One home-menu entry: an icon over its title.
 */
public class MenList extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public MenList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp converted to pixels for this screen; for example, density 2.0 gives 80px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon has a fixed square size, so items line up whatever image loads into them.
        addView(mImageView, new LayoutParams(size, size));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setmTextView(String title) {
        mTextView.setText(title);
    }

    public void setPath(String path) {
        // Glide shows no_pic in place of the icon when the load fails.
        Glide.with(getContext()).load(path).error(R.mipmap.no_pic).into(mImageView);
    }
}
