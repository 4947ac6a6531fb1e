/*
 * A RecyclerView adapter for search results, where each row shows a square image, a title and a
 * price. addAllData replaces the list and clearData empties it, and both redraw. Clicks work
 * through the view tag: onBindViewHolder stores the row's position on the item view, and the click
 * listener created in onCreateViewHolder reads it back when tapped and passes it, with the view,
 * to the registered listener. The image size comes from the screen width, read once in the
 * constructor.
 */
package lnkj.com.csnhw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lnkj.com.csnhw.R;
import lnkj.com.csnhw.bean.SeachImagBean;

public class SeachImgAdapter extends RecyclerView.Adapter<SeachImgAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount and clearData work before any data arrives; after
     * addAllData it is the caller's list.
     */
    private List<SeachImagBean> dataList = new ArrayList<>();
    private Context mContext;

    public SeachImgAdapter(Context context) {
        this.mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width minus 4 pixels; a 1080-pixel-wide screen gives 536.
        width = wm.getDefaultDisplay().getWidth() / 2 - 4;

    }

    int width;

    public void addAllData(List<SeachImagBean> mList) {
        // Keeps the caller's reference, so a later clearData empties the caller's list itself.
        dataList = mList;
        notifyDataSetChanged();
    }
/**
     * 清空数据集合
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
    @Override
    public SeachImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_swachimg, parent, false);
        // Each view gets one listener when it is created. The listener reads the tag at click
        // time, so it follows whatever position the view was last bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeachImgAdapter.ViewHolder holder, int position) {
        // The click listener casts this tag to int, so it must be set on every bind before a click
        // can arrive.
        holder.itemView.setTag(position);
        String url;
        // A picture path that Patterns.WEB_URL does not match as a whole gets the store base put
        // in front of it.
        if (Patterns.WEB_URL.matcher(dataList.get(position).getPic_url()).matches()) {
            url = dataList.get(position).getPic_url();
        } else {
            url = "https://m.store.example/" + dataList.get(position).getPic_url();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width,1);
        holder.mImageView.setLayoutParams(layoutParams);
        Glide.with(mContext).load(url).error(R.mipmap.no_pic).into(holder.mImageView);
        holder.mTextView.setText(dataList.get(position).getTitle());
        // The price is shown with a yuan sign and no space before the number.
        holder.tvPrice.setText("¥" + dataList.get(position).getPprice());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * The views are filled in by ButterKnife through the generated binding class for this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mImageView)
        ImageView mImageView;

        @BindView(R.id.mTextView)
        TextView mTextView;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until set; while it is null, clicks are ignored.
     */
    private SeachImgAdapter.OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(SeachImgAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
