/*
 * Shows one user's profile, picks its actions by whether that user is a friend, and runs the
 * alias, add-friend and avatar-crop flows. onCreate reads two flags, initView binds views and sets
 * the action button's first visibility, and initListener decides friendship from a contact map
 * cached as JSON. initListener also asks FindUserByXddIdPresenter for the server profile, which
 * comes back through showSuccess or showError. showSuccess stores userinfo, which the avatar click
 * needs before it can open the large image. The alias dialog leaves its EditText in a field that
 * setAliasSuccess reads later. The avatar flow runs gallery pick, then crop, then upload, chained
 * through request codes in onActivityResult.
 */
package com.ty.xdd.chat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.iview.FindUserByXddIdView;
import com.hyphenate.easeui.presenter.FindUserByXddIdPresenter;
import com.hyphenate.easeui.presenter.impl.FindUserByXddIdPresenterImpl;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DensityUtil;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.BigImageActivity;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.SetFriendAliasView;
import com.ty.xdd.chat.presenter.FriendAliasPresenter;
import com.ty.xdd.chat.presenter.impl.FriendAliasPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;
import com.ty.xdd.chat.widget.SimpleEditTextDialog;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 用户详情
 */
public class UserProfileActivity extends BaseActivity implements FindUserByXddIdView,View.OnClickListener,SetFriendAliasView {
	/**
	 * onActivityResult tells the two steps apart by these codes: a pick result starts the crop,
	 * and a crop result is shown and uploaded.
	 */
	private static final int REQUESTCODE_PICK = 1;
	private static final int REQUESTCODE_CUTTING = 2;
	private ImageView headAvatar;
	private TextView tvUsername;
	private TextView tvNickName;
	private ImageView iconRightArrow;
    private RelativeLayout change_labelLay;
	private String username;
	private ProgressDialog dialog;
	private Button sendoraddBt;
	private TextView label_contentTxt,areaTxt,signTxt,oldTxt,sexTxt;
	private FindUserByXddIdPresenter findUserByXddIdPresenter;
	private FriendAliasPresenter friendAliasPresenter;
	private String friendId;
	private SimpleEditTextDialog editTextDialog;
	private EditText editText;
	private RelativeLayout friendRingLay;
	boolean isPublic;
	boolean addfriend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both flags must be read before initView, which uses them to set the button's first
		// visibility; isPublic defaults to true, which hides the button unless addfriend is set.
		isPublic=getIntent().getBooleanExtra("isPublic", true);
		addfriend=getIntent().getBooleanExtra(ConstantString.EXTRA_DOS, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_user_profile);
		initView();
		initListener();
	}

	private void initView() {
		headAvatar = (ImageView) findViewById(R.id.user_head_avatar);
		tvUsername = (TextView) findViewById(R.id.user_username);
		tvNickName = (TextView) findViewById(R.id.user_nickname);
		iconRightArrow = (ImageView) findViewById(R.id.ic_right_arrow);
	    change_labelLay=(RelativeLayout)findViewById(R.id.change_labelLay);
	    
	    label_contentTxt=(TextView)findViewById(R.id.label_contentTxt);
	    areaTxt=(TextView)findViewById(R.id.areaTxt);
	    signTxt=(TextView)findViewById(R.id.signTxt);
	    oldTxt=(TextView)findViewById(R.id.oldTxt);
	    sexTxt=(TextView)findViewById(R.id.sexTxt);
		friendRingLay=(RelativeLayout)findViewById(R.id.friendRingLay);
	    sendoraddBt=(Button)findViewById(R.id.send_or_add);
		// The addfriend check comes second, so it wins when both flags are true; initListener may
		// still change the button afterwards.
		if(isPublic){
			sendoraddBt.setVisibility(View.INVISIBLE);
		}
		if(addfriend){
		    sendoraddBt.setVisibility(View.VISIBLE);
			
		}
		//单击事件
		sendoraddBt.setOnClickListener(this);				    		    
		change_labelLay.setOnClickListener(this);
		friendRingLay.setOnClickListener(this);
		headAvatar.setOnClickListener(this);
	}
	/**
	 * Set only in initListener and read by the send/add click, so it reflects the cached contact
	 * list at screen start.
	 */
	boolean isfriend=false;
	private void initListener() {
		final Intent intent = getIntent();
		username = intent.getStringExtra("username");
		//判断是否是好友
		Gson gson = new Gson();
		// The cached friend list is keyed by the logged-in user id and holds JSON for a map from
		// username to EaseUser; an empty value means "not a friend".
		String contactList = SharedPreUtils.getString(ConstantString.spFriendList+ConstantString.spLoginUserId);
		//如果获取不到 默认不是好友
		if(!TextUtils.isEmpty(contactList)){
			Map<String, EaseUser> contacts = gson.fromJson(contactList, new TypeToken<Map<String, EaseUser>>() {}.getType());
			//判断是否是好友
			if(contacts.containsKey(username)){
				isfriend=true;
			}
		}	
		String alias = SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID+username);
		// friendId is the server id stored for this username, used for alias updates and the
		// friend timeline instead of the username.
		friendId = SharedPreUtils.getString(ConstantString.SPFRIENDID_BY_XDDID+username);
		String myXddId = SharedPreUtils.getString(ConstantString.spXddNumber);
		friendAliasPresenter = new FriendAliasPresenterImpl(this);
	    findUserByXddIdPresenter=new FindUserByXddIdPresenterImpl(this);
	    // The request is asynchronous; the result arrives later in showSuccess or showError, after
	    // the button and label setup below.
	    findUserByXddIdPresenter.FindUserByXddId(username);
		//如果联系人列表没有找到 显示 添加好友,如果已经是好友 显示发消息按钮
		if(isfriend){
			if(!myXddId.equals(username)){
				sendoraddBt.setText("发消息");
				change_labelLay.setVisibility(View.VISIBLE);
			}else{
				sendoraddBt.setVisibility(View.GONE);
				change_labelLay.setVisibility(View.GONE);//不能设置别名
			}
		}else{
			sendoraddBt.setText("添加好友");
			change_labelLay.setVisibility(View.GONE);//不能设置别名
		}
		
		intent.getBooleanExtra("setting", false);
		// In both the self and friend branches the rule is the same: if the stored alias equals
		// the username, the nickname comes from EaseUserUtils; otherwise the alias fills both the
		// nickname and the label, e.g. alias "Tom" for username "x123" shows "Tom" twice.
		if (username != null) {//自己
			if (username.equals(EMClient.getInstance().getCurrentUser())) {
				if (username.equals(SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID+username))) {
					tvUsername.setText(username);
					EaseUserUtils.setUserNick(this, username, tvNickName);
					label_contentTxt.setText(username);
				} else {
		    		tvUsername.setText(username);
					tvNickName.setText(alias);		
					label_contentTxt.setText(alias);
				}
				
			} else {//好友
				if (username.equals(SharedPreUtils.getString(ConstantString.SPALIAS_BY_XDDID+username))) {
					tvUsername.setText(username);
					EaseUserUtils.setUserNick(this, username, tvNickName);
					label_contentTxt.setText(username);
				} else {
					tvUsername.setText(username);
					tvNickName.setText(alias);		
					label_contentTxt.setText(alias);
				}
				
			}
		 	
		}
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Does nothing until showSuccess has stored userinfo; the header path gets the image host
		// prefixed and backslashes turned to slashes, e.g. "up\a.png" becomes host + "up/a.png".
		case R.id.user_head_avatar://大图查看
		    Intent intent=new Intent(this, BigImageActivity.class);
		    if(userinfo!=null){
		    	String header=userinfo.getHeaderIcon();
		    	header=Constant.HTTP_IMGHOST+header;
		    	header=header.replace("\\", "/");
		    	intent.putExtra("image", header);
		    	startActivity(intent);
		    }		    
			break;
		case R.id.change_labelLay:
			dialogUpdate();//更改备注对话框
			break;
		case R.id.friendRingLay:
			// The timeline activity receives the cached server friendId as "userId", not the
			// username.
			Intent intentTimeline=new Intent(this,FriendCircleTimeLineActivity.class);
			intentTimeline.putExtra("userId", friendId);
			startActivity(intentTimeline);					
			break;
		case R.id.send_or_add:			
			// Friends open ChatActivity keyed by username; for non-friends, my own id shows the
			// ismyfriend alert, and anyone else gets the add-friend dialog.
			if ( isfriend) {//是好友 发消息
				Intent intent1 = new Intent(this, ChatActivity.class);
				intent1.putExtra("userId", username);
				startActivity(intent1);
			} else {//不是好友
				     //验证是否是自己 自己不能加自己
				    String myXddId=SharedPreUtils.getString(ConstantString.spXddNumber);
				    if(isfriend || myXddId.equals(username)){
					      if(myXddId.equals(username)){
					    	    new EaseAlertDialog(this,R.string.ismyfriend).show();				    	  
								}else{
								new EaseAlertDialog(this,R.string.isfriend).show();
								}
				    }else{
				    	//不是好友直接添加
				    	//添加对话框 填写验证消息 发送验证
						dialogAddfriend();//添加好友对话框
				    	}
			}
			break;
		default:
			break;
		}
	}
	 /**
     * 更改好友备注
     */
	private void dialogUpdate() {
		// The dialog is kept in a field and its EditText is saved in editText, because
		// setAliasSuccess later reads that text to refresh the label.
		editTextDialog = new SimpleEditTextDialog(this);
		editTextDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText = editTextDialog.getEditText();
				String friendAlias = editText.getText().toString();
				// The alias is sent for friendId; the label changes only when the presenter calls
				// setAliasSuccess.
				friendAliasPresenter.setFriendAlias(friendId,friendAlias);
				editTextDialog.dismiss();
			}
		});
		editTextDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editTextDialog.dismiss();
			}
		});
		editTextDialog.show();
	}
    /**
     * 添加好友
     */
	private void dialogAddfriend() {
		editTextDialog = new SimpleEditTextDialog(this);	
		editTextDialog.setTitleText("添加好友");
		editTextDialog.setEditTextHint("打声招呼~");
		// Gives the greeting field three lines.
		editTextDialog.setEditTextLineNum(3);
		editTextDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText editText = editTextDialog.getEditText();
				final String addFriend = editText.getText().toString();
				final String waitEcho=ConstantString.addfriendsuccess;
				final String addFriendFail=ConstantString.addfriendfail;
				// The request goes out on a worker thread; ToastUtils shows its toasts on the UI
				// thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							//拼接自己的头像数据 增加一个好友
							String myXddId = SharedPreUtils.getString(ConstantString.spXddNumber);
							// The request reason joins the greeting, the marker "MyheaderIcon" and
							// my own header path, e.g. "hi" + "MyheaderIcon" + "img/a.png".
							EMClient.getInstance().contactManager().addContact(username, addFriend+"MyheaderIcon"+SharedPreUtils.getNoIPHeadIconByXddId(myXddId));
							ToastUtils.show(UserProfileActivity.this,waitEcho);
						} catch (HyphenateException e) {
							ToastUtils.show(UserProfileActivity.this,addFriendFail);
							e.printStackTrace();
						}
					}
				}).start();
				// The dialog closes at once and does not wait for the request on the worker
				// thread.
				editTextDialog.dismiss();
			}
		});
		editTextDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editTextDialog.dismiss();
			}
		});
		editTextDialog.show();
		// After show, the dialog window's width is set to 300 dp converted to pixels by
		// DensityUtil.
		WindowManager.LayoutParams lp = editTextDialog.getWindow().getAttributes();
	    lp.width = DensityUtil.dip2px(this, 300);
		editTextDialog.getWindow().setAttributes(lp);
	}
	

	/**
	 * Fetches the EaseUser asynchronously and saves it as a contact; the avatar is drawn with
	 * Glide only while the activity is not finishing, and an empty avatar falls back to the
	 * default drawable; errors are ignored.
	 */
	public void asyncFetchUserInfo(String username) {
		DemoHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

			@Override
			public void onSuccess(EaseUser user) {
				if (user != null) {
					DemoHelper.getInstance().saveContact(user);
					if (!UserProfileActivity.this.isFinishing()) {
						if (!TextUtils.isEmpty(user.getAvatar())) {
							Glide.with(UserProfileActivity.this).load(user.getAvatar()).placeholder(R.drawable.em_default_avatar)
									.into(headAvatar);
						} else {
							Glide.with(UserProfileActivity.this).load(R.drawable.em_default_avatar).into(headAvatar);
						}
					}
				}
			}

			@Override
			public void onError(int error, String errorMsg) {
			}
		});
	}

	/**
	 * Option 0 only shows a "not supported" toast; option 1 opens the image picker under
	 * REQUESTCODE_PICK, and onActivityResult then sends the picked image to the crop step.
	 */
	private void uploadHeadPhoto() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dl_title_upload_photo);
		builder.setItems(new String[] { getString(R.string.dl_msg_take_photo), getString(R.string.dl_msg_local_upload) },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_no_support), Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
							pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(pickIntent, REQUESTCODE_PICK);
							break;
						default:
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * The nickname update runs on a worker thread while a progress dialog shows; the toast,
	 * dismiss and label change are posted back to the UI thread.
	 */
	private void updateRemoteNick(final String nickName) {
		dialog = ProgressDialog.show(this, getString(R.string.dl_update_nick), getString(R.string.dl_waiting));
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean updatenick = DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
				// If the activity is finishing, the thread returns before posting any UI work.
				if (UserProfileActivity.this.isFinishing()) {
					return;
				}
				if (!updatenick) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatenick_fail), Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatenick_success), Toast.LENGTH_SHORT).show();
							tvNickName.setText(nickName);
						}
					});
				}
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A pick with no data or no URI returns here, before super.onActivityResult is called.
		switch (requestCode) {
		case REQUESTCODE_PICK:
			if (data == null || data.getData() == null) {
				return;
			}
			startPhotoZoom(data.getData());
			break;
		case REQUESTCODE_CUTTING:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks for a 1:1 crop scaled to 300×300 and returned as a bitmap in the "data" extra,
		// which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);// no face detection
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * save the picture data
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// The cropped bitmap is shown right away, before the upload result is known, and then
		// uploaded as PNG bytes.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(getResources(), photo);
			headAvatar.setImageDrawable(drawable);
			uploadUserAvatar(Bitmap2Bytes(photo));
		}

	}

	/**
	 * A null URL from uploadUserAvatar counts as failure; the progress dialog is dismissed on the
	 * UI thread in either case.
	 */
	private void uploadUserAvatar(final byte[] data) {
		dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String avatarUrl = DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
				UserProfileActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (avatarUrl != null) {
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatephoto_success), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
		dialog.show();
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public void showError(Object obj) {
		// Presenter errors appear as a toast of the object's toString.
		ToastUtils.show(this, obj.toString());
		
	}

	@Override
	public void showAcountFailure() {
		// An account failure reported by a presenter logs the user out.
		IntentUtil.logout(this);
		
	}

	/**
	 * Broadcasts REFRESH_FRIENDLIST_BROADCAST so friend lists reload, then copies the text from
	 * the alias dialog's editText into the label.
	 */
	@Override
	public void setAliasSuccess(Object obj) {
		//设置完成刷新界面
		Intent intnet=new Intent();
		intnet.setAction("REFRESH_FRIENDLIST_BROADCAST");
		sendBroadcast(intnet);
		//刷新页面
		label_contentTxt.setText(editText.getText().toString());
	}
	/**
	 * Stays null until the profile request succeeds; the avatar click checks it.
	 */
	private UserBean userinfo;
	@Override
	public void showSuccess(Object obj) {		
	  UserBean user=(UserBean)obj;
	  userinfo=user;
	  areaTxt.setText(user.getAddress());
	  signTxt.setText(user.getDescription());
	  // A sex of 0 shows 男; any other value shows 女.
	  if(user.getSex()==0){
		  sexTxt.setText("男");
	  }else{
		  sexTxt.setText("女");
	  }
	  oldTxt.setText(user.getAge()+"");
	  //保存头像
	  String header=user.getHeaderIcon();
	  // The raw header path is cached under both the xdd id and the numeric user id before the
	  // host prefix is added.
	  SharedPreUtils.setHeadIconByXddId(user.getXddId(), header);
	  SharedPreUtils.setHeadIconByUserId(user.getId()+"", header);
	  // Same URL building as the avatar click: host prefix, then backslashes changed to slashes.
	  header=Constant.HTTP_IMGHOST+header;
	  header=header.replace("\\", "/");
	  //头像
	  ImageLoaderUtils.displayImage(this, header, headAvatar);
	   
	}

}
