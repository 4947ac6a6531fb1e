/*
 * Shows an array of image URLs as a RecyclerView of image cells loaded with Glide, and reports
 * taps by position. addData replaces the array and redraws, getItemCount reads the array's length,
 * and onBindViewHolder turns each entry into a full URL before loading it. A tap calls the
 * listener given to setOnItemClick without a null check, so that listener has to be set before any
 * cell can be tapped.
 */
package lnkj.com.csnhw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lnkj.com.csnhw.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	/****
	 * 显示图像使用
	 */
	private String[] urls;
	/***
	 * 上下文
	 */
	private Context context;

	public GalleryAdapter(		Context context	) {
 		this.context = context;
		// The inflater is built once from the constructor's context and reused for every cell that
		// onCreateViewHolder creates.
		mInflater = LayoutInflater.from(context);
	}

	public void addData(String[] urls) {
		 this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Before addData is called the array is null, so the list shows zero cells instead of
		// failing.
		if (urls == null) {
			return 0;
		} else {
			return urls.length;
		}

	}

	private LayoutInflater mInflater;
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View view = mInflater.inflate(R.layout.index_gallery_item,
				parent, false);
		ViewHolder holder = new ViewHolder(view);
		// The holder's image field is filled in here rather than in the ViewHolder constructor,
		// and onBindViewHolder relies on it being set.
		holder.mImg = view
				.findViewById(R.id.id_index_gallery_item_image);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		String url;
		/***
		 * 有一些不规范的数据图片连接不完整
		 */
		boolean isUrl = Patterns.WEB_URL.matcher(urls[position]).matches();
		// An entry counts as complete only if Patterns.WEB_URL matches the whole string; any other
		// entry is treated as a relative path and appended to the fixed store base.
		if (isUrl) {
			url = urls[position];
		} else {
			url = "https://m.store.example/" + urls[position];
		}
		// If the load fails, Glide shows the no_pic placeholder.
		Glide.with(context).load(url).error(R.mipmap.no_pic).into(holder.mImg);
		// The listener is replaced on every bind, and it reports the position this cell was bound
		// with.
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mItemClick.OnItemClick(position);
			}
		});

	}
	/**
	 * Carries only the image view, which onCreateViewHolder assigns after construction.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;

		public ViewHolder(View arg0) {
			super(arg0);
		}

	}
	/**
	 * Stays null until setOnItemClick is called.
	 */
	public  GalleryAdapter.OnItemClick	 mItemClick=null;
	public  interface OnItemClick {
		public abstract   void  OnItemClick(int idex);
	}
	public void  setOnItemClick(GalleryAdapter.OnItemClick mItemClick){
		this.mItemClick=mItemClick;
	}
}
