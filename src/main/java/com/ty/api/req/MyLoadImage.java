package com.ty.api.req;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.ty.api.Constant;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads images from Constant.HTTP_IMGHOST into SAVE_PATH and records each local path in
 * SharedPreUtils under SP_HEAD followed by the image path.
 */
public class MyLoadImage {
	public final static String SP_HEAD = "MyLoadImage";
	public final static String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "testxdd/cache/" ;
	/**
	 * 判断图片本地缓存是否存在，不存在则下载，返回本地文件路径
	 * @param path
	 * @return
	 */
	public static String dowanLoadURL(String path){
		String strReturn = "";
		String strlocation = SharedPreUtils.getString(SP_HEAD+path, "");
		if("".equals(strlocation)){//没文件路径记录文件URL路径
			// The cache file is named after the whole path, encoded, so "a/x.png" and "b/x.png"
			// get files of their own.
			String fileName = Uri.encode(path);
			File file = new File(SAVE_PATH+fileName);
			if(!file.exists()){
				try {
					down(file,path,2);//先下载文件
					// The record is written only after down returns without throwing.
					SharedPreUtils.putString(SP_HEAD+path,SAVE_PATH+fileName);//记录下文件路径
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();// a partial file is no cache
				}
			}
			// Returned whether or not the download succeeded, so callers cannot assume the file
			// exists.
			strReturn = SAVE_PATH+fileName;
		}else{//有记录文件地址
			File file = new File(strlocation);
			if(file.exists()){
				strReturn = strlocation;
			}else{
				String fileName = Uri.encode(path);
				File f = new File(SAVE_PATH+fileName);
				if(!f.exists()){
					try {
						down(f,path,2);//先下载文件
						SharedPreUtils.putString(SP_HEAD+path,SAVE_PATH+fileName);//记录下文件路径
					} catch (Exception e) {
						e.printStackTrace();
						f.delete();// a partial file is no cache
					}
				}
				strReturn = SAVE_PATH+fileName;
			}
		}
		return strReturn;
	}
	/**
	 * Replaces file with the body of a GET on HTTP_IMGHOST + path. Network and I/O failures, an
	 * answer other than 200 and a body whose size still differs from the declared one after
	 * retries more downloads are thrown to the caller.
	 */
	public static void down(File file,String path,int retries) throws Exception {
	       OutputStream os = null;
	       if(!new File(SAVE_PATH).exists()){
	    	   new File(SAVE_PATH).mkdirs();
	    	   }
	       if (file.exists()) {
	           // Deleted first so old bytes never mix with the new download.
	           file.delete();
	       }
	       HttpClient client = new DefaultHttpClient();
	       try {
	           String urlStr = Constant.HTTP_IMGHOST + path;
	           HttpGet get = new HttpGet(urlStr);
	           HttpResponse response = client.execute(get);//执行
	           if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
	               throw new IOException("HTTP " + response.getStatusLine().getStatusCode() + ": " + urlStr);
	           }
	           HttpEntity httpEntity = response.getEntity();//得到数据
	           InputStream is = httpEntity.getContent();//写到本地
	           long total = httpEntity.getContentLength();//获取文件大小
		       file.createNewFile();
	           os = new FileOutputStream(file);
	           //回写
	           byte[] bs = new byte[1024]; //每次读1K
	           int count;
	           while ((count = is.read(bs)) != -1) {
	               os.write(bs, 0, count);
	           }
	           os.flush();
	           // 文件大小不一致时重新下载（大小未知时不校验）
	           if(total >= 0 && file.length()!=total){
	        	   // Each retry deletes the file and downloads it again through this same method.
	        	   if(retries <= 0){
	        		   throw new IOException("size " + file.length() + " of " + total + ": " + urlStr);
	        	   }
	        	   down(file,path,retries - 1);
	        	   }
	           Log.d("RZZ", "SUCCESS");
	       } finally {
	           client.getConnectionManager().shutdown();
	           try {
	               // os is still null if the request failed before the file was opened; the catch
	               // absorbs that.
	               os.close();
	           } catch (Exception e) {
	               System.out.println("fail");
	               e.printStackTrace();
	           }
	       }
	   }
	/**
	 * 加载图片并回写给ImageView,写入缓存
	 * @param context
	 * @param imagesPath
	 * @param imageView
	 */
	public static void imageLoad(Context context,String imagesPath,ImageView imageView){
		// 使用ImageLoader框架加载图片
		ImageLoaderUtils.displayImage(context, Constant.HTTP_IMGHOST + imagesPath, imageView);//显示图片，并加入ImageLoader缓存
		// Null callback: this task only fills the file cache.
		new MyImageAsyncTask(null).execute(imagesPath);//文件缓存到手机
	}
	/**
	 * 通过缓存判断图片路径是否存在，没有的话则下载，返回图片的可访问路径
	 * @param path
	 * @param callback
	 */
	public static void getImagePath(String path,myLoadImageCallback callback){
		new MyImageAsyncTask(callback).execute(path);
	}
	/**
	 * 异步类，下载图片到本地手机内存
	 */
	public static class MyImageAsyncTask extends AsyncTask<String, Void, Void>{
		private myLoadImageCallback callback;
		public MyImageAsyncTask(myLoadImageCallback callback) {
			this.callback = callback;
		}
	    @Override
		protected Void doInBackground(String... params) {
	    	// Runs on the background thread, so callback.onSuccess is also called off the UI
	    	// thread.
	    	String path = dowanLoadURL(params[0]);
	    	if(callback!=null){
	    		callback.onSuccess(path);
	    	}
			return null;
		}
	}
	/**
	 * 回调
	 */
	public static interface myLoadImageCallback {
	    public abstract void onSuccess(String path);
	}
}
