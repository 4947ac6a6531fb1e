/*
 * Shows a list of picture paths as square cells, each with a delete button. The list passed to the
 * constructor is stored as is, not copied, so a delete removes the entry from the caller's own
 * list. After removing it, the adapter tells the optional MyInterface which position was removed
 * and then redraws. No view holder is kept, so each getView call looks up its two views again.
 */
package lnkj.com.csnhw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import lnkj.com.csnhw.R;

//图片删除Adapter

public class ImgAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list object, so removals made here show up on the caller's side as
     * well.
     */
    private List<String> ImagePath;
    private MyInterface mMyInterface;
    public ImgAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        ImagePath = imgList;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Half the display width minus 2 pixels; a 1080-pixel-wide screen gives 538.
        width = wm.getDefaultDisplay().getWidth() / 2 - 2;
    }

    int width;

    @Override
    public int getCount() {
        // A null list gives zero cells.
        if (ImagePath == null) {
            return 0;
        } else {
            return ImagePath.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return ImagePath.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_goodsimg, null);
        }

        ImageView mImageView = convertView.findViewById(R.id.mImageView);
        ImageView iv_del = convertView.findViewById(R.id.iv_del);
        // Equal width and height make each cell a square of the precomputed side length.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        mImageView.setLayoutParams(layoutParams);
        // The path is loaded exactly as given, with no store base added.
        Glide.with(mContext).load(ImagePath.get(position)).error(R.mipmap.no_pic).into(mImageView);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed before the callback runs, so the callback sees the shorter
                // list. For example, with the list [a, b, c], tapping delete on b removes index 1,
                // leaves [a, c] and calls delImag(1).
                ImagePath.remove(position);
                if (mMyInterface != null) {
                    mMyInterface.delImag(position);
                }
                // Redrawing rebinds the remaining cells, so their delete buttons capture their new
                // positions.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setMyInterface(MyInterface mMyInterface) {
        this.mMyInterface = mMyInterface;

    }
    // define the interface
    public interface MyInterface {
        /**
         * Receives the index that was just removed from the list.
         */
        void delImag(int position);
    }
}
