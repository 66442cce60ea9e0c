/*
 * Shows a pull-to-refresh list of shared images and lets the user upload new ones or download a
 * listed one. List data comes from the SquarePresenter, which answers through showList, showError
 * and showEndModel. An upload starts from the camera or the gallery picker, goes through
 * onActivityResult into mDataList, then through a confirmation dialog to API.putSquareImages,
 * whose onSuccess callbacks drive the progress dialog. A download starts from a row tap, which
 * records the position, and ends in the presenter's downLoadImage after confirmation. Both flows
 * need init to create mypDialog before any progress callback arrives.
 */
package com.ty.xdd.chat.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.SquareInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.SquareAdapter;
import com.ty.xdd.chat.iview.SquareView;
import com.ty.xdd.chat.presenter.SquarePresenter;
import com.ty.xdd.chat.presenter.impl.SquarePresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as the click handler for its own layout and dialog buttons, and
 * as the API callback for uploads.
 */
public class SquareActivity extends BaseActivity implements View.OnClickListener,SquareView,APICallback{

	LinearLayout backLayout;
	LinearLayout cameraLayout;
	/**
	 * Holds whichever bottom dialog was opened last, the upload chooser or the download prompt, so
	 * onClick dismisses the one now on screen.
	 */
	private Dialog dialog;
	/**
	 * Request codes 0 and 1 tell camera results apart from gallery results in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	public static final int PICK_PICTURE = 1;// 标志从相册选择

	private PullToRefreshListView imagesListView;
	private SquareAdapter squareAdapter;
	
	private SquarePresenter squarePresenter;
	
	/**
	 * These two values pick the title and the action in pointDialog and init.
	 */
	private int UPLOAD=0;	//上传
	private int DOWNLOAD=1;       //下载
	
	/**
	 * Set by takePhoto and read back when the camera returns, because the camera writes to this
	 * file and not into the result Intent.
	 */
	private String path="";
	
	//检测宽高比例
	float[] widthAndHeightScale;
	
	API api;
	//上传、下载进度条对话框
	ProgressDialog mypDialog;
	
