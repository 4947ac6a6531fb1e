/*
 * Feeds an adapter view with at most ten hot goods. Each row shows a square image, a title, a
 * price and up to three service icons, chosen from the comma-separated service ids. addData swaps
 * in the caller's list and redraws, and getView reuses rows through a holder stored in the tag.
 * The square's side length is computed from the screen width once, at construction.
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
import lnkj.com.csnhw.bean.HotGoodsBean;

public class TowHotGoodsAdapter extends BaseAdapter {


	private Context mContext;
	List<HotGoodsBean> beans;

	public TowHotGoodsAdapter(Context mContext) {
		this.mContext = mContext;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Half the display width minus 4 pixels; a 1080-pixel-wide screen gives 536.
		width = wm.getDefaultDisplay().getWidth() / 2 - 4;

	}
	int width;
	public void addData(List<HotGoodsBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		if (beans == null) {
			return 0;
		} else {

			// For example, 15 goods give 10 rows and 6 goods give 6 rows.
			if (beans.size() > 10) {
				return 10;
			} else {
				return beans.size();
			}

		}


	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its holder is stored in the tag; a recycled row gets the
		// holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_hotgoods_tui, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Equal sides with weight 1 keep the image square.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width,1);
		holder.mImageView.setLayoutParams(layoutParams);

		holder.mTextView.setText(beans.get(position).getTitle());
		// A picture path that fails the whole-string Patterns.WEB_URL match is prefixed with the
		// store base.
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

		// The price is shown with a yuan sign followed by a space.
		holder.tv_price.setText("¥ " + beans.get(position).getPprice());
		// Any exception raised here, such as from null service ids, is swallowed. The icons stay
		// hidden and the row is still returned.
		try{
			// All three icons are hidden first, so a recycled row does not keep icons from the
			// item it showed before.
			holder. iv_in.setVisibility(View.GONE);
			holder. iv_wu.setVisibility(View.GONE);
			holder. iv_tu.setVisibility(View.GONE);
			// For example, "0,2" makes iv_wu and iv_in visible and leaves iv_tu hidden; codes
			// other than 0, 1 and 2 are ignored.
			String[] split = beans.get(position).getService_ids().split(",");
			for (int i = 0;i<split.length;i++){


				if(split[i].equals("0")){
					holder. iv_wu.setVisibility(View.VISIBLE);
				}else if(split[i].equals("1")){
					holder. iv_tu.setVisibility(View.VISIBLE);
				}else if(split[i].equals("2")){
					holder. iv_in.setVisibility(View.VISIBLE);
				}
				// Each code is printed to standard output, and a separator line follows after the
				// loop.
				System.out.println(split[i]);
			}
			System.out.println("----分割线----");
		}catch(Exception e){

		}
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
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
