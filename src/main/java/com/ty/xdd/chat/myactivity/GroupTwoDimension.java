/*
 * Shows a group's QR code with its name, avatar and description. The name comes from the intent.
 * The QR bitmap is built on a worker thread, and the avatar path is parsed from a stored
 * preference value. The description comes later, through showGroupInfo, from a presenter lookup
 * started in onCreate.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.api.utils.UILUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.FindGroupInfoView;
import com.ty.xdd.chat.presenter.impl.FindGroupInfoPresenterImpl;
import com.ty.xdd.chat.utils.CircleImageView;
import com.ty.xdd.chat.utils.CreateBitmap;

/**
 * 群二维码显示
 */
public class GroupTwoDimension extends Activity implements View.OnClickListener,FindGroupInfoView{

	private LinearLayout llBack;
	private ImageView groupDimension;
	private TextView tvGroupName;
	private CircleImageView groupHeaderIcon;
	private TextView tvGroupDescription;
	
	private CreateBitmap bitmap;
	private String groupId;
	
	private FindGroupInfoPresenterImpl findGroupInfoPresenterImpl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_two_dimension);
		init();
		// The lookup answers asynchronously; the description stays unset until showGroupInfo runs.
		findGroupInfoPresenterImpl.findGroupInfo(groupId);
		
	}

	public void init(){
		llBack=(LinearLayout) findViewById(R.id.ll_group_two_dimension_back);
		findGroupInfoPresenterImpl = new FindGroupInfoPresenterImpl(this);
		groupDimension = (ImageView) findViewById(R.id.group_iv);
		groupHeaderIcon = (CircleImageView) findViewById(R.id.group_header_Icon);
		tvGroupName = (TextView) findViewById(R.id.group_name);
		tvGroupDescription = (TextView) findViewById(R.id.group_description);
		
		bitmap=new CreateBitmap();
		llBack.setOnClickListener(this);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Group ID from the intent; it feeds the QR content, the avatar preference key and the
		// lookup.
		groupId = bundle.getString("groupId");
		tvGroupName.setText(bundle.getString("groupName"));
		
		
		// Builds the bitmap off the main thread, then places it and the avatar on the UI thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Encodes the ADDGROUP constant, a colon and the group ID, at 200 dp square
				// converted to pixels.
				final Bitmap bitmap1=bitmap.createQRImage(Constant.ADDGROUP+":"+groupId,
						DensityUtil.dip2px(GroupTwoDimension.this.getApplication(),200),
						DensityUtil.dip2px(GroupTwoDimension.this.getApplication(),200));
				GroupTwoDimension.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						groupDimension.setImageBitmap(bitmap1);
						Log.d("ZWC",  SharedPreUtils.getString(ConstantString.SP_GROUP_DESCRIBE_BYID + groupId)+"----");
						// With no stored value for this group, the default group icon is shown.
						if(TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.SP_GROUP_DESCRIBE_BYID + groupId))){
							groupHeaderIcon.setImageResource(R.drawable.em_group_icon);
						}else{
							//群头像路径解析
							String[] split = SharedPreUtils.getString(ConstantString.SP_GROUP_DESCRIBE_BYID + groupId).split("TYTYTY000");
							// The stored value holds the image path after its separator; with
							// fewer than two pieces, the default icon is kept.
							if(split.length>=2){
								// Backslashes in the stored path become forward slashes before the
								// path is appended to the image host.
								String url=Constant.HTTP_IMGHOST + split[1].replace("\\", "/");
								UILUtils.displayImage(url,groupHeaderIcon);
							}else{
								groupHeaderIcon.setImageResource(R.drawable.em_group_icon);
							}
							
						
						}
					}
				});
				
			}
		}).start();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_group_two_dimension_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void showGroupInfo(GroupInfoBean groupBean) {
		tvGroupDescription.setText(groupBean.getDescription());
		// The description view is made visible only once data has arrived.
		tvGroupDescription.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void showFindUserPageByTeamIdError(Object obj) {
		// Every lookup error shows the same no-network message, whatever it contains.
		ToastUtils.show(this, "暂无网络");
		
	}

	@Override
	public void showAccountFailure() {
		
	}

	@Override
	public void showSignIn(Object object) {
		
	}
	
}