	//设置接受图片路径的list集合
	private List<String> mDataList = new ArrayList<String>();
	/**
	 * Replaced by showList, so a download looks up the same list the adapter shows.
	 */
	private List<SquareInfo> squareInfoList =new ArrayList<SquareInfo>();
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		api = API.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);

		backLayout=(LinearLayout) findViewById(R.id.square_back);
		backLayout.setOnClickListener(this);
		
		cameraLayout=(LinearLayout) findViewById(R.id.square_camera);
		
		// The stored flag defaults to 0, and only the value 1 shows the camera button, so any
		// other value leaves no way to start an upload.
		int permission=SharedPreUtils.getInt(ConstantString.spUploadPermission, 0);	//获取用户是否有上传图片的权限
		if(permission==1){	//有权限，可以上传
			cameraLayout.setVisibility(View.VISIBLE);
			cameraLayout.setOnClickListener(this);
		}else{
			cameraLayout.setVisibility(View.GONE);
		}
		
		squarePresenter= new SquarePresenterImpl(this, this);
		// The result arrives later through showList, showError or showEndModel.
		squarePresenter.findImagesList(0);
		
		// The adapter gets the display width in pixels, plus the presenter for its own calls.
		squareAdapter = new SquareAdapter(this,getWindowManager().getDefaultDisplay().getWidth(),squarePresenter);
		//设置adapter
		imagesListView = (PullToRefreshListView) this
				.findViewById(R.id.images_list_view);
		imagesListView.setAdapter(squareAdapter);
		// 设置刷新模式具备顶部刷新及底部刷新
		imagesListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉时的说明文字
		imagesListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_load));
		// 加载时的说明文字
		imagesListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		// 松开手时的说明文字
		imagesListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		
		imagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // The tapped position is stored now and read only when the user confirms the
			    // download.
			    showDownLoadDialog();
			    
			    SquareActivity.this.position=position;
			    
			}
			
		});
		
		// 当前listView的刷新监听
		imagesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// 顶部刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {		//加载开头

				// Reloads from the start; the adapter is refreshed when showList is called.
				squarePresenter.pullDownToRefresh();
			}

			// 底部刷新
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {		//加载更多

				// Loads more; completion is reported through showList or showEndModel.
				squarePresenter.pullUpToRefresh();
			}

		});
	}

	@Override
	public void showList(List<SquareInfo> squareInfoList) {		//刷新展示list    	
		this.squareInfoList=squareInfoList;
		
		squareAdapter.setSquareInfoList(squareInfoList);
		squareAdapter.notifyDataSetChanged();
		
		
		// Without this the pull-to-refresh header or footer keeps spinning.
		imagesListView.onRefreshComplete();
	}

	@Override
	public void showError(Object error) {		//加载网络错误
		Toast.makeText(SquareActivity.this, "请求出错请重试！", Toast.LENGTH_LONG).show();
		
		imagesListView.onRefreshComplete();
	}

	@Override
	public void showEndModel() {		//展示没有更多数据
		Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
		
		//延迟结束刷新状态
		imagesListView.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            imagesListView.onRefreshComplete();
	        }
	    }, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_back:
			finish();
			break;

		case R.id.square_camera:		//弹出上传图片对话框
			showDialog();
			
			break;
			
		// Opens the multi-image picker with 99 as the allowed count; its list comes back under
		// PICK_PICTURE.
		case R.id.mysetting_picture:   //从图库选择图片
			
			Intent picture = new Intent(this,
					ImageBucketChooseActivity.class);
			// 修改可现实图片数量
			picture.putExtra("can_add_image_size", 99);
			startActivityForResult(picture, PICK_PICTURE);
			dialog.dismiss();
			
			break;
			
		case R.id.mysetting_takephoto:    //拍摄照片
			
			// The camera only starts when external storage is mounted; otherwise the chooser stays
			// open and a toast asks for a card.
			if (isSdcardExisting()) { // 判断存储卡是否存在
				
				takePhoto(); // 进去拍照         

				dialog.dismiss();
			} else {
				Toast.makeText(this, "请插入sd卡",
						Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.mysetting_cancel:	//取消
			
			dialog.dismiss();
			break;
		// Asks for confirmation before downloading the row stored in position.
		case R.id.down_load_picture:	//下载图片
			
			pointDialog(DOWNLOAD);
			dialog.dismiss();
			
			break;
		case R.id.down_load_cancel:	//取消
			dialog.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds the upload chooser as a full-width dialog with x 0 and y at the display height, and
	 * wires its three buttons back to onClick.
	 */
	private void showDialog() {
		View view = this.getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);
		Button pictureBtn = (Button) view.findViewById(R.id.mysetting_picture);
		Button takephotoBtn = (Button) view.findViewById(R.id.mysetting_takephoto);
		Button cancelBtn = (Button) view.findViewById(R.id.mysetting_cancel);
		pictureBtn.setOnClickListener(this);
		takephotoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Same layout rules as showDialog but with the download and cancel buttons; it also replaces
	 * the shared dialog field.
	 */
	private void showDownLoadDialog() {
		View view = this.getLayoutInflater().inflate(
				R.layout.picture_down_load_dialog, null);
		
		Button downLoadBtn = (Button) view.findViewById(R.id.down_load_picture);
		Button cancelBtn = (Button) view.findViewById(R.id.down_load_cancel);
		
		downLoadBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * True only for MEDIA_MOUNTED, so read-only or absent storage counts as missing.
	 */
	private boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	public void takePhoto() {
		// 打开手机中的相机
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 这样就将文件的存储方式和uri指定到了Camera应用中
		path = Environment.getExternalStorageDirectory()
				+ "/myimage/"
				+ String.valueOf(System.currentTimeMillis())
				+ ".jpg";

		File vFile = new File(path);
		// Creates the myimage directory on first use so the camera can write the file.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		}
		Uri cameraUri = Uri.fromFile(vFile);
		// With EXTRA_OUTPUT the camera saves the full image to this Uri, which is why the result
		// handler uses path rather than data.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case TAKE_PICTURE:		//接收相机
			
			// Cleared before checking the result, so a cancelled capture leaves nothing from an
			// earlier pick to upload.
			mDataList.clear();

			if (resultCode == RESULT_OK) {
				if(!TextUtils.isEmpty(path)){

					mDataList.add(path);
				
					pointDialog(UPLOAD);
				
				}
			}
			
			break;
		case PICK_PICTURE:		//接收相册
			
			mDataList.clear();
			// A null Intent means the picker returned nothing, and no upload prompt appears.
			if (data != null) {
				getPictureList(data);
				
			}
			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Copies each ImageItem's sourcePath from the "image_list" extra into mDataList. A null list
	 * does nothing, but an empty list still opens the upload prompt with no paths.
	 */
	private void getPictureList(Intent intent) {
        @SuppressWarnings("unchecked")
        List<ImageItem> incomingDataList = (List<ImageItem>) intent.getSerializableExtra("image_list");
        if (incomingDataList != null) {
            for (int i=0; i<incomingDataList.size(); i++) {
                mDataList.add(incomingDataList.get(i).sourcePath);
            }
            pointDialog(UPLOAD);
            
        } else {
            return;
        }
		
		
	}

	@SuppressLint("ShowToast")
	@Override
	public void onSuccess(Object result) {
		// String.valueOf turns a null result into "null", so the equals call cannot throw.
		String status = String.valueOf(result);
		
		if(status.equals("删除成功")){
			Toast.makeText(this, result+"", Toast.LENGTH_LONG).show();
			
			//刷新列表
			squarePresenter.pullDownToRefresh();
			
		}else{
			
			// A number is the upload's progress; the upload's final text (a string) counts as
			// 100 %. mypDialog must already exist from init.
			mypDialog.setProgress(result instanceof Integer ? (Integer) result : 100);
			if (mypDialog.getProgress() >= 100) {
				mypDialog.dismiss();
				
				// Reloads from the top once the upload reaches 100 so the new image appears.
				squarePresenter.pullDownToRefresh();

			} else {
				mypDialog.show();
			}
		}
	}

	@Override
	public void onError(Object error) {

	}

	@Override
	public void onAccountFailure() {

	}
	
	/**
	 * Passes the list to the API with this activity as callback, so progress and the final text
	 * reach onSuccess.
	 */
	public void submit(List<String> mDataList1) {
		try {

			// A failure is logged and shown as a toast. The progress dialog created by init is then
			// never shown.
			api.putSquareImages(mDataList1, this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请求出错请重试！", Toast.LENGTH_LONG).show();
		}
	}
	
	public void dialog(Object message) {
	}
	
	/**
	 * Shows a confirm dialog for the given mode; only the positive button starts the work, and
	 * cancel just closes it.
	 */
	public void pointDialog(final int choose){
		
		if(choose==UPLOAD){
			new AlertDialog.Builder(this)
			.setTitle("确认上传吗？")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// init must run first, because the upload callbacks call setProgress on
					// mypDialog.
					init(UPLOAD);
					submit(mDataList);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}if(choose==DOWNLOAD){
			new AlertDialog.Builder(this)
			.setTitle("确认下载吗？")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					init(DOWNLOAD);
					
					// The row position is one above the data index, so tapping position 1
					// downloads squareInfoList entry 0, whose path is appended to the image host.
					squarePresenter.downLoadImage(Constant.HTTP_IMGHOST+ squareInfoList.get(position-1).getImagesPath());
					
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
		
	}
	
	/**
	 * Creates a fresh horizontal ProgressDialog at 0 that the back key can cancel; it stays hidden
	 * until the first progress callback shows it.
	 */
	public void init(int choose) {
		mypDialog = new ProgressDialog(this);

		if(choose==UPLOAD){
			mypDialog.setTitle("上传图片中");
		}if(choose==DOWNLOAD){
			mypDialog.setTitle("下载图片中");
		}
		
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为水平进度条
		mypDialog.setProgress(0);
		mypDialog.setIndeterminate(false);// 设置进度条是否为不明确
		mypDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
	}

	@Override
	public void showDoawLoadImageDialog(int progress) {
		
		// Any value of 100 or more closes the dialog; lower values show it or keep it open.
		mypDialog.setProgress(progress);
		if (mypDialog.getProgress() >= 100) {
			mypDialog.dismiss();

		} else {
			mypDialog.show();
		}
	}

	@Override
	public void showDoawLoadImageIsOkOrNo(final String okOrNo) {
		
		// Posted to the UI thread so the presenter may report the outcome from any thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), okOrNo+"", Toast.LENGTH_LONG).show();
				
			}
		});
		
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Only requests a collection, which the VM is free to ignore.
		System.gc();
	}
	
	
}
