/*
 * Feeds an adapter view with at most four recommended goods, each shown as a square image with its
 * title. addData swaps in the caller's list and redraws, and getCount caps the number of rows.
 * getView reuses rows through a holder stored in the view's tag. The square's side length is
 * computed from the screen width once, in the constructor. The price and service icon views are
 * bound but left unset, and the ll_hot block is hidden on every row.
 */
package lnkj.com.csnhw.adapter;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import lnkj.com.csnhw.R;
import lnkj.com.csnhw.bean.RecommendGoodsBean;

public class HotGoodsAdapter extends BaseAdapter {


	private Context mContext;
	List<RecommendGoodsBean> beans;

	public HotGoodsAdapter(Context context) {
		this.mContext = context;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Half the default display width minus 4 pixels; a 1080-pixel-wide screen gives 536. The
		// value is computed once and reused for every row.
		width = wm.getDefaultDisplay().getWidth() / 2-4;
	}
	public void addData(List<RecommendGoodsBean> beans){
		this.beans=beans;
		notifyDataSetChanged();

	}
	int width;

	@Override
	public int getCount() {
		// No list yet means no rows. Otherwise, 7 goods give 4 rows and 3 goods give 3 rows.
		if (beans==null){
			return 0;
		}else{
		if (beans.size()>4){
			return 4;
		}else{
			return beans.size();
		}
		}
	}

	@Override
	public Object getItem(int position) {
		// Assumes addData has already supplied a list.
		return beans.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its holder is kept in the tag. A recycled row gets that holder
		// back from its tag, so nothing else may overwrite the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_hotgoods, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Using the same value for width and height, with weight 1, makes the image square.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width,1);
		holder.mImageView.setLayoutParams(layoutParams);

		holder.mTextView.setText(beans.get(position).getTitle());
		// A picture path that Patterns.WEB_URL does not match as a whole is treated as relative
		// and prefixed with the store base; a full URL is used unchanged.
		String url;
		/***
		 * 有一些不规范的数据图片连接不完整
		 */
		if (Patterns.WEB_URL.matcher(beans.get(position).getPic_url()).matches()) {
			url = beans.get(position).getPic_url();
		} else {
			url = "https://m.store.example/" + beans.get(position).getPic_url();
		}
		Glide.with(mContext).load(url).error(R.mipmap.no_pic).into(holder.mImageView);

		// Hidden for every row whatever the data, so the views inside it never show.
		holder.ll_hot.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * 公用控件
	 */
	static class ViewHolder {

		@BindView(R.id.mImageView)
		ImageView mImageView;

		@BindView(R.id.mTextView)
		TextView mTextView;

		@BindView(R.id.tv_price)
		TextView tv_price;

		@BindView(R.id.iv_in)
		ImageView iv_in;

		@BindView(R.id.iv_wu)
		ImageView iv_wu;

		@BindView(R.id.iv_tu)
		ImageView iv_tu;
		@BindView(R.id.ll_hot)
		LinearLayout ll_hot;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
