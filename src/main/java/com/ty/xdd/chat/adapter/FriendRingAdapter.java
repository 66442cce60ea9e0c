/*
 * Binds a list of friend-circle posts to ListView rows, each showing author, text, time, location,
 * a photo grid or a shared video, praise names and comments, or a single empty-state row when the
 * list is empty. Taps and long presses on a row open a profile, a video, an image pager, a
 * praise/comment popup or a bottom dialog with delete, copy and collect buttons. Network actions
 * go through six presenters built with this adapter as their view. Their success callbacks change
 * the shared post list and then either redraw one visible row directly or call
 * notifyDataSetChanged. The post or comment a callback acts on comes from pop_position,
 * com_position, comimit_posit and isReplay, which the last tap sets, so that tap must come before
 * the matching callback.
 */
package com.ty.xdd.chat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.loveplusplus.demo.image.ImagePagerActivity;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.AddCollectBean;
import com.ty.api.bean.FriendCircle;
import com.ty.api.bean.FriendCircleCommentBean;
import com.ty.api.bean.FriendCirclePraiseBean;
import com.ty.api.bean.VideoIntentBean;
import com.ty.api.utils.ClipboardUtil;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.AddCollectView;
import com.ty.xdd.chat.iview.AddCommentView;
import com.ty.xdd.chat.iview.AddPraiseView;
import com.ty.xdd.chat.iview.CancelCommentView;
import com.ty.xdd.chat.iview.CancelPraiseView;
import com.ty.xdd.chat.iview.DeleteFriendsCircleView;
import com.ty.xdd.chat.myactivity.DensityUtil;
import com.ty.xdd.chat.presenter.AddCollectPresenter;
import com.ty.xdd.chat.presenter.AddCommentPresenter;
import com.ty.xdd.chat.presenter.AddPraisePresenter;
import com.ty.xdd.chat.presenter.CancelCommentPresenter;
import com.ty.xdd.chat.presenter.CancelPraisePresenter;
import com.ty.xdd.chat.presenter.DeleteFriendsCirclePresenter;
import com.ty.xdd.chat.presenter.impl.AddCommentPresenterImpl;
import com.ty.xdd.chat.presenter.impl.AddPraisePresenterImpl;
import com.ty.xdd.chat.presenter.impl.AddcollectPresenterImpl;
import com.ty.xdd.chat.presenter.impl.CancelCommentPresenterImpl;
import com.ty.xdd.chat.presenter.impl.CancelPraisePresenterImpl;
import com.ty.xdd.chat.presenter.impl.DeleteFriendsCirclePresenterImpl;
import com.ty.xdd.chat.ui.FriendCircleTimeLineActivity;
import com.ty.xdd.chat.ui.TrainInfoActivity;
import com.ty.xdd.chat.utils.IntentUtil;
import com.ty.xdd.chat.widget.ActionItem;
import com.ty.xdd.chat.widget.GridNoScrollView;
import com.ty.xdd.chat.widget.ListNoScrollView;
import com.ty.xdd.chat.widget.MixtureTextView;
import com.ty.xdd.chat.widget.TitlePopup;
import com.ty.xdd.chat.widget.TitlePopup.OnItemOnClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter and view callback target at once: every presenter field is built with this instance, so
 * its results arrive in the show* methods below and act on the positions recorded by the last tap.
 */
