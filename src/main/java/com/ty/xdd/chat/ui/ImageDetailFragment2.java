/*
 * Shows one image of a friend-circle post full screen with zoom, over a slide-in overlay holding
 * the post's time, text, praise and comment counts and a praise toggle. newInstance resolves the
 * page's image URL from the post's JSON image list and stores it and the post as arguments.
 * onCreate reads them back and builds the two praise presenters with this fragment as their view.
 * onActivityCreated fills the overlay, wires the clicks and starts the image load. The post object
 * is shared state: the presenter callbacks and results from FriendCircleSingleShowActivity update
 * it, and the click listeners read it at click time.
 */
package com.ty.xdd.chat.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.FriendCircle;
import com.ty.api.bean.FriendCirclePraiseBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AddPraiseView;
import com.ty.xdd.chat.iview.CancelPraiseView;
import com.ty.xdd.chat.presenter.AddPraisePresenter;
import com.ty.xdd.chat.presenter.CancelPraisePresenter;
import com.ty.xdd.chat.presenter.impl.AddPraisePresenterImpl;
import com.ty.xdd.chat.presenter.impl.CancelPraisePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment2 extends Fragment implements AddPraiseView,CancelPraiseView{


	/**
	 * Request code for both launches of FriendCircleSingleShowActivity; onActivityResult only
	 * refreshes the post when the result carries this code.
	 */
	public static final int BEAN_INTENT = 4;

	private String mImageUrl;
	private ImageView mImageView;
	private RelativeLayout menutop;
	private RelativeLayout menubuttom;
	private TextView timeTxt;
	private TextView content;
	private TextView tv_parse_num;
	private TextView tv_commit_num;
	private TextView tv_zan_name;
	private ImageView back;
	private ImageView moreImg;
	private DisplayImageOptions options;
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;
	private View sxmenu;
	private RelativeLayout zanLay;
	private RelativeLayout commentLay;
	private RelativeLayout otherLay;
	
	/**
	 * Replaced by onActivityResult and mutated by the praise callbacks, so listeners must read
	 * this field at click time rather than capture a copy.
	 */
	private FriendCircle friendCircleBean;
	private Context context;
	
	/**
	 * 点赞
	 */
	AddPraisePresenter addPraisePresenter;
	/**
	 * 取消点赞
	 */
	CancelPraisePresenter cancelPraisePresenter;
	
	public static ImageDetailFragment2 newInstance(int position,FriendCircle friendCircleBean,Context mContext) {
		final ImageDetailFragment2 f = new ImageDetailFragment2();
		String photos = friendCircleBean.getImagesPath();
		// When the image list is empty or the literal text "null", no arguments are set, so
		// onCreate leaves both the URL and the post null.
		if(!TextUtils.isEmpty(photos) && !"null".equals(photos)){
			final Bundle args = new Bundle();
			Gson gson = new Gson();
			List<String> networkImages= gson.fromJson(photos,
					new TypeToken<List<String>>(){}.getType());
			// The backslash replacement runs on the whole joined string, host included; for
			// example an entry "a\\b.jpg" at this position becomes HTTP_IMGHOST followed by
			// "a/b.jpg".
			String img = (Constant.HTTP_IMGHOST+networkImages.get(position)).replace("\\", "/");
			
			args.putString("url", img);
			args.putSerializable("bean", friendCircleBean);
			f.setArguments(args);
		}
		f.context = mContext;
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment2() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when newInstance skipped setArguments, hence the null checks.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
		friendCircleBean = (FriendCircle) (getArguments() != null ? getArguments().getSerializable("bean") : null);
		
		addPraisePresenter = new AddPraisePresenterImpl(this);
		cancelPraisePresenter = new CancelPraisePresenterImpl(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		menutop = (RelativeLayout)v.findViewById(R.id.menutop);
		menubuttom = (RelativeLayout)v.findViewById(R.id.menubuttom);
		tv_parse_num = (TextView)v.findViewById(R.id.tv_parse_num);
		tv_commit_num = (TextView)v.findViewById(R.id.tv_commit_num);
		tv_zan_name = (TextView)v.findViewById(R.id.tv_zan_name);
		content = (TextView)v.findViewById(R.id.content);
		sxmenu = v.findViewById(R.id.sxmenu);
		zanLay = (RelativeLayout)v.findViewById(R.id.zanLay);
		commentLay = (RelativeLayout)v.findViewById(R.id.commentLay);
		otherLay = (RelativeLayout)v.findViewById(R.id.otherLay);
		back = (ImageView)v.findViewById(R.id.ic_back);
		timeTxt = (TextView)v.findViewById(R.id.timeTxt);
		moreImg = (ImageView)v.findViewById(R.id.moreImg);
		mAttacher = new PhotoViewAttacher(mImageView);

		// A tap on the photo toggles the overlay menus instead of only zooming.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				onMenuClick();
			}
		});

		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		timeTxt.setText(friendCircleBean.getLastUpdateTime());
		tv_parse_num.setText(friendCircleBean.getPraiseCount());
		tv_commit_num.setText(friendCircleBean.getCommentCount());
		content.setText(friendCircleBean.getContent());
		List<FriendCirclePraiseBean> praiseslist =  friendCircleBean.getPraises();
		// The button label doubles as the praise state: it reads "取消" only if the logged-in user's
		// id appears among the post's praises, and that label decides what the next click does.
		for(FriendCirclePraiseBean bean : praiseslist){
			if(bean.getUserId().equals(SharedPreUtils.getString(ConstantString.spLoginUserId))){
				tv_zan_name.setText("取消");
				break;
			}
		}
		commentLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FriendCircleSingleShowActivity.class);
				intent.putExtra("bean", friendCircleBean);
				// Only the comment entry passes type 1; the otherLay entry opens the same screen
				// without it.
				intent.putExtra("type",1);
				startActivityForResult(intent, BEAN_INTENT);
			}
		});
		zanLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chooses between the two presenters by the label text, so the label must stay in
				// step with the praise list.
				if("取消".equals(tv_zan_name.getText().toString())){
					//取消点赞
					cancelPraisePresenter.cancelPraise(friendCircleBean.getId());
				}else{
					//点赞
					Map<String,String> map = new HashMap<>();
					map.put("friendsCircleId", friendCircleBean.getId());
					addPraisePresenter.AddPraise(map);
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		otherLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FriendCircleSingleShowActivity.class);
				intent.putExtra("bean", friendCircleBean);
				startActivityForResult(intent, BEAN_INTENT);
			}
		});

		initOptions();
		// The progress bar is hidden on both failure and completion; on completion the attacher is
		// updated so zoom and scale are recomputed for the newly set bitmap.
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				mAttacher.update();
			}
		});
	}

	private void initOptions() {
		// Built once and reused; an empty URI shows ic_empty, a failed load shows default_icon,
		// and results are cached in memory and on disk.
		if(options == null){
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.default_icon)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		}
	}

	/**
	 * 上下menu的动画
	 */
	protected void onMenuClick() {
		// Hiding slides the top bar up by its own height and the bottom bar and text down by the
		// bottom bar's height over 300 ms.
		if(sxmenu.isShown()){
			ObjectAnimator
			.ofFloat(menutop, "translationY",  0, -menutop.getHeight())
			.setDuration(300)
			.start();
			ObjectAnimator
			.ofFloat(menubuttom, "translationY",0, menubuttom.getHeight())
			.setDuration(300)
			.start();
			ObjectAnimator
			.ofFloat(content, "translationY",0, menubuttom.getHeight())
			.setDuration(300)
			.start();
			// GONE is applied only after the 300 ms animation so the slide stays visible; in the
			// show branch the menu is made visible first for the same reason.
			sxmenu.postDelayed(new Runnable() {
				public void run() {
					sxmenu.setVisibility(View.GONE);
				}
			}, 300);
		}else{
			sxmenu.setVisibility(View.VISIBLE);
			ObjectAnimator
			.ofFloat(menutop, "translationY", -menutop.getHeight(), 0)
			.setDuration(300)
			.start();
			ObjectAnimator
			.ofFloat(menubuttom, "translationY", menubuttom.getHeight(),0)
			.setDuration(300)
			.start();
			ObjectAnimator
			.ofFloat(content, "translationY", menubuttom.getHeight(),0)
			.setDuration(300)
			.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == BEAN_INTENT && resultCode == Activity.RESULT_OK){
			// Reset to "赞" before the scan so the label falls back to the not-praised state when
			// the returned post has no praise from this user.
			tv_zan_name.setText("赞");
			friendCircleBean = data!=null?(FriendCircle) data.getSerializableExtra("bean"):null;
			timeTxt.setText(friendCircleBean.getLastUpdateTime());
			tv_parse_num.setText(friendCircleBean.getPraiseCount());
			tv_commit_num.setText(friendCircleBean.getCommentCount());
			content.setText(friendCircleBean.getContent());
			List<FriendCirclePraiseBean> praiseslist =  friendCircleBean.getPraises();
			for(FriendCirclePraiseBean bean : praiseslist){
				if(bean.getUserId().equals(SharedPreUtils.getString(ConstantString.spLoginUserId))){
					tv_zan_name.setText("取消");
					break;
				}
			}
			otherLay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), FriendCircleSingleShowActivity.class);
					intent.putExtra("bean", friendCircleBean);
					startActivityForResult(intent, BEAN_INTENT);
				}
			});
		}
		// A result code of 2 is passed on to the hosting activity, which is then closed.
		if(resultCode == 2){
			getActivity().setResult(2);
			getActivity().finish();
		}
	}

	@Override
	public void showError(Object obj) {
		ToastUtils.show(getActivity(), obj.toString());
	}

	@Override
	public void showSuccess(Object obj) {
		// The count is kept as a string, so it is parsed, incremented and turned back into text,
		// for example "5" becomes "6"; obj is treated as the new praise entry.
		friendCircleBean.setPraiseCount((Integer.parseInt(friendCircleBean.getPraiseCount())+1)+"");
		
		List<FriendCirclePraiseBean> praiseslist =  friendCircleBean.getPraises();
		praiseslist.add((FriendCirclePraiseBean)obj);
		friendCircleBean.setPraises(praiseslist);
		
		tv_parse_num.setText(friendCircleBean.getPraiseCount());
		tv_zan_name.setText("取消");
	}

	@Override
	public void showAcountFailure() {
		// Passes the host activity to IntentUtil.logout when the presenter reports an account
		// failure.
		IntentUtil.logout(getActivity());
	}

	@Override
	public void showsuccess(Object obj) {
		// Decrements the string count, for example "6" to "5", then removes this user's praise
		// entry.
		friendCircleBean.setPraiseCount((Integer.parseInt(friendCircleBean.getPraiseCount())-1)+"");
		List<FriendCirclePraiseBean> praiseslist =  friendCircleBean.getPraises();
		//比较
		for(FriendCirclePraiseBean bean : praiseslist){
			if(bean.getUserId().equals(SharedPreUtils.getString(ConstantString.spLoginUserId))){
				// Leaving the loop right after remove keeps the for-each iterator from advancing
				// over a modified list, which would throw ConcurrentModificationException.
				praiseslist.remove(bean);
				break;
			}
		}
		friendCircleBean.setPraises(praiseslist);
		tv_parse_num.setText(friendCircleBean.getPraiseCount());
		tv_zan_name.setText("赞");
	}
}
