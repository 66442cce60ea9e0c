/*
 * Binds collected items to list rows. Each row shows either a picture or emoji-rendered text, plus
 * an avatar, name and time. The author's name, icon and ID come from a JSON string in the bean's
 * extra field. Icon and name stored locally for that ID take priority over the JSON values.
 */
package com.ty.xdd.chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.AddCollectListBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.myactivity.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor with the caller's list, which is read by position on each bind.
	 */
	List<AddCollectListBean> addCollectList = new ArrayList<AddCollectListBean>();
	private Context context;
	/**
	 * Shared by all rows and overwritten on every bind. It is null for a row whose extra JSON
	 * fails to parse or lacks the id.
	 */
	private String xddId;
	private String userId;
	public CollectListAdapter(Context context, List<AddCollectListBean> addCollectList) {
		inflater = LayoutInflater.from(context);
		this.addCollectList = addCollectList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return addCollectList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		// A new row is inflated only when no recycled view is given; otherwise its Holder comes
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collectlist, null);
			holder = new Holder();
			holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.commentTxt = (TextView)convertView.findViewById(R.id.commentTxt);
			holder.timeTxt = (TextView)convertView.findViewById(R.id.timeTxt);
			holder.headImg = (ImageView)convertView.findViewById(R.id.user_head);
			holder.picImg = (ImageView)convertView.findViewById(R.id.picImg);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.topLay);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// These locals and xddId are reset on every bind, so a failed parse leaves null rather
		// than the previous row's values.
		String userName = null;
		String userIcon = null;
		xddId = null;
		try {
			JSONObject jsonObject = new JSONObject(addCollectList.get(position).getExtra());
			// getString throws when a key is missing, so values read before the failing key keep
			// their parsed values. For example, a JSON with userName and userIcon but no xddId
			// still shows both, with xddId null.
			userName = jsonObject.getString("userName");
			userIcon = jsonObject.getString("userIcon");
			xddId = jsonObject.getString("xddId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-null image path makes an image row 220 dp tall with the text hidden. Otherwise the
		// row is 120 dp tall and shows the content as text.
		if (addCollectList.get(position).getImagesPath()!=null){
			holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 220)));
			holder.picImg.setVisibility(View.VISIBLE);
			holder.commentTxt.setVisibility(View.GONE);
			String imagesPath = addCollectList.get(position).getImagesPath();
			Log.d("LZP","imagesPath"+imagesPath);
			ImageLoaderUtils.displayImage(context, Constant.HTTP_IMGHOST + imagesPath, holder.picImg);
		}else{
          holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,DensityUtil.dip2px(context, 120)));
			holder.picImg.setVisibility(View.GONE);
			holder.commentTxt.setVisibility(View.VISIBLE);
			// Emoji codes in the content become image spans, so the text is set as SPANNABLE.
			Spannable span = EaseSmileUtils.getSmiledText(context, addCollectList.get(position).getContent());
			holder.commentTxt.setText(span, TextView.BufferType.SPANNABLE);
		}
		// An icon stored for this ID is passed to the loader as a full URL. Otherwise the host
		// prefix is joined to the JSON icon path.
		if (!TextUtils.isEmpty(SharedPreUtils.getHeadIconByXddId(xddId))
				) {
			String icon = SharedPreUtils.getHeadIconByXddId(xddId);
			ImageLoaderUtils.displayImage(context, icon, holder.headImg);
		}else{
			ImageLoaderUtils.displayImage(context, Constant.HTTP_IMGHOST + userIcon, holder.headImg);
		}
		// An alias stored under SPALIAS_BY_XDDID plus the ID takes priority over the JSON user
		// name.
		if (!TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + xddId))){
			String name = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID + xddId);
			holder.nameTxt.setText(name);
		}else{
			holder.nameTxt.setText(userName);
		}

		holder.timeTxt.setText(addCollectList.get(position).getCreatedTime());
		return convertView;
	}

	static class Holder {
		public TextView nameTxt;
		public TextView commentTxt;
		public TextView timeTxt;
		public ImageView headImg;
		public ImageView picImg;
		public RelativeLayout layout;
	}
}
