/*
 * Shows the signed-in user's card: the name, region and avatar come from cached preferences, and a
 * QR code encodes the add-friend action with the user's xdd id and user id. init builds all of
 * this during onCreate. The view callbacks let a FindUserInfoPresenter update the avatar and name,
 * replace the card with an offline message, or log the user out. The back bar closes the screen.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.UserTwoDimensionView;
import com.ty.xdd.chat.presenter.FindUserInfoPresenter;
import com.ty.xdd.chat.utils.CreateBitmap;
import com.ty.xdd.chat.utils.IntentUtil;
import com.ty.xdd.chat.utils.MakeQRCodeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class TwoDimensionActivity extends Activity implements
		UserTwoDimensionView, OnClickListener {

	private CreateBitmap bitmap;
	private FindUserInfoPresenter findUserInfoPresenter;
	private ImageView iv, ivHead, logoIv;
	private TextView tv_name, tvNet, tvAddress;
	private LinearLayout llBack;
	private RelativeLayout rlDimension;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_dimension);
		init();

	}

	public void init() {
		findUserInfoPresenter = new FindUserInfoPresenter(this);
		iv = (ImageView) findViewById(R.id.iv);
		ivHead = (ImageView) findViewById(R.id.header_Icon);
		tv_name = (TextView) findViewById(R.id.user_name);
		llBack = (LinearLayout) findViewById(R.id.two_dimension_back);
		tvNet = (TextView) findViewById(R.id.not_net);
		rlDimension = (RelativeLayout) findViewById(R.id.rl_dimension);
		logoIv = (ImageView) findViewById(R.id.logo_iv);
		tvAddress = (TextView) findViewById(R.id.position);
		pd = new ProgressDialog(this);

		llBack.setOnClickListener(this);
		bitmap = new CreateBitmap();

		// Hide the soft keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// These keys are the ones FindUserInfoPresenter.findUserById writes on success, so the
		// values shown here are whatever that call last cached.
		String userName = SharedPreUtils.getString("settingUserName");
		String userAddresss = SharedPreUtils.getString("settingUserAddress");
		String userXddId = SharedPreUtils.getString("settingUserXddId");
		String userId= SharedPreUtils.getString(ConstantString.spLoginUserId);
		if (userAddresss.isEmpty()) {
			tvAddress.setText("");
		} else {
			// Only the first two dash-separated parts are shown, joined by two spaces. For
			// example, "Guangdong-Shenzhen-Nanshan" gives "Guangdong  Shenzhen", and "Guangdong"
			// is shown as it is.
			String[] address = userAddresss.split("-");
			Log.d("LZP", address.length + "");
			if (address.length > 1) {
				tvAddress.setText(address[0] + "  " + address[1]);
			} else if (address.length > 0) {
				tvAddress.setText(address[0]);
			}
		}
		
		String imageUrl = SharedPreUtils.getHeadIconByXddId(userXddId);
		ImageLoaderUtils.displayImage(this, imageUrl, ivHead);
		ImageLoaderUtils.displayImage(this, imageUrl, logoIv);
		tv_name.setText(userName);
		// The payload is ACTION_ADDFRIEND, the xdd id and the user id joined by colons. The image
		// is 300dp square, converted to pixels for this screen's density.
		iv.setImageBitmap(bitmap.createQRImage(
				ConstantString.ACTION_ADDFRIEND+":"+userXddId+":"+userId,
				DensityUtil.dip2px(getApplication(), 300),
				DensityUtil.dip2px(getApplication(), 300)));
		
	}

	@Override
	public void showUserInfo(UserBean user) {
		// Backslashes in the stored icon path become forward slashes, so the host plus the path
		// forms a usable URL for both avatar views.
		String url = Constant.HTTP_IMGHOST + user.getHeaderIcon();
		url = url.replace("\\", "/");
		ImageLoaderUtils.displayImage(getApplication(), url, ivHead);
		ImageLoaderUtils.displayImage(getApplication(), url, logoIv);
		tv_name.setText(user.getUserName());
		MakeQRCodeUtil.gainBitmap(this, R.drawable.xdd_logo);
	}
	
	
		// http请求方式加载图片源
	public static Bitmap getBitMBitmap(String urlpath) {
		// Returns null when opening or reading the URL throws an IOException. It also returns null
		// when the stream cannot be decoded as an image.
		Bitmap map = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in;
			in = conn.getInputStream();
			map = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.two_dimension_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void showNotNet() {
		// The QR card is hidden and the offline text is shown in its place.
		rlDimension.setVisibility(View.GONE);
		tvNet.setVisibility(View.VISIBLE);

	}

	@Override
	public void showAcountFailure() {
		IntentUtil.logout(this);
	}
}
