/*
 * Customizes the chat screen by overriding IMChattingPageUI callbacks: bubble backgrounds, whether
 * sender names show, rounded heads and images, reply-bar padding, a product card above the chat,
 * and an image long-press menu. The product card takes its goods data from the launching Intent's
 * extras. Its button sends the goods URL as a text message through the conversation captured in
 * needHideTitleView, so that callback must have run before the button is tapped. onStart stores
 * the "extraMyComputer" flag, which isMyComputerConv returns.
 */
package lnkj.com.csnhw.sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lnkj.com.csnhw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingUICustomSample extends IMChattingPageUI {
	/**
	 * Set in onStart from the launching Intent; false when the extra is absent.
	 */
	private boolean mIsMyComputerConv;
    /**
     * Assigned only in onInitFinished.
     */
    private IMChattingBizService chattingBizService;
    /**
     * Package-private; written by needHideTitleView and read by the product card's send button.
     */
    YWConversation conversation;

	public ChattingUICustomSample(Pointcut point) {
		super(point);
	}

	/**
	 * Example: sub type 2 sent by me gets the right-hand bubble and a received one gets the
	 * left-hand bubble; sub types 1, 3, 8, 17 and 66 return -1 just like the default branch.
	 */
	@Override
	public int getMsgBackgroundResId(YWConversation conversation,
			YWMessage message, boolean isSendByMe) {
		// Only sub types 0 and 2 get the custom bubble, everything else uses the default
		switch (message.getSubType()) {
		case 0:
		case 2:
			if (isSendByMe) {
				return R.mipmap.rc_ic_bubble_no_right;
			} else {
				return R.mipmap.rc_ic_bubble_no_left;
			}
		case 1:
			if (isSendByMe) {
				return -1;
			} else {
				return -1;
			}
		case 3:
			if (isSendByMe) {
				return -1;
			} else {
				return -1;
			}
		case 8:
			if (isSendByMe) {
				return -1;
			} else {
				return -1;
			}
		case 66:
		case 17:
			if (isSendByMe) {
				return -1;
			} else {
				return -1;
			}
		default:
			break;

		}
		return -1;
	}

	/**
	 * Only messages from others show a name, and only in SHOP or Tribe conversations; every other
	 * conversation type returns false.
	 */
	@Override
	public boolean needShowName(YWConversation conversation,
			boolean isSendByMe) {
		if (isSendByMe) {
			return false;
		}
		YWConversationType conversationType = conversation
				.getConversationType();
		if (conversationType == YWConversationType.SHOP
				|| conversationType == YWConversationType.Tribe) {
			return true;
		}
		return false;
	}

	/**
	 * Picture URL resolved in getChattingFragmentCustomViewAdvice and read again by the card's
	 * click listener for the GoodsUrl key; it keeps its previous value when Pic_url is empty.
	 */
	String path="";
	@Override
	public View getChattingFragmentCustomViewAdvice(final Fragment fragment, final Intent intent) {
		final Activity context = fragment.getActivity();
		View view = View.inflate(context, R.layout.message_tab, null);
		try {
			// A missing "type" extra makes getStringExtra return null, so equals throws; the catch
			// then hides the card as well, so only "v" shows it.
			if (intent.getStringExtra("type").equals("v")){
				view.setVisibility(View.VISIBLE);
			}else {
				view.setVisibility(View.GONE);
			}
		}catch (Exception e){
			view.setVisibility(View.GONE);
			e.printStackTrace();
		}
		TextView tv_btn= view.findViewById(R.id.tv_btn);
		TextView tv_name= view.findViewById(R.id.tv_name);
		TextView tv_price= view.findViewById(R.id.tv_price);
		ImageView iv_goods= view.findViewById(R.id.iv_goods);
		String Pic_url=intent.getStringExtra("Pic_url");
		String Pprice=intent.getStringExtra("Pprice");
		String goodsname=intent.getStringExtra("goodsname");
		String Itemid=intent.getStringExtra("Itemid");
		String URL=intent.getStringExtra("URL");
		// Full web URLs are used as they are, while a relative value such as "img/a.jpg" is
		// appended to a fixed site root.
		if (!TextUtils.isEmpty(Pic_url)){
			if (Patterns.WEB_URL.matcher(Pic_url).matches()) {
			 	path=Pic_url;
			}else {
				path= "https://m.goods-market.example/" + Pic_url;
			}
		}

		// When the load fails, the no_pic image is shown.
		Glide.with(context).load(path).error(R.mipmap.no_pic).into(iv_goods);
		tv_name.setText(goodsname);
		tv_price.setText("¥"+Pprice);
		tv_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YWCustomMessageBody msgBody = new YWCustomMessageBody();
				JSONObject jsonObject=new JSONObject();
				// Hides the card on tap, so a shown card can be sent at most once.
				view.setVisibility(View.GONE);
				try {
					// In Android's JSONObject, put with a null value drops that key, so any
					// missing extra is simply left out of the JSON.
					jsonObject.put("customizeMessageType","CallingCard");
					jsonObject.put("personId", Itemid);
					jsonObject.put("GoodsName", goodsname);
					jsonObject.put("price", Pprice);
					jsonObject.put("GoodsUrl", path);
					jsonObject.put("Itemid", Itemid);
					jsonObject.put("URL", URL);
				} catch (JSONException e) {

				}
				msgBody.setContent(jsonObject.toString());
				msgBody.setSummary("商品");

				// The message actually sent is plain text holding the URL extra. Its send result
				// is not observed because the callback is null.
				YWMessage yWMessage = YWMessageChannel.createTextMessage(URL);
				conversation.getMessageSender().sendMessage(yWMessage, 120, null);
			}
		});
	return view;
	}


	/**
	 * Returns true whatever the fragment or intent, so the view from
	 * getChattingFragmentCustomViewAdvice is always requested.
	 */
	@Override
	public boolean isUseChattingCustomViewAdvice(final Fragment fragment, final Intent intent) {
		return true;
	}


	/**
	 * Unblocks the tribe through the IM core's tribe service. On success it hides binderView on
	 * the main looper, because Views must be changed on the UI thread. Errors and progress are
	 * ignored, so on failure the view stays as it is.
	 */
	private void receiveTribeMsg(final YWTribe tribe, final View binderView) {
		LoginSampleHelper.getInstance().getIMKit().getIMCore().getTribeService().unblockTribe(tribe, new IWxCallback() {
			@Override
			public void onSuccess(Object... objects) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						binderView.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onError(int i, String s) {
			}

			@Override
			public void onProgress(int i) {
			}
		});
	}

	/**
	 * Corner radius in dp, applied because isNeedRoundRectHead returns true.
	 */
	@Override
	public float getRoundRadiusDps() {
		return 12.6f;
	}

	@Override
	public boolean isNeedRoundRectHead() {
		return true;
	}

	@Override
	public void onInitFinished(IMChattingBizService iMChattingBizService) {
		this.chattingBizService = iMChattingBizService;
	}

	@Override
	public int getSendButtonBgId() {
		return 0;
	}

	@Override
	public int getFaceViewBgResId() {
		return 0;
	}

	@Override
	public int getVoiceViewBgResId() {
		return 0;
	}

	@Override
	public int getKeyboardViewBgResId() {
		return 0;
	}

	@Override
	public int getExpandViewUnCheckedBgResId() {
		return 0;
	}

	@Override
	public int getExpandViewCheckedBgResId() {
		return 0;
	}

	@Override
	public int getDefaultHeadImageResId() {
		return 0;
	}

	@Override
	public int getChattingBackgroundResId() {
		return 0;
	}

	@Override
	public boolean needHideChattingReplyBar(YWConversation conversation) {
		return false;
	}

	@Override
	public boolean needAlignReplyBar() {
		return true;
	}

	/**
	 * Besides keeping the title visible, this callback is where the conversation used by the
	 * card's send button gets captured.
	 */
	@Override
	public boolean needHideTitleView(Fragment fragment,
			YWConversation conversation) {
		this.conversation = conversation;
		return false;
	}

	@Override
	public View getCustomTitleView(Fragment fragment, Context context,
			LayoutInflater inflater, YWConversation conversation) {
		return null;
	}


	@Override
	public boolean onlySupportAudio() {
		return false;
	}


	@Override
	public boolean onImagePreviewTitleButtonClick(Fragment fragment,
			YWMessage message) {
		return false;
	}

	@Override
	public String getImageSavePath(Fragment fragment, YWMessage message) {
		return null;
	}




	@Override
	public void onSetAudioContentImage(ImageView audioImageView,
			int direction, int imageViewWidth) {
	}

	@Override
	public boolean needRoundChattingImage() {
		return true;
	}

	@Override
	public int getRoundRectRadius() {
		// Radius used for chat images, since needRoundChattingImage returns true.
		return 10;
	}

	@Override
	public void onCustomDrawRecordButton(Canvas canvas,
			RecordButton recordButton) {

	}

	@Override
	public boolean needHideVoiceView() {
		return false;
	}

	@Override
	public boolean needHideFaceView() {
		return false;
	}

	@Override
	public boolean needHideChattingReplyBar() {
		return false;
	}


	@Override
	public int getCustomChattingReplyBarHeight() {
		return 0;
	}

	@Override
	public int getCustomChattingInputEditTextHeight() {
		return 0;
	}

	@Override
	public void modifyLeftItemParentViewAfterSetValue(YWMessage ywMessage, RelativeLayout relativeLayout, Fragment fragment, YWConversation ywConversation) {

	}

	/**
	 * Only for sub types 1 and 4 is the right padding of the sender-side parent set to zero,
	 * keeping the other padding; null arguments leave the layout unchanged.
	 */
	@Override
	public void modifyRightItemParentViewAfterSetValue(YWMessage message, RelativeLayout parentRightRL, Fragment fragment, YWConversation conversation) {
		if (message != null && parentRightRL != null) {
			if (message.getSubType() == 1 || message.getSubType() == 4) {
				parentRightRL.setPadding(parentRightRL.getPaddingLeft(),
						parentRightRL.getPaddingTop(), 0, parentRightRL.getPaddingBottom());
			}
		}
	}

	@Override
	public int getCustomTextColor(YWConversation ywConversation, boolean b, int subType) {
		// Returns the same colour resource whatever the conversation, side or sub type.
		return R.color.tx33;
	}


	@Override
	public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> presetPlugins) {
		return presetPlugins;
	}




	/**
	 * Calls super first, then reads the flag from the same Intent.
	 */
	@Override
	public void onStart(Fragment chattingFragment, Intent intent, ChattingDetailPresenter chattingPresenter) {
		super.onStart(chattingFragment, intent, chattingPresenter);
		mIsMyComputerConv = intent.getBooleanExtra("extraMyComputer", false);
	}

	public boolean isMyComputerConv() {
		return mIsMyComputerConv;
	}
	/**
	 * Offers one fixed menu entry for every contact and message.
	 */
	@Override
	public List<String> getMenuList(IYWContact iywContact, YWMessage ywMessage) {
		final List<String> itemList = new ArrayList<>();
		itemList.add("保存到淘云盘");
		return itemList;
	}

	@Override
	public void onItemClick(IYWContact iywContact, YWMessage ywMessage, Bitmap bitmap, String s) {
		IMNotificationUtils.getInstance().showToast(s,  YWChannel.getApplication());
	}
	
}