public class FriendRingAdapter extends BaseAdapter implements
		OnItemOnClickListener, AddPraiseView, CancelPraiseView,
		AddCommentView, CancelCommentView, DeleteFriendsCircleView,
		AddCollectView {

	/**
	 * Each presenter is created once in the constructor and reused for every row; none is ever
	 * replaced.
	 */
	AddPraisePresenter addPraisePresenter;
	CancelPraisePresenter cancelPraisePresenter;
	AddCommentPresenter addCommentPresenter;
	CancelCommentPresenter cancelCommentPresenter;
	DeleteFriendsCirclePresenter deleteFriendsCirclePresenter;
	AddCollectPresenter addCollectPresenter;

	/**
	 * Holds the long-press position of the last tapped comment row inside that post's comment
	 * list; used together with com_position to pick the comment that the delete button and
	 * showCancelCommentsuccess act on.
	 */
	private OnItemOnClickListener itemclicklistten;
	private LayoutInflater inflater;
	private Context context;
	private TitlePopup titlePopup;
	/**
	 * True after tapping another user's comment (a reply), false after choosing the popup's
	 * comment action; send and showCommentList read it to choose com_position over pop_position.
	 */
	private boolean isReplay;
	/**
	 * Replaced on every showDialog call, so the dismiss calls inside the buttons always act on the
	 * most recently shown dialog.
	 */
	private Dialog dialog;
	private int pop_position; // 对外唯一控制点赞，评论的位置
	private int com_position; // 针对评论的回复，删除
	/**
	 * Index into the comment list of the post at com_position; set together with com_position when
	 * a comment row is tapped.
	 */
	private int comimit_posit;
	/**
	 * Shared with the caller's list object, so rows removed or edited by the callbacks change the
	 * caller's data as well.
	 */
	List<FriendCircle> friendCircleBean = new ArrayList<FriendCircle>();
	private ListView listView;
	/**
	 * Supplied by the host: OpenProvider is asked to show comment input, HideProvider to close it
	 * after a comment is added, SendProvider to start a reply to a named user.
	 */
	private OpenProvider openProvider;
	private HideProvider hideProvider;
	private SendProvider sendProvider;
	/**
	 * Reassigned on every getView call that builds a comment list or photo grid, so these fields
	 * only refer to the adapter of the last row built.
	 */
	private CommonAdapter commitAdapter;
	private CommonAdapter gridviewAdapter;
	private boolean isIncludeHeader = false; // 是否包含头部，看adapter被用在哪个页面

	/**
	 * While true, getView skips image loading and paints a gray placeholder, keeping the pending
	 * URL in the image view's tag.
	 */
	private boolean scrollState = false;

	/**
	 * The ListView passed here must be the one showing this adapter, because the praise callbacks
	 * look up its children to redraw a row in place.
	 */
	public FriendRingAdapter(Context context,
			List<FriendCircle> friendCircleBean, OpenProvider openProvider,
			HideProvider hideProvider, SendProvider sendProvider,
			ListView listView,boolean isIncludeHeader) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.friendCircleBean = friendCircleBean;
		this.openProvider = openProvider;
		this.hideProvider = hideProvider;
		this.sendProvider = sendProvider;
		this.listView = listView;
		this.isIncludeHeader=isIncludeHeader;
		// Each presenter gets this adapter as its view interface, which is why the class
		// implements all six view types.
		addPraisePresenter = new AddPraisePresenterImpl(this);
		cancelPraisePresenter = new CancelPraisePresenterImpl(this);
		addCommentPresenter = new AddCommentPresenterImpl(this);
		cancelCommentPresenter = new CancelCommentPresenterImpl(this);
		deleteFriendsCirclePresenter = new DeleteFriendsCirclePresenterImpl(
				this);
		addCollectPresenter = new AddcollectPresenterImpl(this);
	}

	/**
	 * Only changes the flag; rows already drawn keep their placeholders until they are bound
	 * again.
	 */
	public void setScrollState(boolean scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public int getCount() {
		// Reports one row for an empty list so getView can draw the empty-state row; for example 0
		// posts give a count of 1, 3 posts give 3.
		return friendCircleBean.size() == 0 ? 1 : friendCircleBean.size();
	}

	@Override
	public FriendCircle getItem(int position) {
		// Indexes straight into the shared list; callers pass positions recorded from earlier
		// taps.
		return friendCircleBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the inflated row and its Holder when convertView is given, resets every optional
	 * section to hidden, then shows only the sections this post needs; listeners capture the final
	 * position so later taps act on this row's post.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Start time for the timing value logged at the end of the data branch.
		long t1 = System.currentTimeMillis();
		// Logged-in user id, defaulting to empty text; used to show the delete button, to mark the
		// post as praised and to decide between deleting and replying to a comment.
		final String userid = SharedPreUtils.getString(
				ConstantString.spLoginUserId, "");
		// Views are looked up once per inflated row and cached in the Holder kept as the row's
		// tag; showsuccess and showSuccess read this tag back from the ListView child.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_cell_layout, null);
			holder = new Holder();
			holder.del = (TextView) convertView.findViewById(R.id.del);
			holder.gridView = (GridNoScrollView) convertView
					.findViewById(R.id.gv_photo);
			holder.areaTxt = (TextView) convertView.findViewById(R.id.area);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.id_mixtureTextview = (MixtureTextView) convertView
					.findViewById(R.id.id_mixtureTextview);
			holder.lv_commit = (ListNoScrollView) convertView.findViewById(R.id.lv_commit);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name_tv);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.content_tv);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time_tv);
			holder.comment_image = (ImageView) convertView.findViewById(R.id.comment_image);
			holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
			holder.video_title = (TextView) convertView.findViewById(R.id.video_title);
			holder.include_videoview = convertView.findViewById(R.id.include_videoview1);// 分享的视频
			holder.line = convertView.findViewById(R.id.line);
			holder.include_small_videoview = convertView.findViewById(R.id.include_small_videoview);
			holder.chatting_content_iv = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
			holder.include_empty_text = convertView.findViewById(R.id.include_empty_text);
			holder.linearLayout_use = convertView.findViewById(R.id.linearLayout_use);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// An empty list reaches here only at position 0, the single row that getCount reports, and
		// takes the empty-state branch.
		if (friendCircleBean.size() != 0) {
			holder.linearLayout_use.setVisibility(View.VISIBLE);
			holder.include_empty_text.setVisibility(View.GONE);
			// Recycled rows may still show a previous post's video, grid or small video, so these
			// are hidden before this post decides which to show.
			holder.include_videoview.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.include_small_videoview.setVisibility(View.GONE);
			convertView.findViewById(R.id.line_pull).setVisibility(
					View.VISIBLE);
			// The last row hides its line_pull view; every other row shows it.
			if (position + 1 == getCount()) {
				convertView.findViewById(R.id.line_pull).setVisibility(
						View.GONE);
			}

			// Avatar and name both open the author's timeline with the author's user id.
			holder.iv_head.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							FriendCircleTimeLineActivity.class);
					intent.putExtra("userId",
							friendCircleBean.get(position).getUserId());
					context.startActivity(intent);
				}
			});
			holder.nameTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							FriendCircleTimeLineActivity.class);
					intent.putExtra("userId",
							friendCircleBean.get(position).getUserId());
					context.startActivity(intent);
				}
			});

			// Type "1" posts store a video in imagesPath as a JSON string list: the first entry is
			// the video path and the optional second is the cover image.
			if (!TextUtils.isEmpty(friendCircleBean.get(position).getType())
					&& "1".equals(friendCircleBean.get(position).getType())) {// 表示圈子信息分享的是视频
				String photos = friendCircleBean.get(position)
						.getImagesPath();
				if (!TextUtils.isEmpty(photos)&&!"null".equals(photos)) {
					holder.include_small_videoview.setVisibility(View.VISIBLE);
					String videos = friendCircleBean.get(position).getImagesPath();
					if (!TextUtils.isEmpty(videos) && !"null".equals(videos)) {
						Gson gson = new Gson();
						List<String> networkImages = gson.fromJson(videos,
								new TypeToken<List<String>>() {
								}.getType());
						// Example: ["v\\a.mp4","max\\b.jpg"] gives HTTP_IMGHOST+"v/a.mp4" as the
						// video and HTTP_IMGHOST+"min/b.jpg" as the cover; with a single entry the
						// cover URL is the host alone.
						String videoPath = networkImages.get(0);
						String imgPath = "";
						if (networkImages.size() > 1) {
							imgPath = networkImages.get(1);
							// Only a leading "max" is swapped for "min"; a "max" elsewhere in the
							// path is left alone.
							if(imgPath.indexOf("max") == 0){
								imgPath="min"+imgPath.substring(3,imgPath.length());
							}
						}

						videoPath = Constant.HTTP_IMGHOST + videoPath;
						final String videoPath1 = videoPath.replace("\\", "/");
						imgPath = Constant.HTTP_IMGHOST + imgPath;
						imgPath=imgPath.replace("\\", "/");
						Log.d("ljx", videoPath+","+imgPath);
						// When not scrolling the cover is requested now and the tag cleared to
						// null; while scrolling the tag keeps the URL still to be loaded.
						if(!scrollState){
							UILUtils.displayImage(imgPath, holder.chatting_content_iv);
							holder.chatting_content_iv.setTag(null);
						}else{
							holder.chatting_content_iv.setImageResource(R.color.linegray);
							holder.chatting_content_iv.setTag(imgPath);
						}

						// Plays the video with empty local path and secret, passing only the
						// remote URL built above.
						holder.include_small_videoview
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												context,
												EaseShowVideoActivity.class);
										intent.putExtra("localpath", "");
										intent.putExtra("secret", "");
										intent.putExtra("remotepath",
												videoPath1);
										context.startActivity(intent);
									}
								});
					}
				}
			} else {
				// 区别扩展信息
				if (!TextUtils.isEmpty(friendCircleBean.get(position)
						.getExtra())&&!"null".equals(friendCircleBean.get(position)
								.getExtra())) {
					// Other posts may carry a shared-video description in extra, stored as JSON
					// matching VideoIntentBean; the literal text "null" is treated as absent.
					Gson gson = new Gson();
					final VideoIntentBean videoIntentBean = gson.fromJson(
							friendCircleBean.get(position).getExtra(),
							VideoIntentBean.class);
					// The cover path gets the same "max" to "min" swap, host prefix and
					// backslash-to-slash change as the video-type cover.
					String img=videoIntentBean.getVideoImagePath();
					if(img!=null&&img.indexOf("max") == 0){
						img="min"+img.substring(3,img.length());
					}
					img=Constant.HTTP_IMGHOST+img;
					img=img.replace("\\", "/");
					if(!scrollState){
						holder.video_img.setTag(null);
						UILUtils.displayImage(img, holder.video_img);
					}else{
						holder.video_img.setTag(img);
						holder.video_img.setImageResource(R.color.linegray);
					}
					holder.video_title
							.setText(videoIntentBean.getVideoTitle());
					holder.include_videoview.setVisibility(View.VISIBLE);
					// The shared video opens only when it has a URL; an empty URL shows a toast
					// instead of starting TrainInfoActivity.
					holder.include_videoview
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											TrainInfoActivity.class);
									intent.putExtra("videoId",
											videoIntentBean.getVideoId());
									intent.putExtra("videoUrl",
											videoIntentBean.getVideoUrl());
									intent.putExtra("videoTitle",
											videoIntentBean.getVideoTitle());
									intent.putExtra("videoImagePath",
											videoIntentBean.getVideoImagePath());
									Log.d("ZWC","视频id"+videoIntentBean.getVideoId()
											+"视频url"+videoIntentBean.getVideoUrl());
								    if(TextUtils.isEmpty(videoIntentBean.getVideoUrl())){
								    	ToastUtils.show(context,"该视频已被删除");
								    }else{
								    	  context.startActivity(intent);
								    }

								}
							});

				}
				// Checked for any post that is not type "1", whether or not it has an extra, so a
				// post can show both the shared video and a photo grid.
				String photos = friendCircleBean.get(position).getImagesPath();
				if (!TextUtils.isEmpty(photos) && !"null".equals(photos)) {
					Gson gson = new Gson();
					final List<String> networkImages = gson.fromJson(photos,
							new TypeToken<List<String>>() {
							}.getType());
					holder.gridView.setVisibility(View.VISIBLE);
					// Each grid cell shows the "min" version of its path; for example "max\\c.jpg"
					// becomes HTTP_IMGHOST+"min/c.jpg".
					gridviewAdapter = new CommonAdapter<String>(context,
							networkImages, R.layout.item_circle_img) {
						@Override
						public void convert(ViewHolder helper, String item) {
							if(item.indexOf("max") == 0){
								item="min"+item.substring(3,item.length());
							}
							item=Constant.HTTP_IMGHOST + item;
							item = item.replace("\\", "/");

							if(!scrollState){
							UILUtils.displayImage(item,
									helper.getImageView(R.id.img));
							}else{
								helper.getImageView(R.id.img).setImageResource(R.color.linegray);
							}
						}
					};

					// While scrolling the grid's tag keeps the whole path list still to be loaded;
					// otherwise the tag is cleared to null.
					if(!scrollState){
						holder.gridView.setTag(null);
					}else{
						holder.gridView.setTag(networkImages);
					}
					holder.gridView.setAdapter(gridviewAdapter);
					// Parses imagesPath again and adds only the host and slash changes, so the
					// pager receives the stored paths with any "max" prefix kept; pos becomes the
					// starting index.
					holder.gridView.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View itemView, int pos, long id) {
									String photos = friendCircleBean.get(position).getImagesPath();
									Gson gson=new Gson();
									List<String> networkImages = gson.fromJson(photos, new TypeToken<List<String>>(){}.getType());
									String[] images = new String[networkImages.size()];
									for(int i=0;i<networkImages.size();i++){
										images[i]=Constant.HTTP_IMGHOST+networkImages.get(i);
										images[i]=images[i].replace("\\", "/");
								    }
									imageBrower(pos, images);
								}
							});
					// Long press offers only the collect button (type 3) and passes the stored
					// path without the host, plus the author's name and id for the collect extra.
					holder.gridView
							.setOnItemLongClickListener(new OnItemLongClickListener() {

								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View itemView,
										int posit, long id) {
									String userid = friendCircleBean
											.get(position).getUserId();
									String username = friendCircleBean
											.get(position).getUserName();
									showDialog(3,
											networkImages.get(posit),
											username, userid);
									return true;
								}
							});
				}
			}

			// The delete button is shown only on posts whose author id equals the logged-in user
			// id.
			if (friendCircleBean.get(position).getUserId().equals(userid)) {
				holder.del.setVisibility(View.VISIBLE);
			} else {
				holder.del.setVisibility(View.GONE);
			}
			// Records the post in com_position so showDeleteFriendsCircleSuccess removes the same
			// row after the server confirms.
			holder.del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					com_position = position;
					String fid = friendCircleBean.get(position).getId();
					Log.d("ljx", "删除朋友圈id" + fid + " 删除位置" + position);
					deleteFriendsCirclePresenter.deleteFriendsCircle(fid);

				}
			});
			// The name shown is the alias stored under SP_ALIAS_BY_USERID plus the author id, with
			// no fallback to the post's user name.
			String name = SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID
					+ friendCircleBean.get(position).getUserId());
			holder.nameTxt.setText(name);

			// 给信息赋值
			holder.contentTxt.setText(friendCircleBean.get(position)
					.getContent());

			// Long-pressing the text offers copy and collect (type 2) for the text currently
			// shown.
			holder.contentTxt.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					String userid = friendCircleBean.get(position).getUserId();
					String username = friendCircleBean.get(position)
							.getUserName();
					showDialog(2, ((TextView) v).getText().toString(),
							username, userid);
					return true;
				}
			});

			holder.timeTxt.setText(friendCircleBean.get(position)
					.getCreatedTime());
			// An empty address or the text "null" shows a fixed placeholder text.
			if (!TextUtils.isEmpty(friendCircleBean.get(position).getAddress())
					&& !"null".equals(friendCircleBean.get(position)
							.getAddress())) {
				holder.areaTxt
						.setText(friendCircleBean.get(position).getAddress());
			} else {
				holder.areaTxt.setText("未知位置");
			}
			String headerIcon=SharedPreUtils.getHeadIconByUserId(friendCircleBean.get(position)
					.getUserId());
			UILUtils.displayImage(headerIcon, holder.iv_head);

			// Builds a comma list of praiser names, each an alias when one is stored and the
			// praise's user name otherwise; for example two praises give "A,B," and the trailing
			// comma is cut to "A,B".
			String tv_praise = "";
			List<FriendCirclePraiseBean> praiselist = friendCircleBean.get(
					position).getPraises();
			for (FriendCirclePraiseBean praisebean : praiselist) {
				String parsename = SharedPreUtils
						.getString(ConstantString.SP_ALIAS_BY_USERID + praisebean.getUserId());
				if (TextUtils.isEmpty(parsename.trim())) {
					parsename = praisebean.getUserName();
				}
				tv_praise += parsename + ",";
				// Only ever sets the post's praised flag to true here; showsuccess clears it after
				// a praise is cancelled. initPopup reads it to label the first action.
				if (praisebean.getUserId().equals(userid)) {
					friendCircleBean.get(position).setOnClick(true);
				}
			}
			// A post with no praises hides the names view and clears its text so a recycled row
			// shows no old names.
			if (!TextUtils.isEmpty(tv_praise.trim())) {
				tv_praise = tv_praise.substring(0, tv_praise.length() - 1);
				holder.id_mixtureTextview.setVisibility(View.VISIBLE);
				holder.id_mixtureTextview.setText(tv_praise);
			} else {
				holder.id_mixtureTextview.setVisibility(View.GONE);
				holder.id_mixtureTextview.setText("");
			}

			// A fresh comment adapter is built for each bound row because the comment list differs
			// per post.
			final List<FriendCircleCommentBean> comments = friendCircleBean
					.get(position).getComments();

			if (comments.size() != 0) {

				commitAdapter = new CommonAdapter<FriendCircleCommentBean>(
						context, comments, R.layout.item_commit) {
					@Override
					public void convert(ViewHolder helper,
							FriendCircleCommentBean item) {
						// Both author and reply-to names prefer the stored alias and fall back to
						// the names in the comment; the reply form is used only when a reply-to
						// name exists and is not the text "null".
						String replyname = SharedPreUtils
								.getString(ConstantString.SP_ALIAS_BY_USERID
										+ item.getUserIdOfReply());
						String cname = SharedPreUtils.getString(ConstantString.SP_ALIAS_BY_USERID
								+ item.getUserId());
						if(TextUtils.isEmpty(cname)){
							cname=item.getUserName();
						}
						if(TextUtils.isEmpty(replyname)){
							replyname = item.getUserNameOfReply();
						}

						if (!TextUtils.isEmpty(replyname)&&!"null".equals(replyname)) {
							helper.setText(
									R.id.tittle,
									cname
											+ "<font color=black>回复</font>" + replyname);
						} else {
							helper.setText(R.id.tittle, cname + "：");
						}

						helper.setText(R.id.content, item.getCommentContent());
					}
				};

				holder.lv_commit.setVisibility(View.VISIBLE);
				holder.lv_commit.setAdapter(commitAdapter);
				// Tapping your own comment opens the delete-only dialog; tapping another user's
				// comment starts a reply to that user and sets isReplay so the sent comment
				// targets this post.
				holder.lv_commit.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View itemView, int posit, long id) {
						com_position = position;
						comimit_posit = posit;
						FriendCircleCommentBean comment = comments.get(posit);
						if (comment.getUserId().equals(userid)) {
							Log.d("ljx1", "朋友圈位置" + com_position + " 列表位置"
									+ comimit_posit);
							showDialog(1, "", "", "");
						} else {
							Log.d("ljx1", "朋友圈位置" + com_position + " 用户id"
									+ comment.getUserId() + " 用户名称"
									+ comment.getUserName() + " 列表位置"
									+ comimit_posit);
							sendProvider.send(comment.getUserId(),
									comment.getUserName());
							isReplay=true;
						}

					}
				});
				holder.lv_commit.setOnItemLongClickListener(new OnItemLongClickListener(){

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View itemView, int index, long id) {
						// Dialog type 4 shows only the copy button, for the comment's text.
						showDialog(4, comments.get(index).getCommentContent(), "", "");
						return true;
					}});
			} else {
				holder.lv_commit.setVisibility(View.GONE);
			}

			// Opening the popup records this post in pop_position; praise, cancel and new-comment
			// results later act on that position.
			holder.comment_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pop_position = position;
					initPopup(position);
					titlePopup.setAnimationStyle(R.style.AnimRight);
					titlePopup.show(v);
				}
			});

			// The divider between praise names and comments appears only when both sections are
			// visible.
			if (holder.lv_commit.getVisibility() == View.VISIBLE
					&& holder.id_mixtureTextview.getVisibility() ==View.VISIBLE) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}

			Log.d("ljx", position + " 朋友圈 " + (System.currentTimeMillis() - t1));
		} else {// 这个部位用于没数据时的提示
			((TextView) convertView.findViewById(R.id.empty_text))
					.setText("还没有朋友传相片，你可以现在就拍一张。");
			// Empty-state row: only the empty text view is shown and the regular content is
			// hidden.
			holder.include_empty_text.setVisibility(View.VISIBLE);
			holder.linearLayout_use.setVisibility(View.GONE);
			convertView.findViewById(R.id.line_pull).setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Builds a new popup on each tap, 165 by 40 dp converted to pixels; actions are added in order
	 * so index 0 is praise or cancel and index 1 is comment, matching onItemClick.
	 */
	private void initPopup(int position) {
		titlePopup = new TitlePopup(context,
				DensityUtil.dip2px(context, 165),
				DensityUtil.dip2px(context, 40));
		// The first label follows the post's praised flag, but onItemClick decides between
		// praising and cancelling by scanning the praise list again.
		if (friendCircleBean.get(position).isOnClick()) {
			titlePopup.addAction(new ActionItem(context, "取消",
					R.drawable.circle_praise));

		} else {
			titlePopup.addAction(new ActionItem(context, "赞",
					R.drawable.circle_praise));

		}
		titlePopup.addAction(new ActionItem(context, "评论",
				R.drawable.circle_comment));
		titlePopup.setItemOnClickListener(this);

	}

	/**
	 * Shows a bottom-sheet dialog whose buttons depend on type: 1 delete only, 2 copy and collect,
	 * 3 collect only, 4 copy only; any other type leaves the layout's own visibility. The context
	 * must be an Activity for the cast used to read the display height.
	 */
	private void showDialog(final int type, final String text, final String username,
			final String userid) {
		View view = inflater.inflate(R.layout.item_dialog, null);
		dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new WindowManager.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; // x小于0左移，大于0右移
		// The vertical offset equals the display height in pixels.
		wl.y = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight(); // y小于0上移，大于0下移
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// 设置窗口的属性
		dialog.onWindowAttributesChanged(wl);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button cancelBtn = (Button) view.findViewById(R.id.bt_cancel);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Deletes the comment at comimit_posit of the post at com_position, the indexes set by the
		// last comment tap; the list itself is changed only in showCancelCommentsuccess.
		Button bt_delet = (Button) view.findViewById(R.id.bt_delet);
		bt_delet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String friendsCircleId = getItem(com_position).getId();
				String id = getItem(com_position).getComments()
						.get(comimit_posit).getId();
				cancelCommentPresenter.cancelComment(friendsCircleId, id);
				Log.d("ljx", "删除所在朋友圈id" + friendsCircleId + " 删除评论id" + id
						+ " 位置" + com_position);
			}
		});
		Button bt_copy = (Button) view.findViewById(R.id.bt_copy);
		bt_copy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardUtil.copyToClipboard(context, text);
				ToastUtils.show(context, "已复制到剪贴板");
				dialog.dismiss();
			}
		});
		// Collect params: type 2 sends the text with COLLECT_TEXT; type 3 sends imagesPath as a
		// one-item JSON array, for example "a.jpg" becomes ["a.jpg"]; other types add neither.
		Button bt_collect = (Button) view.findViewById(R.id.bt_collect);
		bt_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				if (type == 2) {
					params.put("content", text);
					params.put("type", ConstantString.COLLECT_TEXT);
				} else if (type == 3) {
					params.put("imagesPath", new Gson().toJson(new String[]{text}));
					params.put("type", ConstantString.COLLECT_IMAGE_BY_WEBURL);
					Log.d("ljx", "收藏图片地址"+new Gson().toJson(new String[]{text}));
				}
				// The author's name, stored icon and xddId are sent as a JSON object under "extra"
				// for every collect type.
				Map<String, Object> params2 = new HashMap<String, Object>();
				params2.put("userName", username);
				params2.put("userIcon", SharedPreUtils.getNoIPHeadIconByUserId(userid));
				params2.put("xddId",
						SharedPreUtils.getString(ConstantString.SP_XDDIDID_BY_USERID + userid));
				params.put("extra", new Gson().toJson(params2));
				addCollectPresenter.addCollectData(params);
				dialog.dismiss();
			}
		});

		switch (type) {
		case 1:
			bt_delet.setVisibility(View.VISIBLE);
			bt_copy.setVisibility(View.GONE);
			bt_collect.setVisibility(View.GONE);
			break;
		case 2:
			bt_delet.setVisibility(View.GONE);
			bt_copy.setVisibility(View.VISIBLE);
			bt_collect.setVisibility(View.VISIBLE);
			break;
		case 3:
			bt_delet.setVisibility(View.GONE);
			bt_copy.setVisibility(View.GONE);
			bt_collect.setVisibility(View.VISIBLE);
			break;
		case 4:
			bt_delet.setVisibility(View.GONE);
			bt_copy.setVisibility(View.VISIBLE);
			bt_collect.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the image pager with the full URL array and the index of the tapped image.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Handles the popup built in initPopup; position is the action index, 0 for praise or cancel
	 * and 1 for comment.
	 */
	@Override
	public void onItemClick(ActionItem actionItem, int position) {
		switch (position) {
		case 0: // 赞
			String friendsCircleId = getItem(pop_position).getId();
			Log.d("ljx", "friendsCircleId" + friendsCircleId);

			List<FriendCirclePraiseBean> plist = getItem(pop_position)
					.getPraises();
			boolean ispraise = false;
			// Praise versus cancel is chosen by whether the logged-in user id appears in the
			// post's praise list at tap time.
			for (int i = 0; i < plist.size(); i++) {
				if (SharedPreUtils.getString(ConstantString.spLoginUserId)
						.equals(plist.get(i).getUserId())) {
					ispraise = true;
				}
			}
			if (ispraise) {
				Log.d("ljx", "取消赞" + pop_position);
				cancelPraisePresenter.cancelPraise(friendsCircleId);
			} else {
				Log.d("ljx", "赞" + pop_position);
				Map<String, String> map = new HashMap<String, String>();
				map.put("friendsCircleId", friendsCircleId);
				addPraisePresenter.AddPraise(map);
			}

			break;
		case 1: // 评论
			// A new comment goes to pop_position, so isReplay is cleared before the input is
			// opened.
			isReplay = false;
			openProvider.open();
			Log.d("ljx1", "弹出评论框时" + pop_position);
			break;
		}
	}

	@Override
	public void showError(Object obj) {
		ToastUtils.show(context, obj.toString());
	}

	/**
	 * The context must be an Activity, because the logout call receives it cast to Activity.
	 */
	@Override
	public void showAcountFailure() {
		IntentUtil.logout((Activity) context);
	}

	/**
	 * Praise-cancel result: removes the first praise by the logged-in user from the post at
	 * pop_position, decrements its count and clears the praised flag, then edits only the visible
	 * row's names instead of redrawing the whole list.
	 */
	@Override
	public void showsuccess(Object obj) {// 删除点赞成功
		String removename = "";
		List<FriendCirclePraiseBean> praises = getItem(pop_position)
				.getPraises();
		for (FriendCirclePraiseBean praise : praises) {
			if (SharedPreUtils.getString(ConstantString.spLoginUserId).equals(
					praise.getUserId())) {
				praises.remove(praise);
				removename = praise.getUserName();
				break;
			}
		}
		getItem(pop_position).setPraises(praises);
		// The count is a decimal string; for example "3" becomes "2"; non-numeric text makes
		// parseInt throw NumberFormatException.
		getItem(pop_position).setPraiseCount(
				(Integer.parseInt(getItem(pop_position).getPraiseCount()) - 1)
						+ "");
		friendCircleBean.get(pop_position).setOnClick(false);

		// Shifts ListView positions by 2 with a header and by 1 without, to compare them with data
		// positions; for example header present, first visible 5, pop_position 4 gives
		// visibleFirstPosi 3 and child index 1.
		int visibleFirstPosi, visibleLastPosi;
		if(isIncludeHeader){
			visibleFirstPosi = listView.getFirstVisiblePosition() - 2;
			visibleLastPosi = listView.getLastVisiblePosition() - 2;
		}else{
			visibleFirstPosi = listView.getFirstVisiblePosition() - 1;
			visibleLastPosi = listView.getLastVisiblePosition() - 1;
		}

		// Rows scrolled off screen are skipped; they pick up the changed praise list when bound
		// again.
		if (pop_position >= visibleFirstPosi
				&& pop_position <= visibleLastPosi) {
			View view = listView.getChildAt(pop_position - visibleFirstPosi);
			Holder holder = (Holder) view.getTag();
			String tv_praise =  holder.id_mixtureTextview.getText();
			// Removes the name as a whole item of the comma list. For example, removing "B" from
			// "B,C,BB" leaves "C,BB".
			List<String> names = new ArrayList<String>(Arrays.asList(tv_praise.split(",")));
			names.remove(removename);
			tv_praise = TextUtils.join(",", names);
			// When no names are left the view is hidden and given a single space.
			if (!TextUtils.isEmpty(tv_praise.trim())) {
				holder.id_mixtureTextview.setVisibility(View.VISIBLE);
				holder.id_mixtureTextview.setText(tv_praise);
			} else {
				holder.id_mixtureTextview.setVisibility(View.GONE);
				holder.id_mixtureTextview.setText(" ");
			}
		}

	}

	/**
	 * Praise-add result: obj must be the new FriendCirclePraiseBean; it is appended, the count
	 * string incremented, the praised flag set, and the visible row's names extended in place.
	 */
	@Override
	public void showSuccess(Object obj) {// 添加点赞成功
		List<FriendCirclePraiseBean> praises = getItem(pop_position)
				.getPraises();
		praises.add((FriendCirclePraiseBean) obj);
		String addname = ((FriendCirclePraiseBean) obj).getUserName();
		getItem(pop_position).setPraises(praises);
		getItem(pop_position).setPraiseCount(
				(Integer.parseInt(getItem(pop_position).getPraiseCount()) + 1)
						+ "");
		friendCircleBean.get(pop_position).setOnClick(true);

		int visibleFirstPosi, visibleLastPosi;
		if(isIncludeHeader){
			visibleFirstPosi = listView.getFirstVisiblePosition() - 2;
			visibleLastPosi = listView.getLastVisiblePosition() - 2;
		}else{
			visibleFirstPosi = listView.getFirstVisiblePosition() - 1;
			visibleLastPosi = listView.getLastVisiblePosition() - 1;
		}

		// Same visible-range test as in showsuccess; off-screen rows are redrawn from the list
		// later.
		if (pop_position >= visibleFirstPosi
				&& pop_position <= visibleLastPosi) {
			View view = listView.getChildAt(pop_position - visibleFirstPosi);
			Holder holder = (Holder) view.getTag();
			String tv_praise =  holder.id_mixtureTextview.getText();
			// A first praise replaces the empty text; otherwise ", name" is appended without a
			// space, for example "A" becomes "A,B".
			if (TextUtils.isEmpty(tv_praise.trim())) {
				tv_praise = addname;
			} else {
				tv_praise += "," + addname;
			}
			holder.id_mixtureTextview.setVisibility(View.VISIBLE);
			holder.id_mixtureTextview.setText(tv_praise);
		}
	}

	/**
	 * Sends a comment to the post at pop_position, or at com_position when isReplay is set; reply
	 * fields are added only when both the reply user id and name are non-empty.
	 */
	public void send(String text, String comReplayuserid, String name) {
		int position = pop_position;
		if (isReplay) {// 表示回复
			position = com_position;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("friendsCircleId", getItem(position).getId());
		map.put("commentContent", text);
		Log.d("ljx", "评论说说id" + getItem(position).getId() + "\t评论位置"
				+ pop_position + "\t评论内容" + text);

		if (!TextUtils.isEmpty(comReplayuserid) && !TextUtils.isEmpty(name)) {
			map.put("userIdOfReply", comReplayuserid);
			map.put("userNameOfReply", name);
			Log.d("ljx", "被评论人的id" + comReplayuserid + "\t被评论人username"
					+ name);
		}

		addCommentPresenter.AddComment(map);
	}

	/**
	 * Comment-add result: picks the target post the same way send does, appends the comment,
	 * increments the count string, redraws all rows and asks the host to hide the input.
	 */
	@Override
	public void showCommentList(FriendCircleCommentBean friendCircleCommentBean) {
		int position = pop_position;
		if (isReplay) {// 表示回复
			position = com_position;
		}
		List<FriendCircleCommentBean> commentlist = getItem(position)
				.getComments();
		commentlist.add(friendCircleCommentBean);
		getItem(position).setComments(commentlist);
		getItem(position).setCommentCount(
				(Integer.parseInt(getItem(position).getCommentCount()) + 1)
						+ "");
		notifyDataSetChanged();

		hideProvider.hide();
	}

	/**
	 * Comment-delete result: removes by index comimit_posit from the post at com_position, so the
	 * list must not have changed since the comment was tapped, then decrements the count and
	 * redraws.
	 */
	@Override
	public void showCancelCommentsuccess(Object obj) {// 删除评论成功
		friendCircleBean.get(com_position).getComments().remove(comimit_posit);
		friendCircleBean.get(com_position).setCommentCount(
				(Integer
						.parseInt(friendCircleBean.get(com_position)
								.getCommentCount()) - 1)
						+ "");
		notifyDataSetChanged();
		ToastUtils.show(context, "删除评论成功");
	}

	/**
	 * With a header the deleted post is removed from the list and rows redrawn; without one the
	 * hosting Activity is closed with result code 2. The toast is shown in both cases.
	 */
	@Override
	public void showDeleteFriendsCircleSuccess(Object obj) {
		if(isIncludeHeader){
			Log.d("ljx", "删除成功朋友圈位置" + com_position);
			friendCircleBean.remove(com_position);
			notifyDataSetChanged();
		}else{
			((Activity)context).setResult(2);
			((Activity)context).finish();
		}
		ToastUtils.show(context, "删除朋友圈消息成功");
	}

	@Override
	public void showAddCollectsuccess(AddCollectBean addCollectBean) {
		ToastUtils.show(context, "收藏成功");
	}

	/**
	 * Implemented by the host to show comment input after the popup's comment action.
	 */
	public interface OpenProvider {
		void open();
	}

	/**
	 * Implemented by the host to hide comment input after a comment is added.
	 */
	public interface HideProvider {
		void hide();
	}

	/**
	 * Implemented by the host to start a reply to the given user after another user's comment is
	 * tapped.
	 */
	public interface SendProvider {
		void send(String userId, String userName);
	}

	/**
	 * View cache kept in each row's tag; fields are read and written directly by getView and the
	 * praise callbacks.
	 */
	static class Holder {
		private GridNoScrollView gridView;
		private TextView areaTxt;
		private TextView contentTxt;
		private TextView nameTxt;
		private TextView del, timeTxt;
		private ImageView iv_head;
		private MixtureTextView id_mixtureTextview;
		private ListNoScrollView lv_commit;
		private ImageView comment_image;
		private ImageView video_img;
		private TextView video_title;
		private View include_videoview;// 分享的视频
		private View line;
		private View include_small_videoview;
		private ImageView chatting_content_iv;
		private View include_empty_text;
		private View linearLayout_use;

	}

}
