/*
 * Binds a list of friend-circle posts to timeline rows, each showing a date header, text, an image
 * grid or a short-video cover, and an optional video card. getView reuses each row's cached
 * ViewHolder and resets its optional sections to hidden before deciding what to show. The image
 * paths are parsed from JSON into the shared imageList, and img_more is repointed at the current
 * row's grid views, so both fields are only valid during one getView call. Clicks open
 * FriendCircleSingleShowActivity or ImagePagerActivity2 through startActivityForResult with
 * request code 2, which requires the Context to be an Activity.
 */
package com.ty.xdd.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ty.api.Constant;
import com.ty.api.bean.FriendCircle;
import com.ty.api.bean.VideoIntentBean;
import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.ui.FriendCircleSingleShowActivity;
import com.ty.xdd.chat.ui.ImagePagerActivity2;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<FriendCircle> friendCircleList = new ArrayList<FriendCircle>();
	/**
	 * Shared scratch list, cleared and refilled for each row; it holds at most four full image
	 * URLs, in the order they were parsed.
	 */
	private List<String> imageList = new ArrayList<String>();
	/**
	 * The post's total image count, which can be larger than imageList's size and drives the grid
	 * layout and the "共N张" label.
	 */
	private int imagelength;
	/**
	 * Repointed at the current row's four grid ImageViews on every getView, so img_more[i] lines
	 * up with imageList index i.
	 */
	private ImageView[] img_more = new ImageView[4];

	public TimeLineAdapter(Context context,
			List<FriendCircle> friendCircleList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Keeps the caller's list reference rather than copying it, so later changes to that list
		// show up through getCount and getItem.
		this.friendCircleList = friendCircleList;
	}

	@Override
	public int getCount() {

		return friendCircleList.size();
	}

	@Override
	public Object getItem(int position) {

		return friendCircleList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Start time for the render-duration log at the end of getView.
		long mm = System.currentTimeMillis();
		ViewHolder holder = null;
		// Inflate and look up the child views only for a new row; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_timeline_cell_layout,
					null);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_image_content = (TextView) convertView
					.findViewById(R.id.tv_image_content);
			holder.relativeLayout_image = convertView
					.findViewById(R.id.relativeLayout_image);
			holder.include_videoview = convertView
					.findViewById(R.id.include_videoview);
			holder.imageView_one = (ImageView) convertView
					.findViewById(R.id.imageView_one);
			holder.imageView_more1 = (ImageView) convertView
					.findViewById(R.id.imageView_more1);
			holder.imageView_more2 = (ImageView) convertView
					.findViewById(R.id.imageView_more2);
			holder.imageView_more3 = (ImageView) convertView
					.findViewById(R.id.imageView_more3);
			holder.imageView_more4 = (ImageView) convertView
					.findViewById(R.id.imageView_more4);
			holder.video_img = (ImageView) convertView
					.findViewById(R.id.video_img);
			holder.video_title = (TextView) convertView
					.findViewById(R.id.video_title);
			holder.tv_image_length = (TextView) convertView
					.findViewById(R.id.tv_image_length);
			holder.include_small_videoview = convertView
					.findViewById(R.id.include_small_videoview);
			holder.chatting_content_iv = (ImageView) convertView
					.findViewById(R.id.chatting_content_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		img_more[0] = holder.imageView_more1;
		img_more[1] = holder.imageView_more2;
		img_more[2] = holder.imageView_more3;
		img_more[3] = holder.imageView_more4;

		final FriendCircle friendCircleBean = (FriendCircle) getItem(position);
		// The first row has no predecessor, so its time_before stays "" and can never equal a real
		// label, which keeps its header visible.
		Long time_ms_before = 0l;
		String time_before = "";
		if (position != 0) {
			time_ms_before = friendCircleList.get(position - 1)
					.getCreatedTime_ms();
			time_before = getFriendCircleTime(time_ms_before);
		}
		Long time_ms = friendCircleList.get(position).getCreatedTime_ms();
		String time = getFriendCircleTime(time_ms);
		// A header is shown only when the label changes from the previous post. For example, two
		// posts both labelled "今天" show the header on the first row only, and INVISIBLE keeps the
		// row height unchanged.
		if (time_before.equals(time)) {
			holder.tv_time.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_time.setVisibility(View.VISIBLE);
		}

		SpannableString msp = new SpannableString(time);
		// Doubles the size of the first two characters, which is the whole word for "今天" or "昨天",
		// or the zero-padded day such as "05" for older dates. Every label getFriendCircleTime
		// returns has at least two characters.
		msp.setSpan(new RelativeSizeSpan(2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_time.setText(msp);
		// Recycled rows may still show the previous post's sections, so each optional part is
		// hidden here and only switched back on by the branches below.
		holder.tv_image_length.setVisibility(View.GONE);
		holder.tv_content.setVisibility(View.GONE);
		holder.include_small_videoview.setVisibility(View.GONE);
		holder.relativeLayout_image.setVisibility(View.GONE);
		// Reset the shared per-row state before parsing this post's images.
		imagelength = 0;
		imageList.clear();
		final String photos = friendCircleBean.getImagesPath();

		// getImagesPath holds a JSON array of relative paths. Each path is prefixed with the image
		// host and has its backslashes turned into slashes.
		if (!TextUtils.isEmpty(photos)) {
			Log.d("ljx", photos);
			Gson gson = new Gson();
			List<String> networkImages = gson.fromJson(photos,
					new TypeToken<List<String>>() {
					}.getType());
			imagelength = networkImages.size();
			for (int i = 0; i < networkImages.size(); i++) {
				String img = Constant.HTTP_IMGHOST
						+ networkImages.get(i);
				img = img.replace("\\", "/");
				// The check runs after the URL is built but before it is added, so only indexes 0
				// to 3 are stored. For example, 7 paths give imagelength 7 but only four entries
				// in imageList.
				if (i > 3) {
					break;
				}
				imageList.add(img);

			}
		}
		if (!TextUtils.isEmpty(friendCircleBean.getContent())) {
			if (imagelength > 0) {
                // Type "1" marks a short video. Its cover is loaded from the second collected URL,
                // imageList.get(1), into the small-video overlay instead of the grid.
                if (!TextUtils.isEmpty(friendCircleBean.getType())&&"1".equals(friendCircleBean.getType())){
                    //小视频
                    holder.relativeLayout_image.setVisibility(View.VISIBLE);
                    holder.include_small_videoview.setVisibility(View.VISIBLE);
                    UILUtils.displayImage(imageList.get(1),holder.chatting_content_iv);
                }else{
                    holder.relativeLayout_image.setVisibility(View.VISIBLE);
                    // More than four images: fill all four grid cells and show the total, e.g.
                    // "共7张" for seven images.
                    if (imagelength > 4) {
                        holder.tv_image_length.setText("共" + imagelength + "张");
                        holder.tv_image_length.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 4; i++) {
                            convertView.findViewById(R.id.rl_more)
                                    .setVisibility(View.VISIBLE);
                            holder.imageView_one.setVisibility(View.GONE);
                            UILUtils.displayImage(imageList.get(i), img_more[i]);
                        }
                    } else {
                        // With two to four images the grid is used; with exactly one, the grid is
                        // hidden and the single large ImageView shows it.
                        for (int i = 0; i < imagelength; i++) {
                            if (imagelength > 1) {
                                convertView.findViewById(R.id.rl_more)
                                        .setVisibility(View.VISIBLE);
                                holder.imageView_one.setVisibility(View.GONE);
                                UILUtils.displayImage(imageList.get(i),
                                        img_more[i]);
                            } else {
                                convertView.findViewById(R.id.rl_more)
                                        .setVisibility(View.GONE);
                                holder.imageView_one.setVisibility(View.VISIBLE);
                                UILUtils.displayImage(imageList.get(i),
                                        holder.imageView_one);
                            }
                        }
                        // Grid slots this post does not fill drop the previous post's pictures.
                        for (int i = imagelength; i < 4; i++) {
                            ImageLoader.getInstance().cancelDisplayTask(img_more[i]);
                            img_more[i].setImageDrawable(null);
                        }
                    }
                }
				// With images present, the text goes into the caption under the images instead of
				// the standalone text view.
				holder.tv_image_content.setText(friendCircleBean.getContent());
			} else {
				// Text-only post: the standalone text view is shown and carries the click that
				// opens the detail screen.
				holder.tv_content.setText(friendCircleBean.getContent());
				holder.tv_content.setVisibility(View.VISIBLE);
			}
		} else if (imagelength > 0) {
            if (!TextUtils.isEmpty(friendCircleBean.getType())&&"1".equals(friendCircleBean.getType())){
                //小视频
                holder.relativeLayout_image.setVisibility(View.VISIBLE);
                holder.include_small_videoview.setVisibility(View.VISIBLE);
                UILUtils.displayImage(imageList.get(1),holder.chatting_content_iv);
            }else {
                holder.relativeLayout_image.setVisibility(View.VISIBLE);
                if (imagelength > 4) {
                    holder.tv_image_length.setText("共" + imagelength + "张");
                    holder.tv_image_length.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 4; i++) {
                        convertView.findViewById(R.id.rl_more).setVisibility(
                                View.VISIBLE);
                        holder.imageView_one.setVisibility(View.GONE);
                        UILUtils.displayImage(imageList.get(i), img_more[i]);
                    }
                } else {
                    for (int i = 0; i < imagelength; i++) {
                        if (imagelength > 1) {
                            convertView.findViewById(R.id.rl_more)
                                    .setVisibility(View.VISIBLE);
                            holder.imageView_one.setVisibility(View.GONE);
                            UILUtils.displayImage(imageList.get(i),
                                    img_more[i]);
                        } else {
                            convertView.findViewById(R.id.rl_more)
                                    .setVisibility(View.GONE);
                            holder.imageView_one
                                    .setVisibility(View.VISIBLE);
                            UILUtils.displayImage(imageList.get(i),
                                    holder.imageView_one);
                        }
                    }
                    for (int i = imagelength; i < 4; i++) {
                        ImageLoader.getInstance().cancelDisplayTask(img_more[i]);
                        img_more[i].setImageDrawable(null);
                    }
                }
            }
			// Clears any caption left over from a recycled row.
			holder.tv_image_content.setText("");
		}

		// An extra field holding the literal string "null" is treated the same as an empty one.
		if (TextUtils.isEmpty(friendCircleBean.getExtra())
				|| "null".equals(friendCircleBean.getExtra())) {
			holder.include_videoview.setVisibility(View.GONE);

		} else {
			// The extra field is JSON for a VideoIntentBean; its cover path is turned into a URL
			// the same way as the image paths.
			Gson gson = new Gson();
			VideoIntentBean videoIntentBean = gson.fromJson(
					friendCircleBean.getExtra(), VideoIntentBean.class);
			String img = Constant.HTTP_IMGHOST
					+ videoIntentBean.getVideoImagePath();
			img = img.replace("\\", "/");
			UILUtils.displayImage(img, holder.video_img);
			holder.video_title.setText(videoIntentBean.getVideoTitle());
			holder.include_videoview.setVisibility(View.VISIBLE);
			// The listener captures this row's final bean, so it is replaced on every bind and a
			// recycled row never opens the old post.
			holder.include_videoview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							FriendCircleSingleShowActivity.class);
					intent.putExtra("bean", friendCircleBean);
					((Activity) context).startActivityForResult(intent, 2);
				}
			});
		}
		// Tapping the image area opens the detail screen for short videos and the image pager for
		// other posts.
		holder.relativeLayout_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(friendCircleBean.getType())&&"1".equals(friendCircleBean.getType())){
					//小视频
					Intent intent = new Intent(context,
							FriendCircleSingleShowActivity.class);
					intent.putExtra("bean", friendCircleBean);
					((Activity) context).startActivityForResult(intent, 2);
				}else {
					imageBrower(friendCircleBean);
				}
			}
		});
		holder.tv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FriendCircleSingleShowActivity.class);
				intent.putExtra("bean", friendCircleBean);
				((Activity) context).startActivityForResult(intent, 2);
			}
		});
		// Logs how long this row took to bind, measured from mm.
		Log.d("ljx", position + " 时间轴 " + (System.currentTimeMillis() - mm));
		return convertView;
	}

	/**
	 * Opens the image pager for the whole post, starting at the first image (index 0), with
	 * request code 2.
	 */
	private void imageBrower(FriendCircle friendCircleBean) {
		Intent intent = new Intent(context, ImagePagerActivity2.class);
		intent.putExtra("friendCircleBean", friendCircleBean);
		intent.putExtra("image_index", 0);
		((Activity) context).startActivityForResult(intent, 2);
	}

	/**
	 * Returns "今天", "昨天", or a zero-padded day followed by the month and "月", comparing against
	 * the local midnight boundary rather than a rolling 24 hours.
	 */
	private String getFriendCircleTime(Long time) {
		String ret;
		Calendar Cal = Calendar.getInstance();
		// m is the time elapsed since local midnight. At 10:30:00 it is (10*3600+30*60)*1000 =
		// 37,800,000 ms.
		long m = Cal.get(Calendar.HOUR_OF_DAY) * 3600
				+ Cal.get(Calendar.MINUTE) * 60 + Cal.get(Calendar.SECOND);
		m = m * 1000;
		long n = Cal.getTimeInMillis();// 获取当前系统的时间戳

		// A post made after midnight is "今天", and one from the 24 hours before that is "昨天". A
		// timestamp in the future gives a negative difference, so it also counts as "今天".
		if (n - time < m) {
			ret = "今天";
		} else if (n - time < m + 3600 * 24 * 1000) {
			ret = "昨天";
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
			if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
				day = "0" + day;
			}
			String month = (calendar.get(Calendar.MONTH) + 1) + "";
			// The month is not padded. For example, March 5 gives "05" + "3" + "月" = "053月".
			ret = day + month + "月";
		}

		return ret;
	}

	/**
	 * Caches the child views of one row layout so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder {
		private TextView tv_time;
		private TextView tv_content;
		private TextView tv_image_content;
		private View relativeLayout_image;
		private View include_videoview;
		private View include_small_videoview;
		private ImageView imageView_one;
		private ImageView imageView_more1;
		private ImageView imageView_more2;
		private ImageView imageView_more3;
		private ImageView imageView_more4;
		private ImageView video_img;
		private TextView video_title;
		private TextView tv_image_length;
        private ImageView chatting_content_iv;
	}
}
