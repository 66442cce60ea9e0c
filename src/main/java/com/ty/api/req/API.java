/*
 * Wraps the app's server endpoints behind one shared instance: each public method builds a URL
 * from Constant.HTTP_HOST plus an endpoint path, sends it through one of the private async helpers
 * near the end, and turns the JSON reply into beans, lists or strings handed to an APICallback.
 * The helpers share one envelope contract: the body is a JSON object whose code is 200 on success,
 * with the payload under result and a message under errMsg. Token-bearing helpers attach the
 * superToken header read from shared preferences. On code 401, asyncGet, asyncPut, asyncPost and
 * asyncSendMessagePost log in again with the stored account and password, save the new token and
 * repeat the request. Replies arrive later on the AsyncHttpClient response handlers, so a method
 * returning says nothing about whether its callback has run, and onError may receive a String, an
 * exception or whatever ExceptionAll turns it into.
 */
package com.ty.api.req;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.AddCollectBean;
import com.ty.api.bean.AddCollectListBean;
import com.ty.api.bean.AddFriendsCircleBean;
import com.ty.api.bean.AnswerListBean;
import com.ty.api.bean.CommentListBean;
import com.ty.api.bean.FindFriendListBean;
import com.ty.api.bean.FindIncrementBean;
import com.ty.api.bean.FindUserBean;
import com.ty.api.bean.FriendCircle;
import com.ty.api.bean.FriendCircleCommentBean;
import com.ty.api.bean.FriendCirclePraiseBean;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.bean.LoginBean;
import com.ty.api.bean.OfficialAccountsBean;
import com.ty.api.bean.OfficialAccountsInfo;
import com.ty.api.bean.OfficialAccountsListBean;
import com.ty.api.bean.OfficialAccountsListInfo;
import com.ty.api.bean.PageBean;
import com.ty.api.bean.QuestionBean;
import com.ty.api.bean.RegistBean;
import com.ty.api.bean.SplashConfigBean;
import com.ty.api.bean.SquareInfo;
import com.ty.api.bean.StartImage;
import com.ty.api.bean.UserBean;
import com.ty.api.bean.VersionInfo;
import com.ty.api.bean.VideoDetailsBean;
import com.ty.api.bean.VideoInfo;
import com.ty.api.bean.VideoTypeBean;
import com.ty.api.utils.DateUtil;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {
	
	private static int LOAD = 0;
	private static int REFRESH = 1;
	private static int MORE = 2;
	
	/**
	 * Private so that the holder class below is the one place an instance is made; the log line
	 * therefore marks the first getInstance call in the process.
	 */
	private API() {
		Log.d("RZZ","api 实例化");
	}

	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the API object, on the
	 * first call to getInstance, and runs that initialization once, so every caller shares one
	 * instance without explicit locking.
	 */
	private static class MyInstance {
		private static final API api = new API();

		public static API getApi() {
			return api;
		}
	}
	   /**
    *
    * 功能描述：获取实例
    */
	public static API getInstance() {
		return MyInstance.getApi();
	}
	
	   /**更新群头像
 	 * 
 	 */
	public void changGroupHeadIcon(Map<String,String> map, final APICallback apiCallback){
		// The map is serialized as a JSON object body; whatever asyncPost extracts from result
		// reaches the caller unchanged, a JSONObject when the server sends an object and its text
		// otherwise.
		String Url = Constant.HTTP_HOST + Constant.CHANG_GROUP_INFO;
		asyncPost(Url, new JSONObject(map).toString(),
				new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				apiCallback.onSuccess(obj);
			}
			@Override
			public void onError(Object obj) {
				apiCallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
		});
	}
		/**修改用户年龄
	 * 
	 */
	public void changUserAge(Map<String,String> map, final APICallback apiCallback){
		// Posts to UPDATEUSERINFO, the same endpoint as changeUserHeader, changeUserDescription,
		// changeUserAddress, changeUserSex and changUserName; which user field changes depends on
		// the keys the caller puts in the map, not on which of these methods is called.
		String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
		asyncPost(Url, new JSONObject(map).toString(),
				new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				apiCallback.onSuccess(obj);
			}
			@Override
			public void onError(Object obj) {
				apiCallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
		});
	}

	
		/**忘记密码修改
	 * 
	 */
	public void forgetPassword(Map<String,String> map, final APICallback apiCallback){
		// Goes through the token-bearing asyncPost, so it needs a stored token like the other
		// authenticated calls; if getHttpClient throws, asyncPost catches it and the caller gets
		// that exception through onError.
		String Url = Constant.HTTP_HOST + Constant.FORGET_PASSWORD;
		asyncPost(Url, new JSONObject(map).toString(),
				new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				apiCallback.onSuccess(obj);
			}
			@Override
			public void onError(Object obj) {
				apiCallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
		});
	}
		/**查找问题列表
	 * 
	 */
	public void findQuestionList(int currentPage ,final APICallback apiCallback){
		// currentPage is appended as a raw number; the reply is a page envelope whose recordSet
		// holds the question records.
		String Url = Constant.HTTP_HOST + Constant.GETVIDEOQUESTION + "?currentPage=" + currentPage;
		asyncGet(Url,
				new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				Log.d("ZWC","请求成功");
				try {
					PageBean<QuestionBean> pageBean = new PageBean<QuestionBean>();
					JSONObject object = (JSONObject) obj;
					// The page fields use getInt, so a reply lacking currentPage, pageSize or
					// totalPages throws here and the caller receives the JSONException through
					// onError instead of a partial page.
					pageBean.setCurrentPage(object.getInt("currentPage"));
					pageBean.setPageSize(object.getInt("pageSize"));
					pageBean.setTotalPages(object.getInt("totalPages"));
					JSONArray array = object.getJSONArray("recordSet");
					List<QuestionBean> questionList = new ArrayList<QuestionBean>();
					// Each record needs id, createdTime, lastUpdateTime, userId, videoId, pId,
					// content and userName; one missing field fails the whole page. Only reply is
					// read with optString and becomes an empty string when absent.
					for(int i=0;i<array.length();i++){
						JSONObject questionArray = array.getJSONObject(i);
						QuestionBean questionBean = new QuestionBean();
						questionBean.setId(questionArray.getInt("id"));
						questionBean.setCreatedTime(DateUtil.GetDate(questionArray.getLong("createdTime")));
						questionBean.setLastUpdateTime(DateUtil.GetDate(questionArray.getLong("lastUpdateTime")));
						questionBean.setUserId(questionArray.getInt("userId"));
						questionBean.setVideoId(questionArray.getInt("videoId"));
						questionBean.setpId(questionArray.getInt("pId"));
						questionBean.setContent(questionArray.getString("content"));
						questionBean.setUserName(questionArray.getString("userName"));
						questionBean.setReply(questionArray.optString("reply"));
						questionList.add(questionBean);
					}
					pageBean.setRecordSet(questionList);
					apiCallback.onSuccess(pageBean);
				} catch (JSONException e) {
					Log.d("ZWC",e.getMessage());
					e.printStackTrace();
					apiCallback.onError(e);
				}
			}
			@Override
			public void onError(Object obj) {
				apiCallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
		});
	}
	
			/**删除私有群
		 * 
		 */
		public void removePrivateGroup(String emId,final APICallback apiCallback){
			// Uses asyncSendMessageGet, which hands back result as a string and does no 401
			// re-login; that helper declares throws, and if getHttpClient fails the exception is
			// printed by the catch below and no callback runs.
			try {
				String Url = Constant.HTTP_HOST + Constant.USER_REMOVE_PRIVATE_GROUP + "?emId=" + emId;
				asyncSendMessageGet(Url,
						new APICallback() {
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				// The helper already delivers a String, so valueOf passes the same
		    				// text on; the inner catch guards against an exception thrown by the
		    				// caller's own onSuccess.
		    				String msg = String.valueOf(obj);
		    				apiCallback.onSuccess(msg);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
			
			/**删除公开群
		 * 
		 */
		public void removePublicGroup(Map<String,String> map,final APICallback apiCallback){
				// asyncSendMessagePost sends the map as a JSON body with the token, returns result
				// as a string, and on 401 logs in again before repeating the request.
				String Url = Constant.HTTP_HOST + Constant.USER_REMOVE_PUBLIC_GROUP;
				asyncSendMessagePost(Url, new JSONObject(map).toString(),new APICallback() {
					
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				String msg = String.valueOf(obj);
		    				apiCallback.onSuccess(msg);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
		}
	
			
			/**增加群
		 * 
		 */
		public void addGroup(Map<String, String> map ,final APICallback apiCallback){
				String Url = Constant.HTTP_HOST + Constant.GROUPTOADD;
				asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
					// apiCallback may be null: a caller that wants no outcome passes none.
					@Override
					public void onSuccess(Object obj) {
						if(apiCallback!=null) apiCallback.onSuccess(obj);
					}
					@Override
					public void onError(Object obj) {
						if(apiCallback!=null) apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						if(apiCallback!=null) apiCallback.onAccountFailure();
					}
				});
		}
	
	//获取群信息
	public void findGroupInfo(String emId , final APICallback apiCallback){
		try {
			// emId is appended as given; the reply object must carry every field read below for
			// the bean to be delivered.
			String Url = Constant.HTTP_HOST + Constant.FINDGROUPINFO + "?emId=" + emId;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				GroupInfoBean groupBean = new GroupInfoBean();
	    				JSONObject groupObj = (JSONObject) obj;
	    				groupBean.setHeadIcon(groupObj.getString("headIcon"));
	    				groupBean.setId(groupObj.getInt("id"));
	    				groupBean.setTeamName(groupObj.getString("teamName"));
	    				groupBean.setDescription(groupObj.getString("description"));
	    				// The server's isPublic value is stored in the bean's type field as a
	    				// string.
	    				groupBean.setType(groupObj.getString("isPublic"));
	    				// affiliationsCount is read through StringUtil.checkIntIsNull rather than
	    				// getInt and becomes the bean's maxUsers.
	    				groupBean.setMaxUsers(StringUtil.checkIntIsNull(groupObj, "affiliationsCount"));
	    				apiCallback.onSuccess(groupBean);
	    			} catch (JSONException e) {
	    				// A reply missing headIcon, id, teamName, description or isPublic yields
	    				// onSuccess(null), not onError, so callers must check for null before
	    				// using the bean.
	    				apiCallback.onSuccess(null);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//修改头像
	public void changeUserHeader(Map<String,String> map , final APICallback apiCallback){
		// asyncPost reports request and parse failures through the callback itself, so this try
		// only covers building the URL and body before the request is queued.
		try {
			String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
			asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//修改手机号
	public void changeUserPhone(String code , String phoneNumber , final APICallback apiCallback){
		try {
			// Both the verification code and the new phone number travel as query parameters of a
			// GET; the reply's result is passed back untouched.
			String Url = Constant.HTTP_HOST + Constant.CHANGEUSERPHONE+ "?verifyCode=" + code + "&phoneNumber=" + phoneNumber;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
		//查找启动页
	public void findImage(final APICallback apiCallback){
		try {
			// Fetches the splash configuration: server URLs, a group count, a service name and the
			// list of boot images.
			String Url = Constant.HTTP_HOST + Constant.FINDIMAGE;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				Log.d("ZWC",obj.toString());
	    				SplashConfigBean<StartImage> configBean = new SplashConfigBean<StartImage>();
	    				JSONObject jsonObject = (JSONObject) obj;
	    				configBean.setGroupCount(jsonObject.getInt("groupCount"));
	    				// Keys are case-sensitive: the API address comes from APIURL and the file
	    				// host from fileURL; a missing one throws and the whole config is reported
	    				// through onError.
	    				configBean.setApiUrl(jsonObject.getString("APIURL"));
	    				configBean.setFileUrl(jsonObject.getString("fileURL"));
	    				configBean.setServiceName(jsonObject.getString("serviceName"));
	    				List<StartImage> imageList = new ArrayList<StartImage>();
	    				JSONArray imageArray = jsonObject.getJSONArray("bootsImage");
	    				for(int i =0;i < imageArray.length();i++){
	    					JSONObject imageObject = imageArray.getJSONObject(i);
	    					StartImage startImage = new StartImage();
	    					startImage.setId(imageObject.getInt("id"));
	    					startImage.setCreatedTime(DateUtil.GetDate(imageObject.getLong("createdTime")));
	    					// optString gives an empty string for a missing imagePath, so replace
	    					// never sees null; backslashes in server paths become forward slashes
	    					// so the value can be used as a URL path, e.g. img\a.png becomes
	    					// img/a.png.
	    					startImage.setImagePath(imageObject.optString("imagePath").replace("\\","/"));
	    					imageList.add(startImage);
	    				}
	    				configBean.setImageList(imageList);
	    				apiCallback.onSuccess(configBean);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
		//查找最新版本
	public void findUpdateInfo(int type,final APICallback apiCallback){
		try {
			// type selects which release line to check; the reply is a single object, not a page.
			String Url = Constant.HTTP_HOST + Constant.UPDATEVERSION+"?type="+type;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				VersionInfo versionInfo = new VersionInfo();
	    				JSONObject jsonObject = (JSONObject) obj;
	    				versionInfo.setId(jsonObject.getInt("id"));
	    				// path and code are optional and become empty strings when absent, while
	    				// id and type are required integers.
	    				versionInfo.setPath(jsonObject.optString("path"));
	    				versionInfo.setType(jsonObject.getInt("type"));
	    				versionInfo.setCode(jsonObject.optString("code"));
	    				apiCallback.onSuccess(versionInfo);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//修改用户简介
	public void changeUserDescription(Map<String,String> map , final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
			asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					Log.d("ZWC",obj.toString());
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			// Reached only by an exception thrown before the request is queued; the text is fixed
			// whatever the cause, so it does not necessarily mean the token was missing.
			apiCallback.onError("token not found");
		}
	}
	
	//修改用户地址
	public void changeUserAddress(Map<String,String> map , final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
			asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	//修改用户性别
	public void changeUserSex(Map<String,Integer> map , final APICallback apiCallback){
		// The map holds Integer values, so new JSONObject writes the sex as a JSON number rather
		// than a string.
		try {
			String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
			asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	//修改用户昵称
	public void changUserName(Map<String,String> map , final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.UPDATEUSERINFO;
			asyncPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	//根据名字查找视频
	public void findVideoByTitle(String title,int currentPage,String type,final APICallback apiCallback){
		try {
			// URLEncoder.encode with UTF-8 percent-encodes non-ASCII characters and turns spaces
			// into plus signs, so a title of a b is sent as a+b; type and currentPage are appended
			// as given. The UnsupportedEncodingException it declares is what the outer catch
			// handles.
			String Url = Constant.HTTP_HOST + Constant.SEARCH_VIDEO+"?title=" + URLEncoder.encode(title, "UTF-8") + "&currentPage=" + currentPage + "&type=" + type;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					try {
						PageBean<VideoInfo> pageBean = new PageBean<VideoInfo>();
						JSONObject object = (JSONObject) obj;
						pageBean.setCurrentPage(object.getInt("currentPage"));
						pageBean.setPageSize(object.getInt("pageSize"));
						pageBean.setTotalPages(object.getInt("totalPages"));
						JSONArray array = object.getJSONArray("recordSet");
						List<VideoInfo> searchList = new ArrayList<VideoInfo>();
						for(int i=0;i<array.length();i++){
							JSONObject videosArray = array.getJSONObject(i);
							// Each search hit needs id and createdTime; title, imagePath and
							// videoURL fall back to empty strings, and imagePath gets the same
							// backslash-to-slash rewrite as the other video lists.
							VideoInfo<String> videoInfo = new VideoInfo<String>();
							videoInfo.setId(videosArray.getInt("id"));
							videoInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
							videoInfo.setTitle(videosArray.optString("title"));
							videoInfo.setImagePath(videosArray.optString("imagePath").replace("\\","/"));
							videoInfo.setVideoURL(videosArray.optString("videoURL"));
							searchList.add(videoInfo);
						}
						pageBean.setRecordSet(searchList); 
						apiCallback.onSuccess(pageBean);
					} catch (Exception e) {
						apiCallback.onError(e);
					}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
		//敏感词增量
	public void findIncrement(long timeStamp , int PageSize ,final APICallback apiCallback){
		try {
			// timeStamp and PageSize (note the capital P in the query key) are sent as given; the
			// reply is a page of word records changed since that time.
			String Url = Constant.HTTP_HOST + Constant.USER_FINDINCREMENT + "?timeStamp=" + timeStamp + "&PageSize=" + PageSize;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				PageBean<FindIncrementBean> pageBean = new PageBean<FindIncrementBean>();
	    				JSONObject object = (JSONObject) obj;
	    				pageBean.setCurrentPage(object.getInt("currentPage"));
	    				pageBean.setPageSize(object.getInt("pageSize"));
	    				pageBean.setTotalPages(object.getInt("totalPages"));
	    				JSONArray array = object.getJSONArray("recordSet");
	    				List<FindIncrementBean> findIncrementList = new ArrayList<FindIncrementBean>();
	    				// Collects the keys that stay active in this batch; it is merged with the
	    				// stored keys below and written back as the new stored set.
	    				Set<String> incrementSet = new HashSet<String>();
	    				// Keys kept from earlier syncs under INCREMENT_KEY; records flagged as
	    				// deleted are removed from this set before the merge.
	    				Set<String> set= SharedPreUtils.getSet(ConstantString.INCREMENT_KEY, new HashSet<String>());
	    				
	    				for (int i = 0; i < array.length(); i++) {
	    					JSONObject jso = array.getJSONObject(i);
	    					// A record whose isDel is the string 1 removes its key from the stored
	    					// set and is not returned to the caller; any other value, including a
	    					// missing flag, counts as an active word.
	    					if("1".equals(jso.optString("isDel"))){
	    						set.remove(jso.optString("key"));
	    					}else {
	    						FindIncrementBean findIncrementBean = new FindIncrementBean();
		    					findIncrementBean.setId(jso.getString("id"));
		    					findIncrementBean.setCreatedTime(jso.optString("createdTime"));
		    					findIncrementBean.setLastUpdateTime(jso.optString("lastUpdateTime"));
		    					findIncrementBean.setKey(jso.optString("key"));
		    					incrementSet.add(jso.optString("key"));
		    					findIncrementList.add(findIncrementBean);
					}
	    					
	    				}
	    				// Worked example: stored {a, b}; the batch deletes a and adds c. The loop
	    				// leaves set as {b} and incrementSet as {c}, so {b, c} is persisted.
	    				// Deletions are applied before the union, so a key both deleted and
	    				// re-added in one batch survives.
	    				incrementSet.addAll(set);
	    				SharedPreUtils.putSet(ConstantString.INCREMENT_KEY, incrementSet);
	    				// The caller gets only this batch's active records as FindIncrementBean
	    				// objects, not the merged set; the merged set is read back from shared
	    				// preferences.
	    				apiCallback.onSuccess(findIncrementList);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**获取自己的用户信息
	 * 
	 */
	public void findUserInfo(final APICallback apiCallback){
		try {
			// Same USER_INFO endpoint as findOtherUserInfo but with no userId parameter.
			String Url = Constant.HTTP_HOST + Constant.USER_INFO ;
			asyncGet(Url,
					new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				UserBean userBean = new UserBean();
	    				JSONObject object = (JSONObject) obj;
	    				userBean.setUserName(StringUtil.checkStringIsNull(object, "userName"));
	    				userBean.setAge(StringUtil.checkIntIsNull(object, "age"));
	    				// id is read with getInt and is the one field here that throws when
	    				// missing; name, address, description, age and sex go through StringUtil
	    				// helpers and the rest use optString.
	    				userBean.setId(object.getInt("id"));
	    				userBean.setXddId(object.optString("xddId"));
	    				userBean.setHeaderIcon(object.optString("headerIcon"));
	    				userBean.setPhoneNumber(object.optString("phoneNumber"));
	    				userBean.setSex(StringUtil.checkIntIsNull(object, "sex"));
	    				userBean.setAddress(StringUtil.checkStringIsNull(object, "address"));
	    				userBean.setDescription(StringUtil.checkStringIsNull(object, "description"));
	    				apiCallback.onSuccess(userBean);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	///获取他人的用户信息
		public void findOtherUserInfo(String userId,final APICallback apiCallback){
			
			try {
				// userId is appended as given; the resulting bean leaves id unset, unlike
				// findUserInfo.
				String Url = Constant.HTTP_HOST + Constant.USER_INFO + "?userId=" + userId;
				asyncGet(Url,
						new APICallback() {
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				UserBean userBean = new UserBean();
		    				JSONObject object = (JSONObject) obj;
		    				userBean.setUserName(StringUtil.checkStringIsNull(object, "userName"));
		    				userBean.setAddress(StringUtil.checkStringIsNull(object, "address"));
		    				userBean.setDescription(StringUtil.checkStringIsNull(object, "description"));
		    				userBean.setXddId(object.optString("xddId"));
		    				// The age value is kept in a local only so it can be logged before
		    				// being stored.
		    				int checkIntIsNull = StringUtil.checkIntIsNull(object, "age");
		    				Log.d("LZP","checkIntIsNull"+checkIntIsNull);
		    				userBean.setAge(checkIntIsNull);
		    				userBean.setHeaderIcon(object.optString("headerIcon"));
		    				userBean.setPhoneNumber(object.optString("phoneNumber"));
		    				userBean.setSex(StringUtil.checkIntIsNull(object, "sex"));
		    				apiCallback.onSuccess(userBean);
		    			} catch (Exception e) {
		    				apiCallback.onError(e);
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		
		/**根据小滴滴ID查找用户
		 * 
		 */
		public void findUserByXddId(String xddId,final APICallback apiCallback){
			try {
				// xddId is appended to the query without URL encoding.
				String Url = Constant.HTTP_HOST + Constant.USER_FINDUSERBYXDDID + "?xddId=" + xddId;
				asyncGet(Url, new APICallback() {
						@Override
						public void onSuccess(Object obj) {
							// asyncGet hands over a non-object result as its text, so a JSON null
							// result arrives as the string null; in that case neither onSuccess
							// nor onError is called here.
							if(!"null".equals(obj)){
								try{
									UserBean userBean = new UserBean();
									JSONObject object = (JSONObject) obj;
									userBean.setId(object.getInt("id"));
									userBean.setUserName(StringUtil.checkStringIsNull(object, "userName"));
									userBean.setAddress(StringUtil.checkStringIsNull(object, "address"));
									userBean.setDescription(StringUtil.checkStringIsNull(object, "description"));
									userBean.setXddId(object.optString("xddId"));
									userBean.setHeaderIcon(object.optString("headerIcon"));
									userBean.setPhoneNumber(object.optString("phoneNumber"));
									userBean.setSex(StringUtil.checkIntIsNull(object, "sex"));
									apiCallback.onSuccess(userBean);
								}catch(Exception e){
									apiCallback.onError(e);
								}
							}
						}
						@Override
						public void onError(Object obj) {
							apiCallback.onError(obj);
						}
						@Override
						public void onAccountFailure() {
							apiCallback.onAccountFailure();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

	/**查找历史视频
 * 
 */
public void findHistoryVideo(int currentPage,final APICallback apiCallback){
	try {
		// Same page parsing as findVideoByTitle and findVideoListByUserId: required id and
		// createdTime per record, optional title, imagePath and videoURL.
		String Url = Constant.HTTP_HOST + Constant.HISTORY_VIDEO+"?currentPage=" + currentPage;
		asyncGet(Url,new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				try {
					PageBean<VideoInfo> pageBean = new PageBean<VideoInfo>();
					JSONObject object = (JSONObject) obj;
					pageBean.setCurrentPage(object.getInt("currentPage"));
					pageBean.setPageSize(object.getInt("pageSize"));
					pageBean.setTotalPages(object.getInt("totalPages"));
					JSONArray array = object.getJSONArray("recordSet");
					List<VideoInfo> list = new ArrayList<VideoInfo>();
					for(int i=0;i<array.length();i++){
						JSONObject videosArray = array.getJSONObject(i);
						VideoInfo<String> videoInfo = new VideoInfo<String>();
						videoInfo.setId(videosArray.getInt("id"));
						videoInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
						videoInfo.setTitle(videosArray.optString("title"));
						videoInfo.setImagePath(videosArray.optString("imagePath").replace("\\","/"));
						videoInfo.setVideoURL(videosArray.optString("videoURL"));
						list.add(videoInfo);
					}
					pageBean.setRecordSet(list); 
					apiCallback.onSuccess(pageBean);
				} catch (Exception e) {
					apiCallback.onError(e);
				}
			}
			@Override
			public void onError(Object obj) {
				apiCallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
		});
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	   /**
     *
     * 功能描述：获取所有视频
    * @param type 视频类型
     */
    public void findVideoListByUserId(int currentPage, String type ,final APICallback apiCallback){
		try {
			// The query carries only currentPage and type; no user id is sent despite the method
			// name.
			String Url = Constant.HTTP_HOST +Constant.VIDEO_USERLIST+ "?currentPage=" + currentPage + "&type=" + type;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					try {
						Log.d("ZWC",obj + "-----------");
						PageBean<VideoInfo> pageBean = new PageBean<VideoInfo>();
						JSONObject object = (JSONObject) obj;
						pageBean.setCurrentPage(object.getInt("currentPage"));
						pageBean.setPageSize(object.getInt("pageSize"));
						pageBean.setTotalPages(object.getInt("totalPages"));
						JSONArray array = object.getJSONArray("recordSet");
						List<VideoInfo> list = new ArrayList<VideoInfo>();
						for(int i=0;i<array.length();i++){
							JSONObject videosArray = array.getJSONObject(i);
							VideoInfo<String> videoInfo = new VideoInfo<String>();
							videoInfo.setId(videosArray.getInt("id"));
							videoInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
							videoInfo.setTitle(videosArray.optString("title"));
							//替换图片链接正反斜杠问题
							videoInfo.setImagePath(videosArray.optString("imagePath").replace("\\","/"));
							videoInfo.setVideoURL(videosArray.optString("videoURL"));
							list.add(videoInfo);
						}
						pageBean.setRecordSet(list); 
						apiCallback.onSuccess(pageBean);
					} catch (Exception e) {
						apiCallback.onError(e);
					}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	   /**
 	 * 功能描述：视频详情页 
 	 * 
 	*/	
	public void getVideoData(int videoId,final APICallback apiCallback) {
		try {
			// Loads one video's details; the bean is wrapped in a one-element list before being
			// handed to the caller.
			String Url = Constant.HTTP_HOST + Constant.VIDEO_DETAILS + "?videoId=" + videoId;
			asyncGet(Url,new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					List<VideoDetailsBean> VideoDetailsList = new ArrayList<VideoDetailsBean>();
					VideoDetailsBean videoDetailsBean = new VideoDetailsBean();
					// A null result or the text null (how asyncGet forwards a JSON null) is
					// reported as an error with a fixed message, so callers treat both as a
					// removed video.
					if(obj != null && !"null".equals(obj)){
		    			JSONObject jso2 = (JSONObject) obj;
		    			videoDetailsBean.setVideoURL(jso2.optString("videoURL"));
		    			// Every field here is read with optString, so times stay as the server's
		    			// raw text instead of going through DateUtil as in the list methods.
		    			videoDetailsBean.setCreatedTime(jso2.optString("createdTime"));
		    			videoDetailsBean.setIsDel(jso2.optString("isDel"));
		    			videoDetailsBean.setLastUpdateTime(jso2.optString("lastUpdateTime"));
		    			videoDetailsBean.setSubTitle(jso2.optString("subTitle"));
		    			videoDetailsBean.setTitle(jso2.optString("title"));
		    			videoDetailsBean.setDiscription(jso2.optString("discription"));
		    			videoDetailsBean.setAuthor(jso2.optString("author"));
		    			videoDetailsBean.setMarkRead(jso2.optString("markRead"));
		    			videoDetailsBean.setImagePath(jso2.optString("imagePath"));
		    			videoDetailsBean.setIsCommom(jso2.optString("isCommom"));
		    			VideoDetailsList.add(videoDetailsBean);
		    			apiCallback.onSuccess(VideoDetailsList);
		    		}else{
		    			apiCallback.onError("该视频已被删除");
		    		}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
		
	}
		
		   /**
		 * 功能描述：获取评论列表
		 * 
		*/	
	public void getCommentList(int videoId,int currentPage,final APICallback apiCallback) {
		try {
			// Page fields use optInt and default to 0 when missing, but each comment still needs
			// numeric createdTime and lastUpdateTime or the whole page fails.
			String Url = Constant.HTTP_HOST + Constant.VIDEO_COMMENTLIST + "?videoId=" + videoId +"&currentPage="+currentPage;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				PageBean<CommentListBean> pageBean = new PageBean<CommentListBean>();
	    				JSONObject jso1 = (JSONObject) obj;
	    				List<CommentListBean> commentList = new ArrayList<CommentListBean>();
	    				pageBean.setPageSize(jso1.optInt("pageSize"));
	    				pageBean.setStartAt(jso1.optInt("startAt"));
	    				pageBean.setCurrentPage(jso1.optInt("currentPage"));
	    				pageBean.setTotalPages(jso1.optInt("totalPages"));
	    				JSONArray array = jso1.getJSONArray("recordSet");
	    				for (int i = 0; i < array.length(); i++) {
	    					CommentListBean commentListBean = new CommentListBean();
	    					JSONObject jso = array.getJSONObject(i);
	    					commentListBean.setId(jso.optString("id"));
	    					commentListBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
	    					commentListBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
	    					commentListBean.setUserId(jso.optString("userId"));
	    					commentListBean.setVideoId(jso.optString("videoId"));
	    					commentListBean.setpId(jso.optString("pId"));
	    					commentListBean.setContent(jso.optString("content"));
	    					commentListBean.setUserName(jso.optString("userName"));
	    					commentListBean.setLevel(jso.optString("level"));
	    					// imagesPath is kept as one string with backslashes turned into
	    					// slashes; it is not split into separate paths here.
	    					commentListBean.setImagesPath(jso.optString("imagesPath").replace("\\","/"));
	    					// Adding at index i equals appending because the list grows by one per
	    					// iteration.
	    					commentList.add(i, commentListBean);
	    				}
	    				pageBean.setRecordSet(commentList);
	    				apiCallback.onSuccess(pageBean);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
					
					
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}

	/*
	 * 获取回答及录音列表
	 */
	public void getAnswerList(int videoId,int currentPage,final APICallback apiCallback){
		try {
			// Same envelope and field handling as getCommentList, with reply in place of level.
			String Url = Constant.HTTP_HOST +Constant.VIDEO_ANSWERLIST+"?videoId="+videoId+"&currentPage="+currentPage;
			asyncGet(Url,
					new APICallback() {
						@Override
						public void onSuccess(Object obj) {
				    			try {
				    				PageBean<AnswerListBean> pageBean = new PageBean<AnswerListBean>();
				    				JSONObject obAn = (JSONObject) obj;
				    				pageBean.setPageSize(obAn.optInt("pageSize"));
				    				pageBean.setStartAt(obAn.optInt("startAt"));
				    				pageBean.setCurrentPage(obAn.optInt("currentPage"));
				    				pageBean.setTotalPages(obAn.optInt("totalPages"));
				    				JSONArray array = obAn.getJSONArray("recordSet");
				    				List<AnswerListBean> answerList = new ArrayList<AnswerListBean>();
				    				for (int i = 0; i < array.length(); i++) {
				    					AnswerListBean answerListBean = new AnswerListBean();
				    					JSONObject jso= array.getJSONObject(i);			    				
				    					answerListBean.setId(jso.optString("id"));
				    					answerListBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
				    					answerListBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
				    					answerListBean.setUserId(jso.optString("userId"));
				    					answerListBean.setVideoId(jso.optString("videoId"));
				    					answerListBean.setpId(jso.optString("pId"));
				    					answerListBean.setReply(jso.optString("reply"));
				    					answerListBean.setContent(jso.optString("content"));
				    					answerListBean.setUserName(jso.optString("userName"));
				    					answerListBean.setImagesPath(jso.optString("imagesPath").replace("\\","/"));
				    					answerList.add(i, answerListBean);
									}
				    				pageBean.setRecordSet(answerList);
				    				apiCallback.onSuccess(pageBean);
				    			} catch (Exception e) {
				    				apiCallback.onError(e);
				    			}
						}
						@Override
						public void onError(Object obj) {
							apiCallback.onError(obj);
						}
						@Override
						public void onAccountFailure() {
							apiCallback.onAccountFailure();
						}
					});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
    
		   /**
	 * 功能描述：查找用户列表
	* @param key 搜索内容
	* @param currentPage 当前页
	 * 
	*/
    
	public void findUser(String key,int currentPage,final APICallback apiCallback) {
		try {
			// key is URL-encoded with UTF-8 so spaces and non-ASCII search text survive the query
			// string; currentPage is appended as a number.
			String Url = Constant.HTTP_HOST + Constant.USER_FINDUSER + "?currentPage="+currentPage +"&key="+URLEncoder.encode(key, "UTF-8");
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
						try {
							JSONObject jso1 = (JSONObject) obj;
							List<FindUserBean> findUserBeanList = new ArrayList<FindUserBean>();
							PageBean<FindUserBean> pageBean = new PageBean<FindUserBean>();
							pageBean.setPageSize(jso1.optInt("pageSize"));
							pageBean.setStartAt(jso1.optInt("startAt"));
							pageBean.setCurrentPage(jso1.optInt("currentPage"));
							pageBean.setTotalPages(jso1.optInt("totalPages"));
							JSONArray array = jso1.getJSONArray("recordSet");
							for(int i=0; i<array.length(); i++){
								FindUserBean findUserBean = new FindUserBean();
								JSONObject jso= array.getJSONObject(i);
								findUserBean.setId(jso.optString("id"));
								findUserBean.setStartAt(jso.optString("startAt"));
								findUserBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
								findUserBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
								findUserBean.setUserName(jso.optString("userName"));
								findUserBean.setPhoneNumber(jso.optString("phoneNumber"));
								findUserBean.setAge(jso.optString("age"));
								findUserBean.setSex(jso.optString("sex"));
								findUserBean.setXddId(jso.optString("xddId"));
								// The server field headerIcon is stored through setHeadIcon.
								findUserBean.setHeadIcon(jso.optString("headerIcon"));
								findUserBeanList.add(i,findUserBean) ;
							}
							pageBean.setRecordSet(findUserBeanList);
							apiCallback.onSuccess(pageBean);
						} catch (Exception e) {
							apiCallback.onError(e);
						}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}

	/**
	 * 查询好友列表
	 */
	public void findFriendList(final APICallback apiCallback){
		
		try {
			// Requests page 0 with a page size of 999, so the friend list comes back in one
			// request and that size bounds how many friends are returned.
			String Url = Constant.HTTP_HOST + Constant.USER_FIND_FRIEND_PAGE+"?pageSize=999&currentPage=0";
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
		    				Log.d("ljx","查看好友列表接口调用");
		    				JSONObject jso1 = (JSONObject) obj;
		    				FindFriendListBean findFriendListBean = new FindFriendListBean();
		    				List<FindFriendListBean> findFriendList = new ArrayList<FindFriendListBean>();
		    				// Page metadata is copied into this separate bean, while the callback
		    				// below receives only the list of friend records.
		    				findFriendListBean.setPageSize(jso1.optString("pageSize"));
		    				findFriendListBean.setStartAt(jso1.optString("startAt"));
		    				findFriendListBean.setCurrentPage(jso1.optString("currentPage"));
		    				findFriendListBean.setTotalPages(jso1.optString("totalPages"));
		    				JSONArray array = jso1.getJSONArray("recordSet");
		    				for (int i = 0; i < array.length(); i++) {
		    					FindFriendListBean findFriendListBean1 = new FindFriendListBean();
		    					JSONObject jso= array.getJSONObject(i);
		    					findFriendListBean1.setId(jso.optString("id"));
		    					findFriendListBean1.setStartAt(jso.optString("startAt"));
		    					findFriendListBean1.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
		    					findFriendListBean1.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
		    					findFriendListBean1.setUserName(jso.optString("userName"));
		    					findFriendListBean1.setAge(jso.optString("age"));
		    					findFriendListBean1.setSex(jso.optString("sex"));
		    					findFriendListBean1.setXddId(jso.optString("xddId"));
		    					findFriendListBean1.setHeaderIcon(jso.optString("headerIcon"));
		    					findFriendListBean1.setFriendAlias(jso.optString("friendAlias"));
		    					findFriendList.add(i, findFriendListBean1);
							}
		    				apiCallback.onSuccess(findFriendList);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}

	/**
	 * 朋友圈添加
	 */
	public void addFriendsCircle(Map<String, Object> map,final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_ADD_FRIENDS_CIRCLE;
			// Creates a post with PUT; the map's Object values are serialized by JSONObject, and
			// the reply is the stored post.
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					JSONObject jso1 = (JSONObject) obj;
					AddFriendsCircleBean addFriendsCircleBean =new AddFriendsCircleBean();
					// If createdTime or lastUpdateTime is missing, getLong throws and the
					// remaining setters are skipped, yet the partly filled bean is still passed to
					// onSuccess.
					try {
						addFriendsCircleBean.setId(jso1.optString("id"));
						addFriendsCircleBean.setUserId(jso1.optString("userId"));
						addFriendsCircleBean.setCreatedTime(DateUtil.GetDate(jso1.getLong("createdTime")));
						addFriendsCircleBean.setLastUpdateTime(DateUtil.GetDate(jso1.getLong("lastUpdateTime")));
						addFriendsCircleBean.setUserName(jso1.optString("userName"));
						addFriendsCircleBean.setContent(jso1.optString("content"));
						addFriendsCircleBean.setImagesPath(jso1.optString("imagesPath"));
						addFriendsCircleBean.setCommentCount(jso1.optString("commentCount"));
						addFriendsCircleBean.setPraiseCount(jso1.optString("praiseCount"));
						// comments and praises are kept as their raw JSON text here, unlike the
						// list methods, which parse them into bean lists.
						addFriendsCircleBean.setComments(jso1.optString("comments"));
						addFriendsCircleBean.setPraises(jso1.optString("praises"));
						addFriendsCircleBean.setExtra(jso1.optString("extra"));
						addFriendsCircleBean.setExtra2(jso1.optString("extra2"));
						addFriendsCircleBean.setType(jso1.optString("type"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					apiCallback.onSuccess(addFriendsCircleBean);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}

	/**
	 * 根据userId查找朋友圈封面
	 */
	public void findBgImg (String userId,final APICallback apiCallback) {
		try {
			// The cover value is passed on exactly as asyncGet extracted it: a JSONObject for an
			// object result, otherwise its text.
			String Url = Constant.HTTP_HOST + Constant.USER_FINDBGIMG+"?userId="+userId;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				apiCallback.onSuccess(obj);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	/**
	 * 设置朋友圈封面
	 */
	public void modifyBgImg(Map<String,String> map , final APICallback apiCallback) {
		try {
			// Updates the cover with PUT; asyncPut returns the result as an object, then as a
			// string, and reports an error if it is neither.
			String Url = Constant.HTTP_HOST + Constant.USER_MODIFYBGIMG;
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	/**
	 * 朋友圈列表
	 */
	public void findFriendsCirclePage(String pageSize , String currentPage, final APICallback apiCallback){
		try {
			// pageSize and currentPage are strings and are appended unencoded.
			String Url = Constant.HTTP_HOST + Constant.USER_FIND_FRIENDS_CIRCLE_PAGE+"?pageSize="+pageSize + "&currentPage="+currentPage;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			try {
	    				Log.d("ljx",obj.toString());
	    				JSONObject jso1 = (JSONObject) obj;
	    				List<FriendCircle> friendCircleList = new ArrayList<FriendCircle>();
	    				JSONArray array = jso1.getJSONArray("recordSet");
	    				for (int i = 0; i < array.length(); i++) {
	    					FriendCircle friendCircle = new FriendCircle();
	    					JSONObject jso= array.getJSONObject(i);
	    					// The page metadata comes from the outer envelope and is copied into
	    					// every post, so any post can tell the caller which page it came from.
	    					friendCircle.setCurrentPage(jso1.optString("currentPage"));
	    					friendCircle.setPageSize(jso1.optString("pageSize"));
	    					friendCircle.setTotalPages(jso1.optString("totalPages"));
	    					friendCircle.setStartAt(jso1.optString("startAt"));
	    					friendCircle.setId(jso.optString("id"));
	    					friendCircle.setUserId(jso.optString("userId"));
	    					friendCircle.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
	    					//毫秒时间,用于排列顺序
	    					friendCircle.setCreatedTime_ms(jso.getLong("createdTime"));
	    					friendCircle.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
	    					friendCircle.setUserName(jso.optString("userName"));
	    					friendCircle.setContent(jso.optString("content"));
	    					friendCircle.setImagesPath(jso.optString("imagesPath"));
	    					friendCircle.setCommentCount(jso.optString("commentCount"));
	    					friendCircle.setPraiseCount(jso.optString("praiseCount"));
	    					friendCircle.setAddress(jso.optString("address"));
	    					friendCircle.setExtra(jso.optString("extra"));
	    					friendCircle.setExtra2(jso.optString("extra2"));
	    					friendCircle.setType(jso.optString("type"));
	    					// comments and praises must both be arrays; if either is missing on
	    					// one post, getJSONArray throws and the whole page is reported through
	    					// onError.
	    					JSONArray array_c = jso.getJSONArray("comments");
	    					List<FriendCircleCommentBean> list_c = new ArrayList<FriendCircleCommentBean>();
	    					for(int j=0;j<array_c.length();j++){
	    						FriendCircleCommentBean friendCircleCommentBean = new FriendCircleCommentBean();
	    						JSONObject jso_c =  array_c.getJSONObject(j);
	    						friendCircleCommentBean.setId(jso_c.optString("id"));
	    						friendCircleCommentBean.setUserId(jso_c.optString("userId"));
	    						friendCircleCommentBean.setCreatedTime(DateUtil.GetDate(jso_c.getLong("createdTime")));
	    						friendCircleCommentBean.setLastUpdateTime(DateUtil.GetDate(jso_c.getLong("lastUpdateTime")));
	    						friendCircleCommentBean.setUserName(jso_c.optString("userName"));
	    						friendCircleCommentBean.setFriendsCircleId(jso_c.optString("friendsCircleId"));
	    						friendCircleCommentBean.setType(jso_c.optString("type"));
	    						friendCircleCommentBean.setCommentContent(jso_c.optString("commentContent"));
	    						friendCircleCommentBean.setFloor(jso_c.optString("floor"));
	    						friendCircleCommentBean.setpId(jso_c.optString("pId"));
	    						friendCircleCommentBean.setUserIdOfReply(jso_c.optString("userIdOfReply"));
	    						friendCircleCommentBean.setUserNameOfReply(jso_c.optString("userNameOfReply"));
	    						list_c.add(friendCircleCommentBean);
	    					}
	    					friendCircle.setComments(list_c);
	    					JSONArray array_p = jso.getJSONArray("praises");
	    					List<FriendCirclePraiseBean> list_p = new ArrayList<FriendCirclePraiseBean>();
	    					for(int k=0;k<array_p.length();k++){
	    					    FriendCirclePraiseBean friendCirclePraiseBean = new FriendCirclePraiseBean();
	    						JSONObject jso_p =  array_p.getJSONObject(k);
	    						friendCirclePraiseBean.setId(jso_p.optString("id"));
	    						friendCirclePraiseBean.setUserId(jso_p.optString("userId"));
	    						friendCirclePraiseBean.setCreatedTime(DateUtil.GetDate(jso_p.getLong("createdTime")));
	    						friendCirclePraiseBean.setLastUpdateTime(DateUtil.GetDate(jso_p.getLong("lastUpdateTime")));
	    						friendCirclePraiseBean.setUserName(jso_p.optString("userName"));
	    						friendCirclePraiseBean.setFriendsCircleId(jso_p.optString("friendsCircleId"));
	    						friendCirclePraiseBean.setType(jso_p.optString("type"));
	    						friendCirclePraiseBean.setCommentContent(jso_p.optString("commentContent"));
	    						friendCirclePraiseBean.setFloor(jso_p.optString("floor"));
	    						friendCirclePraiseBean.setpId(jso_p.optString("pId"));
	    						list_p.add(friendCirclePraiseBean);
	    					}
	    					friendCircle.setPraises(list_p);
	    					
	    					friendCircleList.add(i, friendCircle);
	    				}
	    				apiCallback.onSuccess(friendCircleList);
	    			} catch (Exception e) {
	    				apiCallback.onError(e);
	    			}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	
	
	/**
	 * 朋友圈列表  查找个人朋友圈  
	 */
	public void timeline(String pageSize , String currentPage, String userId,final APICallback apiCallback){
				try {
					// Parses exactly like findFriendsCirclePage; the extra userId parameter limits
					// the timeline to one user's posts.
					String Url = Constant.HTTP_HOST + Constant.USER_TIMELINE+"?pageSize="+pageSize + "&currentPage="+currentPage +  "&userId=" + userId;
					asyncGet(Url, new APICallback() {
						@Override
						public void onSuccess(Object obj) {
			    			try {
			    				Log.d("ljx",obj.toString());
			    				JSONObject jso1 = (JSONObject) obj;
			    				List<FriendCircle> friendCircleList = new ArrayList<FriendCircle>();
			    				JSONArray array = jso1.getJSONArray("recordSet");
			    				for (int i = 0; i < array.length(); i++) {
			    					FriendCircle friendCircle = new FriendCircle();
			    					JSONObject jso= array.getJSONObject(i);
			    					friendCircle.setCurrentPage(jso1.optString("currentPage"));
			    					friendCircle.setPageSize(jso1.optString("pageSize"));
			    					friendCircle.setTotalPages(jso1.optString("totalPages"));
			    					friendCircle.setStartAt(jso1.optString("startAt"));
			    					friendCircle.setId(jso.optString("id"));
			    					friendCircle.setUserId(jso.optString("userId"));
			    					friendCircle.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
			    					//毫秒时间,用于排列顺序
			    					friendCircle.setCreatedTime_ms(jso.getLong("createdTime"));
			    					friendCircle.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
			    					friendCircle.setUserName(jso.optString("userName"));
			    					friendCircle.setContent(jso.optString("content"));
			    					friendCircle.setImagesPath(jso.optString("imagesPath"));
			    					friendCircle.setCommentCount(jso.optString("commentCount"));
			    					friendCircle.setPraiseCount(jso.optString("praiseCount"));
			    					friendCircle.setAddress(jso.optString("address"));
			    					friendCircle.setExtra(jso.optString("extra"));
			    					friendCircle.setExtra2(jso.optString("extra2"));
			    					friendCircle.setType(jso.optString("type"));
			    					JSONArray array_c = jso.getJSONArray("comments");
			    					List<FriendCircleCommentBean> list_c = new ArrayList<FriendCircleCommentBean>();
			    					for(int j=0;j<array_c.length();j++){
			    						FriendCircleCommentBean friendCircleCommentBean = new FriendCircleCommentBean();
			    						JSONObject jso_c =  array_c.getJSONObject(j);
			    						friendCircleCommentBean.setId(jso_c.optString("id"));
			    						friendCircleCommentBean.setUserId(jso_c.optString("userId"));
			    						friendCircleCommentBean.setCreatedTime(DateUtil.GetDate(jso_c.getLong("createdTime")));
			    						friendCircleCommentBean.setLastUpdateTime(DateUtil.GetDate(jso_c.getLong("lastUpdateTime")));
			    						friendCircleCommentBean.setUserName(jso_c.optString("userName"));
			    						friendCircleCommentBean.setFriendsCircleId(jso_c.optString("friendsCircleId"));
			    						friendCircleCommentBean.setType(jso_c.optString("type"));
			    						friendCircleCommentBean.setCommentContent(jso_c.optString("commentContent"));
			    						friendCircleCommentBean.setFloor(jso_c.optString("floor"));
			    						friendCircleCommentBean.setpId(jso_c.optString("pId"));
			    						friendCircleCommentBean.setUserIdOfReply(jso_c.optString("userIdOfReply"));
			    						friendCircleCommentBean.setUserNameOfReply(jso_c.optString("userNameOfReply"));
			    						list_c.add(friendCircleCommentBean);
			    					}
			    					friendCircle.setComments(list_c);
			    					JSONArray array_p = jso.getJSONArray("praises");
			    					List<FriendCirclePraiseBean> list_p = new ArrayList<FriendCirclePraiseBean>();
			    					for(int k=0;k<array_p.length();k++){
			    					    FriendCirclePraiseBean friendCirclePraiseBean = new FriendCirclePraiseBean();
			    						JSONObject jso_p =  array_p.getJSONObject(k);
			    						friendCirclePraiseBean.setId(jso_p.optString("id"));
			    						friendCirclePraiseBean.setUserId(jso_p.optString("userId"));
			    						friendCirclePraiseBean.setCreatedTime(DateUtil.GetDate(jso_p.getLong("createdTime")));
			    						friendCirclePraiseBean.setLastUpdateTime(DateUtil.GetDate(jso_p.getLong("lastUpdateTime")));
			    						friendCirclePraiseBean.setUserName(jso_p.optString("userName"));
			    						friendCirclePraiseBean.setFriendsCircleId(jso_p.optString("friendsCircleId"));
			    						friendCirclePraiseBean.setType(jso_p.optString("type"));
			    						friendCirclePraiseBean.setCommentContent(jso_p.optString("commentContent"));
			    						friendCirclePraiseBean.setFloor(jso_p.optString("floor"));
			    						friendCirclePraiseBean.setpId(jso_p.optString("pId"));
			    						list_p.add(friendCirclePraiseBean);
			    					}
			    					friendCircle.setPraises(list_p);
			    					
			    					friendCircleList.add(i, friendCircle);
			    				}
			    				apiCallback.onSuccess(friendCircleList);
			    			} catch (Exception e) {
			    				apiCallback.onError(e);
			    			}
						}
						@Override
						public void onError(Object obj) {
							apiCallback.onError(obj);
						}
						@Override
						public void onAccountFailure() {
							apiCallback.onAccountFailure();
						}
					});
				} catch (Exception e) {
					apiCallback.onError("token not found");
				}
	}
	
	/**
	 * 朋友圈取消点赞
	 */
	public void cancelPraise (String friendsCircleId, final APICallback apiCallback){
		try {
			Log.d("ljx",Constant.HTTP_HOST + Constant.USER_CANCLEPRAISE+"?friendsCircleId="+friendsCircleId);
			// friendsCircleId is appended unencoded; the same URL is logged on the line before so
			// it can be matched in logs.
			String Url = Constant.HTTP_HOST + Constant.USER_CANCLEPRAISE+"?friendsCircleId="+friendsCircleId;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}
	
	/**
	 * 朋友圈取消评论
	 */
	public void cancelComment(String friendsCircleId , String id,final APICallback apiCallback){
			try {
				// Both the post id and the comment id are needed to remove one comment.
				String Url = Constant.HTTP_HOST + Constant.USER_CANCLECOMMENT+"?friendsCircleId="+friendsCircleId+"&id="+id;
				asyncGet(Url, new APICallback() {
					@Override
					public void onSuccess(Object obj) {
						apiCallback.onSuccess(obj);
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				apiCallback.onError("token not found");
			}
	}
	
	/**
	 * 删除朋友圈
	 */
	public void deleteFriendsCircle (String id, final APICallback apiCallback){
		try {
			// Deletion is a GET with the post id as a query parameter; the reply is passed through
			// unchanged.
			String Url = Constant.HTTP_HOST + Constant.USER_DELETE_FRIENDS_CIRCLE+"?id="+id;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}
	
	/**
	 * 根据朋友圈id，查找其中的评论列表
	 */
	public void findCommentPage (String friendsCircleId, final APICallback apiCallback){
			try {
				String Url = Constant.HTTP_HOST + Constant.USER_FIND_COMMENT_PAGE+"?friendsCircleId="+friendsCircleId;
				asyncGet(Url, new APICallback() {
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				JSONObject jso1 = (JSONObject) obj;
		    				// Page metadata goes into this bean, but the callback receives only
		    				// the list of comments.
		    				FriendCircleCommentBean friendCircleCommentBean = new FriendCircleCommentBean();
		    				List<FriendCircleCommentBean> friendCircleCommentList = new ArrayList<FriendCircleCommentBean>();
		    				friendCircleCommentBean.setCurrentPage(jso1.optString("currentPage"));
		    				friendCircleCommentBean.setPageSize(jso1.optString("pageSize"));
		    				friendCircleCommentBean.setTotalPages(jso1.optString("totalPages"));
		    				friendCircleCommentBean.setStartAt(jso1.optString("startAt"));
		    				JSONArray array = jso1.getJSONArray("recordSet");
		    				for (int i = 0; i < array.length(); i++) {
		    					FriendCircleCommentBean friendCircleCommentBean1 = new FriendCircleCommentBean();
		    					JSONObject jso= array.getJSONObject(i);
		    					friendCircleCommentBean1.setId(jso.optString("id"));
		    					friendCircleCommentBean1.setUserId(jso.optString("userId"));
		    					friendCircleCommentBean1.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
		    					friendCircleCommentBean1.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
		    					friendCircleCommentBean1.setUserName(jso.optString("userName"));
		    					friendCircleCommentBean1.setFriendsCircleId(jso.optString("friendsCircleId"));
		    					friendCircleCommentBean1.setType(jso.optString("type"));
		    					friendCircleCommentBean1.setCommentContent(jso.optString("commentContent"));
		    					friendCircleCommentBean1.setFloor(jso.optString("floor"));
		    					friendCircleCommentBean1.setpId(jso.optString("pId"));
		    					friendCircleCommentBean1.setUserIdOfReply(jso.optString("userIdOfReply"));
		    					friendCircleCommentBean1.setUserNameOfReply(jso.optString("userNameOfReply"));
		    					friendCircleCommentList.add(i, friendCircleCommentBean1);
							}
		    				apiCallback.onSuccess(friendCircleCommentList);
		    			} catch (Exception e) {
		    				apiCallback.onError(e);
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				apiCallback.onError("token not found");
			}
	}

	/**
	 * 根据朋友圈id，查找其中的点赞列表
	 */
	public void findPraisePage (String friendsCircleId, final APICallback apiCallback){
			try {
				String Url = Constant.HTTP_HOST + Constant.USER_FIND_PRAISE_PAGE+"?friendsCircleId="+friendsCircleId;
				asyncGet(Url, new APICallback() {
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				JSONObject jso1 = (JSONObject) obj;
		    				// As in findCommentPage, page metadata is collected here while the
		    				// caller receives only the list of praises.
		    				FriendCirclePraiseBean friendCirclePraiseBean = new FriendCirclePraiseBean();
		    				List<FriendCirclePraiseBean> friendCirclePraiseList = new ArrayList<FriendCirclePraiseBean>();
		    				friendCirclePraiseBean.setCurrentPage(jso1.optString("currentPage"));
		    				friendCirclePraiseBean.setPageSize(jso1.optString("pageSize"));
		    				friendCirclePraiseBean.setTotalPages(jso1.optString("totalPages"));
		    				friendCirclePraiseBean.setStartAt(jso1.optString("startAt"));
		    				JSONArray array = jso1.getJSONArray("recordSet");
		    				for (int i = 0; i < array.length(); i++) {
		    					FriendCirclePraiseBean friendCirclePraiseBean1 = new FriendCirclePraiseBean();
		    					JSONObject jso= array.getJSONObject(i);
		    					friendCirclePraiseBean1.setId(jso.optString("id"));
		    					friendCirclePraiseBean1.setUserId(jso.optString("userId"));
		    					friendCirclePraiseBean1.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
		    					friendCirclePraiseBean1.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
		    					friendCirclePraiseBean1.setUserName(jso.optString("userName"));
		    					friendCirclePraiseBean1.setFriendsCircleId(jso.optString("friendsCircleId"));
		    					friendCirclePraiseBean1.setType(jso.optString("type"));
		    					friendCirclePraiseBean1.setCommentContent(jso.optString("commentContent"));
		    					friendCirclePraiseBean1.setFloor(jso.optString("floor"));
		    					friendCirclePraiseBean1.setpId(jso.optString("pId"));
		    					friendCirclePraiseList.add(i, friendCirclePraiseBean1);
							}
		    				apiCallback.onSuccess(friendCirclePraiseList);
		    			} catch (Exception e) {
		    				apiCallback.onError(e);
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				apiCallback.onError("token not found");
			}
	}
	
	/**
	 * 朋友圈点赞
	 */
	public void addPraise (Map<String,String> map, final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_ADDPRAISE ;
			// Creates the praise with PUT and maps the stored record back into a bean; a missing
			// time field stops the mapping early but the bean is still delivered.
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					JSONObject jso = (JSONObject) obj;
					FriendCirclePraiseBean friendCirclePraiseBean = new FriendCirclePraiseBean();
					try {
						friendCirclePraiseBean.setId(jso.optString("id"));
						friendCirclePraiseBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
						friendCirclePraiseBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
						friendCirclePraiseBean.setFriendsCircleId(jso.optString("friendsCircleId"));
						friendCirclePraiseBean.setUserName(jso.optString("userName"));
						friendCirclePraiseBean.setUserId(jso.optString("userId"));
						friendCirclePraiseBean.setType(jso.optString("type"));
						friendCirclePraiseBean.setCommentContent(jso.optString("commentContent"));
						friendCirclePraiseBean.setCommentId(jso.optString("commentId"));
						friendCirclePraiseBean.setFloor(jso.optString("floor"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					apiCallback.onSuccess(friendCirclePraiseBean);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	
	/**
	 * 朋友圈评论
	 */
	public void addComment (Map<String,String> map, final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_ADDCOMMENT ;
			// Same shape as addPraise, plus the reply target's user id and name.
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					JSONObject jso = (JSONObject) obj;
					FriendCircleCommentBean friendCircleCommentBean = new FriendCircleCommentBean();
					try {
						friendCircleCommentBean.setId(jso.optString("id"));
						friendCircleCommentBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
						friendCircleCommentBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
						friendCircleCommentBean.setFriendsCircleId(jso.optString("friendsCircleId"));
						friendCircleCommentBean.setUserName(jso.optString("userName"));
						friendCircleCommentBean.setUserId(jso.optString("userId"));
						friendCircleCommentBean.setType(jso.optString("type"));
						friendCircleCommentBean.setCommentContent(jso.optString("commentContent"));
						friendCircleCommentBean.setCommentId(jso.optString("commentId"));
						friendCircleCommentBean.setFloor(jso.optString("floor"));
						friendCircleCommentBean.setUserIdOfReply(jso.optString("userIdOfReply"));
						friendCircleCommentBean.setUserNameOfReply(jso.optString("userNameOfReply"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					apiCallback.onSuccess(friendCircleCommentBean);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	/**
	 * 添加收藏
	 */
	public void addCollect(Map<String,Object> map, APICallback apicallback) {
		// One callback serves both upload paths below, mapping the stored record into an
		// AddCollectBean; as in addPraise, a missing time field leaves the bean partly filled but
		// still delivered.
		APICallback callback = new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				JSONObject jso = (JSONObject) obj;
				AddCollectBean addCollectBean =new AddCollectBean();
				try {
					addCollectBean.setId(jso.optString("id"));
					addCollectBean.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
					addCollectBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
					addCollectBean.setUserId(jso.optString("userId"));
					addCollectBean.setCollectUserId(jso.optString("collectUserId"));
					addCollectBean.setContent(jso.optString("content"));
					addCollectBean.setImagesPath(jso.optString("imagesPath"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				apicallback.onSuccess(addCollectBean);
			}
			@Override
			public void onError(Object obj) {
				apicallback.onError(obj);
			}
			@Override
			public void onAccountFailure() {
				apicallback.onAccountFailure();
			}
		};
		// An image collection goes out as a multipart upload of the file at imagesPath; every
		// other type is sent as a JSON PUT.
		if (ConstantString.COLLECT_IMAGE.equals(map.get("type"))) {
			List<String> paths = new ArrayList<String>();
			// map must hold a non-null imagesPath here, or toString throws before any request is
			// made.
			paths.add(map.get("imagesPath").toString());
			// uploadFile names the file part by its path and also sends every map entry, including
			// type and imagesPath, as plain form fields.
			uploadFile(paths, Constant.HTTP_HOST + Constant.USER_ADDCOLLECT, map, callback);
		}else {
			String Url = Constant.HTTP_HOST + Constant.USER_ADDCOLLECT;
			// Gson writes each map value with its own type, so numbers stay JSON numbers in the
			// body.
			asyncPut(Url, new Gson().toJson(map),callback);
		}
	}
	
	
	/**
	 * 查看收藏列表
	 */
	public void addCollectList (int currentPage, final APICallback apiCallback){
		try {
			// Lists collected items one page at a time.
			String Url = Constant.HTTP_HOST + Constant.USER_COLLECTLIST+"?currentPage="+currentPage;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					try {
						JSONObject jso1 = (JSONObject) obj;
						PageBean<AddCollectListBean> pageBean = new PageBean<AddCollectListBean>();
						pageBean.setCurrentPage(jso1.optInt("currentPage"));
						pageBean.setPageSize(jso1.optInt("pageSize"));
						pageBean.setTotalPages(jso1.optInt("totalPages"));
						pageBean.setStartAt(jso1.optInt("startAt"));
						JSONArray array = StringUtil.checkArrayIsNull(jso1, "recordSet");
						List<AddCollectListBean> addCollectListBeanList = new ArrayList<AddCollectListBean>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jso= array.getJSONObject(i);
							AddCollectListBean addCollectListBean = new AddCollectListBean();
							addCollectListBean.setId(jso.optString("id"));
							// createdTime goes through DateUtil.GetDateOther while lastUpdateTime
							// uses DateUtil.GetDate, so the two times may be formatted
							// differently.
							addCollectListBean.setCreatedTime(DateUtil.GetDateOther(jso.getLong("createdTime")));
							addCollectListBean.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
							addCollectListBean.setUserId(jso.optString("userId"));
							addCollectListBean.setExtra(jso.optString("extra"));
							addCollectListBean.setCollectUserId(jso.optString("collectUserId"));
							addCollectListBean.setContent(jso.optString("content"));
							addCollectListBean.setType(jso.optString("type"));
							try {
								// imagesPath holds a JSON array of paths as text; only the first
								// entry is kept, with backslashes turned into slashes. A value
								// that is empty or not an array throws, which the empty catch
								// swallows, leaving the field unset while the item is still
								// listed.
								addCollectListBean.setImagesPath(new JSONArray(jso.optString("imagesPath")).getString(0).replace("\\","/"));
							} catch (Exception e) {
							}
							addCollectListBeanList.add(i, addCollectListBean);
						}
						pageBean.setRecordSet(addCollectListBeanList);
						apiCallback.onSuccess(pageBean);
					} catch (Exception e) {
						apiCallback.onError(e);
					}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
	/**
	 * 根据id删除收藏
	 */
	public void deleteCollect (String id,final APICallback apiCallback){
		try {
			// asyncUserGet forwards to asyncGet, so this call gets the same token header and 401
			// re-login.
			String Url = Constant.HTTP_HOST + Constant.USER_DELETECOLLECT+"?id="+ id;
			asyncUserGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}
	
	   /**
     *
     * 功能描述：添加好友
     * @param xddId 添加的好友的小滴滴id
     */
	
	public void addFriend (String xddId,final APICallback apiCallback){
		try {
			// xddId is sent unencoded as the query value.
			String Url = Constant.HTTP_HOST + Constant.USER_ADDUSER+"?xddId="+ xddId;
			asyncUserGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}
	
	   /**
     *
     * 功能描述：删除好友
     * @param xddId 删除的好友id
     */
	public void deleteFriend (String xddId, final APICallback apiCallback){
		try {
			// The argument is sent under the query key friendId.
			String Url = Constant.HTTP_HOST + Constant.USER_REMOVE_FRIEND+"?friendId="+ xddId;
			asyncUserGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}
	
	      /**
     * 功能描述 ：更新好友备注
     * @param friendId 好友id
     * @param friendAlias 备注名称
     */
	public void setFriendAlias (String friendId, String friendAlias,final APICallback apiCallback){
		try {
			// Only the alias is URL-encoded, since it is free text; friendId is appended as given.
			String Url = Constant.HTTP_HOST + Constant.USER_SET_FRIEND_ALIAS+"?friendId="+ friendId +"&friendAlias=" +URLEncoder.encode(friendAlias, "UTF-8");
			asyncUserGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}	
	}	
		   /**
		 * 功能描述：标记已读接口
		 * @param videoId ：视频ID
		*/
		public void sendIsRead(int videoId, final APICallback apiCallback) {
			try {
				// Marks a video as read for the current token's user; the reply is passed through.
				String Url = Constant.HTTP_HOST + Constant.VIDEO_ISREADED + "?videoId=" + videoId;
				asyncGet(Url, new APICallback() {
					@Override
					public void onSuccess(Object obj) {
									apiCallback.onSuccess(obj);
					}
					@Override
					public void onError(Object obj) {
							apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				apiCallback.onError("token not found");
			}
			
		}
		
		   /**
		 * 功能描述：获取群组成员列表
		* @param TeamId 群组ID
		*/
		public void findUserPageByTeamId(String TeamId,String pageSize,String currentPage, final APICallback apiCallback) {
			try {
				// TeamId, pageSize and currentPage are all appended as given strings.
				String Url = Constant.HTTP_HOST + Constant.USER_FINDUSERPAGEBYTEAMID + "?teamId=" + TeamId + "&pageSize="+pageSize+"&currentPage="+currentPage;
				asyncGet(Url, new APICallback() {
					@Override
					public void onSuccess(Object obj) {
		    			try {
		    				JSONObject jso1 = (JSONObject) obj;
		    				PageBean<UserBean> pageBean = new PageBean<UserBean>();
		    				pageBean.setCurrentPage(jso1.optInt("currentPage"));
		    				pageBean.setPageSize(jso1.optInt("pageSize"));
		    				pageBean.setTotalPages(jso1.optInt("totalPages"));
		    				pageBean.setStartAt(jso1.optInt("startAt"));
		    				List<UserBean> list = new ArrayList<UserBean>();
		    				JSONArray array = ((JSONObject) obj).getJSONArray("recordSet");
		    				for (int i = 0; i < array.length(); i++) {
		    					UserBean userBean = new UserBean();
		    					// array.get is cast to JSONObject, so a non-object entry raises
		    					// ClassCastException, which the catch turns into onError for the
		    					// whole page.
		    					JSONObject jso = (JSONObject) array.get(i);
		    					userBean.setUserName(StringUtil.checkStringIsNull(jso, "userName"));
		    					userBean.setId(jso.getInt("id"));
		    					userBean.setXddId(jso.optString("xddId"));
		    					userBean.setHeaderIcon(jso.optString("headerIcon"));
		    					userBean.setPhoneNumber(jso.optString("phoneNumber"));
		    					list.add(userBean);
							}
		    				pageBean.setRecordSet(list); 
		    				apiCallback.onSuccess(pageBean);
		    			} catch (Exception e) {
		    				apiCallback.onError(e);
		    			}
					}
					@Override
					public void onError(Object obj) {
						apiCallback.onError(obj);
					}
					@Override
					public void onAccountFailure() {
						apiCallback.onAccountFailure();
					}
				});
			} catch (Exception e) {
				apiCallback.onError("token not found");
			}
		}
		   /**
		 * 功能描述：发送评论
		 * 
		*/	
	public void sendCommentData(Map<String, String> map,
			final APICallback apiCallback) {
		try {
			// The comment map is sent as a JSON body with PUT, and the reply's result is passed
			// through.
			String Url = Constant.HTTP_HOST + Constant.VIDEO_COMMENT ;
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
						apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
						apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
		
	}
	/**
	 * 功能描述：发送回复内容
	 */
	public void sendAnswerData(Map<String, String> map, final APICallback apiCallback){
		// The body is built once for the log and again for the request; both come from the same
		// map.
		Log.d("LZP", "sendAnswerData"+new JSONObject(map).toString());
		try {
			String Url = Constant.HTTP_HOST + Constant.VIDEO_ANSWER ;
			asyncPut(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					Log.d("LZP", obj.toString());
						apiCallback.onSuccess(obj);
			   }
			   @Override
			   public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
		
	}
	   /**
       *
       * 功能描述：发送登录信息
       * @param map 用户账号和密码
       *
       */
    public void sendLoginState(Map<String, String> map, final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_LOGIN ;
			// Login uses the no-token post, so it works before any token is stored and has no 401
			// re-login of its own, which lets Login call this method without recursing into
			// itself.
			asyncNotokenPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					//先定义一个空的loginbean，把返回的jason内容存入到javabean的内容中
					LoginBean loginBean = new LoginBean();
					JSONObject jso = (JSONObject) obj;
	    			loginBean.setId(jso.optString("id"));
	    			loginBean.setCreatedTime(jso.optString("createdTime"));
	    			loginBean.setLastUpdateTime(jso.optString("lastUpdateTime"));
	    			List<Integer> list = new ArrayList<Integer>();			    			
	    			// userTeams is optional; a missing or non-array value leaves the list empty.
	    			JSONArray s = jso.optJSONArray("userTeams");			    			
	    			if (s != null) {
	    			for(int i = 0; i < s.length(); i++){						    			
	    				try {
	    					// Entries that are not Integer instances fail the cast and are skipped
	    					// after the stack trace is printed.
	    					list.add((Integer) s.get(i));
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    				}
	    			}
	    			loginBean.setUserTeams(list);
					loginBean.setUserName(jso.optString("userName"));
	    			loginBean.setPhoneNumber(jso.optString("phoneNumber"));
	    			loginBean.setPassword(jso.optString("password"));
	    			loginBean.setAge(jso.optString("age"));
	    			loginBean.setSex(jso.optString("sex"));
	    			loginBean.setXddId(jso.optString("xddId"));
	    			loginBean.setHeaderIcon(jso.optString("headerIcon"));
	    			// superToken is the value Login writes back to shared preferences for later
	    			// requests.
	    			loginBean.setSuperToken(jso.optString("superToken"));
	    			// optInt falls back to 0 when the permission flag is missing or not numeric.
	    			loginBean.setUploadImagePermission(jso.optInt("uploadImagePermission"));
					apiCallback.onSuccess(loginBean);
				}
				@Override
				public void onError(Object obj) {
						apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
		
	}
    
	   /**
     *
     * 功能描述：对比服务器看用户名是否存在
     * @param map 用户名
     *
     */
  public void checkUserExist(Map<String,String>  map, final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_CHECKUSER ;
			// No token is sent, and the server's result comes back as a string.
			asyncNotokenIsExistPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
	    			apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
		}
  }
 //发送验证码 
  public void getMessageCode(final String phoneNumber,final APICallback apiCallback){
  		try {
  			// phoneNumber is appended unencoded and the request carries no token.
  			String Url = Constant.HTTP_HOST + Constant.USER_GET_MESSAGE_CODE + "?phoneNumber=" + phoneNumber;
  			asyncNoTokenSendMessageGet(Url, new APICallback() {
  				@Override
  				public void onSuccess(Object obj) {
  					try {
  						// The result text is itself parsed as JSON and only its code field is
  						// returned; if that text is not JSON or lacks code, the exception is
  						// printed and no callback runs.
  						JSONObject jso3 = new JSONObject(obj.toString());
  						String codeMessageCode = jso3.getString("code");
  						apiCallback.onSuccess(codeMessageCode);
  					} catch (JSONException e) {
  						e.printStackTrace();
  					}
  				}
  				@Override
  				public void onError(Object obj) {
  					apiCallback.onError(obj);
  				}
  				@Override
  				public void onAccountFailure() {
  					apiCallback.onAccountFailure();
  				}
  			});
  		} catch (Exception e) {
  		}
    }
  
  /**添加群成员
	 * 
	 */
	public void addGroupUser(List<Map<String, String>> list, final APICallback apiCallback){
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_ADDGROUPUSER;
			// Gson turns the list of maps into a JSON array of objects for the body.
			asyncPost(Url, new Gson().toJson(list),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
						apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
						apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	
  /** 根据小滴滴ID列表查找用户
	* 
	*/
	public void findUserByXddIdList(List<String> list,final APICallback apiCallback) {
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_FIND_BYXDDID_LIST;
			asyncPost(Url, new Gson().toJson(list),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					try {
						Log.d("ljx",obj.toString());
						FindFriendListBean findFriendListBean = new FindFriendListBean();
						List<FindFriendListBean> findFriendList = new ArrayList<FindFriendListBean>();
						// The result is a JSON array, so asyncPost's getJSONObject fails and its
						// optString fallback passes the array as text; it is parsed back into a
						// JSONArray here.
						JSONArray array = new JSONArray(obj.toString());
						for (int i = 0; i < array.length(); i++) {
							FindFriendListBean findFriendListBean1 = new FindFriendListBean();
							JSONObject jso= array.getJSONObject(i);
							findFriendListBean1.setId(jso.optString("id"));
							findFriendListBean1.setStartAt(jso.optString("startAt"));
							findFriendListBean1.setCreatedTime(DateUtil.GetDate(jso.getLong("createdTime")));
							findFriendListBean1.setLastUpdateTime(DateUtil.GetDate(jso.getLong("lastUpdateTime")));
							findFriendListBean1.setUserName(jso.optString("userName"));
							findFriendListBean1.setAge(jso.optString("age"));
							findFriendListBean1.setSex(jso.optString("sex"));
							findFriendListBean1.setXddId(jso.optString("xddId"));
							findFriendListBean1.setHeaderIcon(jso.optString("headerIcon"));
							findFriendListBean1.setFriendAlias(jso.optString("friendAlias"));
							findFriendList.add(i, findFriendListBean1);
						}
						apiCallback.onSuccess(findFriendList);
					} catch (Exception e) {
						apiCallback.onError(e);
					}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
	/**群主删除群成员
	 * 
	 */
	public void removeGroupUser(String userId, String xddId, String emId, final APICallback apiCallback){
		try {
			// userId, xddId and emId are all required by the server and appended unencoded.
			String Url = Constant.HTTP_HOST + Constant.USER_REMOVEGROUPUSER+"?userId=" + userId + "&xddId=" + xddId + "&emId=" + emId;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					apiCallback.onSuccess(obj);
				}
				@Override
				public void onError(Object obj) {
						apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
	}
   /**
    *
    * 功能描述：发送注册信息
    * @param map 用户基本信息
    *
    */
   public void sendRegistState(Map<String,String>  map, final APICallback apiCallback){
	   Log.d("LZP", "注册请求参数");
		try {
			String Url = Constant.HTTP_HOST + Constant.USER_REGIST ;
			// Registration goes through the no-token post; its reply is mapped field by field with
			// optString, so missing fields become empty strings.
			asyncNotokenPost(Url, new JSONObject(map).toString(),new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					RegistBean registBean = new RegistBean();
					JSONObject jso2 = (JSONObject) obj;
					registBean.setId(jso2.optString("id"));
					registBean.setCreatedTime(jso2.optString("createdTime"));
					registBean.setLastUpdateTime(jso2.optString("lastUpdateTime"));
					registBean.setTeamId(jso2.optString("teamId"));
					registBean.setUserName(jso2.optString("userName"));
					registBean.setPhoneNumber(jso2.optString("phoneNumber"));
					registBean.setPassword(jso2.optString("password"));
					registBean.setAge(jso2.optString("age"));
					registBean.setSex(jso2.optString("sex"));
					registBean.setXddId(jso2.optString("xddId"));
	    			apiCallback.onSuccess(registBean);
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			apiCallback.onError("token not found");
		}
   }
   
	// =======================http请求=============================
		//获取 异步请求的对象
	private AsyncHttpClient getHttpClient() throws Exception {
		// A new client per request keeps headers from piling up across calls, and lets uploadFile
		// and putSquareImages replace Content-type on their own client without touching others.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		//获取保存 token
		String token = getToken();
		// Throwing here stops the request before it is sent; the async helpers catch it and report
		// it through onError.
		if(token == null){
			Log.d("LZP", "NOTOKEN");
			throw new Exception();
		}
		//设置 token
		httpClient.addHeader("superToken",token);
		Log.d("LZP", "===========token============");
		httpClient.addHeader("Content-type", "application/json");
		return httpClient;
	}
	//获取 不带token的异步请求对象
	private AsyncHttpClient getNoTokenHttpClient() throws Exception {
		// Used for login, registration, existence checks and the verification code, which run
		// before a token exists.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("Content-type", "application/json");
		return httpClient;
	}
	//获取 保持的 token
	private String getToken() {
		// The empty-string fallback means a missing entry is sent as an empty superToken header
		// rather than reaching the null check in getHttpClient.
		String Token = SharedPreUtils.getString(ConstantString.spSuperToken, "");
		return Token;
	}
	/**
	 * Central GET for token-bearing calls: parses the envelope, re-logins once per 401 reply, and
	 * maps failures through ExceptionAll before calling onError.
	 */
	private void asyncGet(final String url,final APICallback apiCallback) {
		try {
			getHttpClient().get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						// new String uses the platform default charset, which is UTF-8 on Android,
						// to decode the body.
						String json = new String(responseBody);
						JSONObject object = new JSONObject(json);
						int code = object.getInt("code");
						String errMsg = object.optString("errMsg");
						if (code == 200) {
							// An object result is delivered as a JSONObject; anything else falls
							// back to optString, so a string result arrives as that string, an
							// array as its JSON text, a JSON null as the text null, and a missing
							// result as an empty string.
							try {
								JSONObject result = object.getJSONObject("result");
								apiCallback.onSuccess(result);
							} catch (Exception e) {
								apiCallback.onSuccess(object.optString("result"));
							}
						} else if (code == 401) {
							// Without a stored account and password, a re-login cannot be
							// attempted, so the caller is told the account failed and should sign
							// in again.
							if (TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.account))
									|| TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.password))) {
								apiCallback.onAccountFailure();
								return;
							}
							// Login stores the new token before calling back, so the repeated
							// asyncGet builds a client that reads the fresh token; the same url
							// and caller callback are reused.
							Login( new APICallback() {
								@Override
								public void onSuccess(Object obj) {
									asyncGet(url, apiCallback);
								}
								@Override
								public void onError(Object obj) {
									obj = ExceptionAll(obj);
									apiCallback.onError(obj);
								}
								@Override
								public void onAccountFailure() {
									apiCallback.onAccountFailure();
								}
							});
						}else {
							// Any other code is an application error; optString makes errMsg an
							// empty string if the server left it out.
							apiCallback.onError(errMsg);
						}
					} catch (Exception e) {
						// Covers a body that is not JSON or lacks an integer code, and exceptions
						// thrown from the caller's own onSuccess.
						Object obj = ExceptionAll(e);
						apiCallback.onError(obj);
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Transport failures, such as no connection or a non-2xx HTTP status, come
					// here; the Throwable is mapped to a message where ExceptionAll recognizes it.
					Object obj = ExceptionAll(error);
					apiCallback.onError(obj);
				}
			});
		} catch (Exception e) {
			// Reached when getHttpClient throws before the request is queued.
			Object obj = ExceptionAll(e);
			apiCallback.onError(obj);
		}
		
	}
	/**
	 * No token and no 401 handling: a code 200 hands back result as text, any other code hands
	 * back errMsg. Exceptions from building the client propagate to the caller instead of the
	 * callback.
	 */
	private void asyncNoTokenSendMessageGet(final String url, final APICallback apiCallback)
			throws Exception {
		getNoTokenHttpClient().get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					int code = object.getInt("code");
					String result = object.optString("result");
					if (code == 200) {
						apiCallback.onSuccess(result);
					}else {
						String errMsg = object.optString("errMsg");
						apiCallback.onError(errMsg);
					}
				} catch (Exception e) {
					Object obj = ExceptionAll(e);
					apiCallback.onError(obj);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Object obj = ExceptionAll(error);
				apiCallback.onError(obj);
			}
		});
		
	}

	/**
	 * 带token的GET请求，result按字符串返回
	 */
	private void asyncSendMessageGet(final String url,final APICallback apiCallback) throws Exception {
			// Token-bearing GET that always returns result as a string and does not re-login on
			// 401; a 401 reply goes to onError with its errMsg.
			getHttpClient().get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						String json = new String(responseBody);
						JSONObject object = new JSONObject(json);
						int code = object.getInt("code");
						String result = object.optString("result");
						if (code == 200) {
							apiCallback.onSuccess(result);
						}else {
							String errMsg = object.optString("errMsg");
							apiCallback.onError(errMsg);
						}
					} catch (Exception e) {
						Object obj = ExceptionAll(e);
						apiCallback.onError(obj);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Object obj = ExceptionAll(error);
					apiCallback.onError(obj);
				}
			});
	}
	
	
	//带token的POST请求，result按字符串返回
		private void asyncSendMessagePost(final String url,
				final String params, final APICallback apiCallback) {
			// Token-bearing POST whose code 200 result is delivered as a string; on 401 it
			// re-logins before repeating the request.
			try {
				ByteArrayEntity entity = new ByteArrayEntity(params.getBytes("UTF-8"));
				getHttpClient().post(null, url, entity, "application/json",
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								try {
									String json = new String(responseBody);
									JSONObject object = new JSONObject(json);
									int code = object.getInt("code");
									if (code == 200) {
										try {
											// getString throws for a missing or null result, and
											// the fallback optString then gives an empty string
											// for a missing result.
											String result = object.getString("result");
											apiCallback.onSuccess(result);
										} catch (Exception e) {
											apiCallback.onSuccess(object.optString("result"));
										}
									} else if (code == 401) {
										if (TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.account))
												|| TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.password))) {
											apiCallback.onAccountFailure();
											return;
										}
										Login( new APICallback() {
											@Override
											public void onSuccess(Object obj) {
												asyncPost(url, params, apiCallback);
											}
											@Override
											public void onError(Object obj) {
												obj = ExceptionAll(obj);
												apiCallback.onError(obj);
											}
											@Override
											public void onAccountFailure() {
												apiCallback.onAccountFailure();
											}
										});
									}else {
										// getString throws if errMsg is missing, so the outer
										// catch reports a JSONException instead of the server's
										// message.
										String errMsg = object.getString("errMsg");
										apiCallback.onError(errMsg);
									}
								} catch (Exception e) {
									Object obj = ExceptionAll(e);
									apiCallback.onError(obj);
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
								// Unlike the other helpers, the raw Throwable is passed on without
								// going through ExceptionAll.
								apiCallback.onError(error);
							}
						});
			} catch (Exception e) {
				Object obj = ExceptionAll(e);
				apiCallback.onError(obj);
			}
		}
	
	
	/**
	 * No-token GET whose result is taken with optJSONObject, so a non-object result reaches
	 * onSuccess as null.
	 */
	private void asyncNoTokenGet(final String url, final APICallback apiCallback)
			throws Exception {
		getNoTokenHttpClient().get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					int code = object.getInt("code");
					JSONObject result = object.optJSONObject("result");
					if (code == 200) {
						apiCallback.onSuccess(result);
					}else {
						String errMsg = object.getString("errMsg");
						apiCallback.onError(errMsg);
					}
				} catch (Exception e) {
					Object obj = ExceptionAll(e);
					apiCallback.onError(obj);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Object obj = ExceptionAll(error);
				apiCallback.onError(obj);
			}
		});
		
	}
	/**
	 * Token-bearing PUT with the body sent as UTF-8 JSON; the 200 branch tries an object result,
	 * then a string, and reports an error if neither is present.
	 */
	private void asyncPut(final String url, final String params,final APICallback apiCallback) {
		try {
			ByteArrayEntity entity = new ByteArrayEntity(params.getBytes("UTF-8"));
			getHttpClient().put(null, url, entity, "application/json",new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Object obj = ExceptionAll(error);
					apiCallback.onError(obj);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					try {
						String json = new String(responseBody);
						JSONObject object = new JSONObject(json);
						int code = object.getInt("code");
						if (code == 200) {
							try {
								// Example: result {"id":1} gives a JSONObject; result "ok" makes
								// getJSONObject throw, so getString returns "ok"; a missing result
								// makes both throw and the first exception goes to onError.
								JSONObject result = object.getJSONObject("result");
								apiCallback.onSuccess(result);
							} catch (Exception e) {
								try {
									String result = object.getString("result");
									apiCallback.onSuccess(result);
								} catch (Exception e1) {
									Object obj = ExceptionAll(e);
									apiCallback.onError(obj);
								}
							}
						}else if (code == 401) {
							if (TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.account))
									|| TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.password))) {
								apiCallback.onAccountFailure();
								return;
							}
							Login( new APICallback() {
								@Override
								public void onSuccess(Object obj) {
									asyncPut(url, params, apiCallback);
								}
								@Override
								public void onError(Object obj) {
									obj = ExceptionAll(obj);
									apiCallback.onError(obj);
								}
								@Override
								public void onAccountFailure() {
									apiCallback.onAccountFailure();
								}
							});
						} else {
							String errMsg = object.optString("errMsg");
							apiCallback.onError(errMsg);
						}
					} catch (Exception e) {
						Object obj = ExceptionAll(e);
						apiCallback.onError(obj);
					}
				}
			});
		} catch (Exception e) {
			// Reached when getHttpClient throws; the exception is passed raw rather than through
			// ExceptionAll.
			apiCallback.onError(e);
		}
	}
	/**
	 * Token-bearing POST used by most update calls; code 200 gives an object result or its
	 * optString text, 401 re-logins and repeats the POST.
	 */
	private void asyncPost(final String url, final String params,
			final APICallback apiCallback) {
		try {
			ByteArrayEntity entity = new ByteArrayEntity(params.getBytes("UTF-8"));
			getHttpClient().post(null, url, entity, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								String json = new String(responseBody);
								JSONObject object = new JSONObject(json);
								int code = object.getInt("code");
								if (code == 200) {
									try {
										JSONObject result = object.getJSONObject("result");
										apiCallback.onSuccess(result);
									} catch (Exception e) {
										apiCallback.onSuccess(object.optString("result"));
									}
								} else if (code == 401) {
									if (TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.account))
											|| TextUtils.isEmpty(SharedPreUtils.getString(ConstantString.password))) {
										apiCallback.onAccountFailure();
										return;
									}
									Login( new APICallback() {
										@Override
										public void onSuccess(Object obj) {
											asyncPost(url, params, apiCallback);
										}
										@Override
										public void onError(Object obj) {
											// Login already maps its error through ExceptionAll,
											// so the object is forwarded as is.
											apiCallback.onError(obj);
										}
										@Override
										public void onAccountFailure() {
											apiCallback.onAccountFailure();
										}
									});
								}else {
									// getString throws if errMsg is missing, so such a reply
									// reaches the caller as a JSONException from the catch below.
									String errMsg = object.getString("errMsg");
									apiCallback.onError(errMsg);
								}
							} catch (Exception e) {
								Object obj = ExceptionAll(e);
								apiCallback.onError(obj);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Object obj = ExceptionAll(error);
							apiCallback.onError(obj);
						}
					});
		} catch (Exception e) {
			apiCallback.onError(e);
		}
	}
	
	/**
	 * <b>上传文件</b>
	 * @param paths 要上传的文件路径
	 * @param action 网络请求的action
	 * @param params 其它表单字段
	 * @param apiCallback 回调
	 */
	public void uploadFile(List<String> paths,String action,Map<String, Object> params,final APICallback apiCallback) {
		// Builds a multipart form of files plus fields and posts it with the token; the 200 result
		// is delivered as a JSONObject, or null when it is not an object.
		RequestParams request = new RequestParams();
		for (String str : paths) {
			File file = new File(str);
			// Paths that do not exist or point at empty files are skipped without notice, so the
			// form can go out with no file part.
			if (file.exists() && file.length() > 0) {
				try {
					// The file part is named by its own path; a FileNotFoundException returns
					// without calling the callback.
					request.put(str, file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
			}
		}
		//拼接其它字段
		for (String key : params.keySet()) {
			// Every extra field goes in as a form value, including any that duplicate a file path
			// key.
			request.put(key, params.get(key));
		}
		AsyncHttpClient httpClient = null;
		try {
			httpClient = getHttpClient();
		} catch (Exception e) {
			apiCallback.onError(e);
			return;
		}
		// This header replaces the JSON Content-type set by getHttpClient on this client only.
		httpClient.addHeader("Content-type", "multipart/form-data;");
		httpClient.post(action, request, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String json = new String(responseBody);
							JSONObject object = new JSONObject(json);
							int code = object.getInt("code");
							JSONObject result = object.optJSONObject("result");
							if (code == 200) {
								apiCallback.onSuccess(result);
							}else {
								String errMsg = object.optString("errMsg");
								apiCallback.onError(errMsg);
							}
						} catch (Exception e) {
							Object obj = ExceptionAll(e);
							apiCallback.onError(obj);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Object obj = ExceptionAll(error);
						apiCallback.onError(obj);
					}
					// Progress is ignored here, unlike putSquareImages, which forwards it as a
					// percentage.
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						
					}
					@Override
					public void onRetry(int retryNo) {
						super.onRetry(retryNo);
					}
				});
	};
	/**
	 * No-token JSON POST for login and registration; the 200 result is taken with optJSONObject
	 * and no 401 re-login is attempted.
	 */
	private void asyncNotokenPost(final String url, final String params,final APICallback apiCallback) throws Exception {
			ByteArrayEntity entity = null;
			try {
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// reached in practice and entity stays set.
				entity = new ByteArrayEntity(params.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			getNoTokenHttpClient().post(null, url, entity, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
							try {
								String json = new String(responseBody);
								Log.d("LZP", "注册返回参数");
								JSONObject object = new JSONObject(json);
								int code = object.getInt("code");
								JSONObject result = object.optJSONObject("result");
								if (code == 200) {
									apiCallback.onSuccess(result);
								}else {
									String errMsg = object.optString("errMsg");
									apiCallback.onError(errMsg);
								}
							} catch (Exception e) {
								Object obj = ExceptionAll(e);
								apiCallback.onError(obj);
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Object obj = ExceptionAll(error);
							apiCallback.onError(obj);
						}
					});
	}
	
	/**
	 * Same as asyncNotokenPost except that the 200 result is delivered as text, which suits a yes
	 * or no style answer.
	 */
	private void asyncNotokenIsExistPost(final String url,final String params, final APICallback apiCallback) throws Exception {
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(params.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		getNoTokenHttpClient().post(null, url, entity, "application/json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String json = new String(responseBody);
							JSONObject object = new JSONObject(json);
							int code = object.getInt("code");
							String result = object.optString("result");
							if (code == 200) {
								apiCallback.onSuccess(result);
							}else {
								String errMsg = object.optString("errMsg");
								apiCallback.onError(errMsg);
							}
						} catch (Exception e) {
							Object obj = ExceptionAll(e);
							apiCallback.onError(obj);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
						Object obj = ExceptionAll(error);
						apiCallback.onError(obj);
					}
				});
	}

	
	/**
	 * Thin alias of asyncGet; the friend and collect calls use it, and it behaves identically.
	 */
	private void asyncUserGet(String url, APICallback apiCallback) {
		asyncGet(url, apiCallback);
	}
	
	/*
	 * 获取全部视频类型
	 * 
	 * */
	
	public void getVideoType(final int pageSize, final int currentPage,final APICallback apicallback) {
		// Fetches one page of video types; pageSize and currentPage are sent as numbers.
		final String URL = Constant.HTTP_HOST + Constant.VIDEOTYPE_FINDPAGE;
		
		try {
			asyncGet(URL+ "?pageSize=" + pageSize + "&currentPage="+ currentPage, new APICallback() {

				@Override
				public void onSuccess(Object obj) {
					System.out.println("======onSuccess========");
					try {
						VideoTypeBean<VideoInfo> videoTypeBean = new VideoTypeBean<VideoInfo>();
						JSONObject object = (JSONObject) obj;
						// getInt on every page field, including startAt and totalSize, so a reply
						// missing any of them fails through onError.
						videoTypeBean.setCurrentPage(object.getInt("currentPage"));
						videoTypeBean.setPageSize(object.getInt("pageSize"));
						videoTypeBean.setTotalPages(object.getInt("totalPages"));
						videoTypeBean.setStartAt(object.getInt("startAt"));
						videoTypeBean.setTotalSize(object.getInt("totalSize"));
						List<VideoInfo> videoTypeList = new ArrayList<VideoInfo>();
						JSONArray array = object.getJSONArray("recordSet");
						List<VideoInfo> getTypeList = new ArrayList<VideoInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject videosArray = array.getJSONObject(i);
							VideoInfo<String> videoInfo = new VideoInfo<String>();
							videoInfo.setId(videosArray.getInt("id"));
							// Each type record needs numeric id, isDel and both time fields;
							// typeName falls back to an empty string.
							videoInfo.setIsDel(videosArray.getInt("isDel"));
							videoInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
							videoInfo.setLastUpdateTime(DateUtil.GetDate(videosArray.getLong("lastUpdateTime")));
							videoInfo.setTypeName(videosArray.optString("typeName"));
							getTypeList.add(videoInfo);

						}
						videoTypeList.addAll(getTypeList);
						videoTypeBean.setRecordSet(getTypeList);
						apicallback.onSuccess(videoTypeBean);
					} catch (Exception e) {
						apicallback.onError(e);
						System.out.println("获取所有视频的类型catech异常");
					}

				}

				@Override
				public void onError(Object obj) {
					System.out.println("onError");
					// obj is concatenated with a suffix into a String, and ExceptionAll returns
					// strings unchanged, so the caller receives the original error's text with
					// that suffix.
					Object message = ExceptionAll(obj+"还是onError异常");
					apicallback.onError(message);
				}
				@Override
				public void onAccountFailure() {
					apicallback.onAccountFailure();
				}

			}
		

			);
		} 	catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	/*
	 * 获取角色列表
	 * */
	public void getUserList(final int pageSize, final int currentPage, final APICallback apicallback){
		
		// Fetches one page of roles from ROLE_FINDPAGE; each role carries a name and the usual id,
		// isDel and time fields.
		final String URL = Constant.HTTP_HOST + Constant.ROLE_FINDPAGE;
		
		try {
			asyncGet(URL+ "?pageSize=" + pageSize + "&currentPage="+ currentPage, new APICallback() {

				@Override
				public void onSuccess(Object obj) {
					System.out.println("======onSuccess========");
					try {
						OfficialAccountsBean<OfficialAccountsInfo> officialAccountsBean = new OfficialAccountsBean<OfficialAccountsInfo>();
						JSONObject object = (JSONObject) obj;
						officialAccountsBean.setPageSize(object.getInt("pageSize"));
						officialAccountsBean.setStartAt(object.getInt("startAt"));
						officialAccountsBean.setTotalSize(object.getInt("totalSize"));
						officialAccountsBean.setCurrentPage(object.getInt("currentPage"));
						officialAccountsBean.setTotalPages(object.getInt("totalPages"));
						List<OfficialAccountsInfo> accountsList = new ArrayList<OfficialAccountsInfo>();
						JSONArray array = object.getJSONArray("recordSet");
						List<OfficialAccountsInfo> getTypeList = new ArrayList<OfficialAccountsInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject videosArray = array.getJSONObject(i);
							OfficialAccountsInfo AccountsInfo = new OfficialAccountsInfo();
							AccountsInfo.setId(videosArray.getInt("id"));
							AccountsInfo.setIsDel(videosArray.getInt("isDel"));
							AccountsInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
							AccountsInfo.setLastUpdateTime(DateUtil.GetDate(videosArray.getLong("lastUpdateTime")));
							AccountsInfo.setName(videosArray.optString("name"));
							getTypeList.add(AccountsInfo);
						}
						accountsList.addAll(getTypeList);
						officialAccountsBean.setRecordSet(accountsList);
						apicallback.onSuccess(officialAccountsBean);
					} catch (Exception e) {
						apicallback.onError(e);
						System.out.println("获取角色列表catech异常");
					}

				}

				@Override
				public void onError(Object obj) {
					System.out.println("onError");
					Object message = ExceptionAll(obj+"还是onError异常");
					apicallback.onError(message);
				}
				@Override
				public void onAccountFailure() {
					apicallback.onAccountFailure();
				}

			}
		

			);
		} 	catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 获取所有此角色id用户
	 */
	public void getUserListFromRoleId(final int pageSize, final int roleId,final int currentPage, final APICallback apicallback){
		
		// Lists users that belong to one role, one page at a time.
		final String URL = Constant.HTTP_HOST + Constant.USER_FINDUSERPAGEBYROLEID;
		
		try {
			asyncGet(URL+ "?roleId=" + roleId +"&pageSize=" + pageSize + "&currentPage="+ currentPage, new APICallback() {

				@Override
				public void onSuccess(Object obj) {
					System.out.println("======onSuccess========");
					try {
						OfficialAccountsListBean<OfficialAccountsListInfo> officialAccountsBean = new OfficialAccountsListBean<OfficialAccountsListInfo>();
						JSONObject object = (JSONObject) obj;
						officialAccountsBean.setPageSize(object.getInt("pageSize"));
						officialAccountsBean.setStartAt(object.getInt("startAt"));
						officialAccountsBean.setTotalSize(object.getInt("totalSize"));
						officialAccountsBean.setCurrentPage(object.getInt("currentPage"));
						officialAccountsBean.setTotalPages(object.getInt("totalPages"));
						List<OfficialAccountsListInfo> accountsList = new ArrayList<OfficialAccountsListInfo>();
						JSONArray array = object.getJSONArray("recordSet");
						List<OfficialAccountsListInfo> getTypeList = new ArrayList<OfficialAccountsListInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject videosArray = array.getJSONObject(i);
							OfficialAccountsListInfo AccountsInfo = new OfficialAccountsListInfo();
							AccountsInfo.setId(videosArray.getInt("id"));
							AccountsInfo.setIsDel(videosArray.getInt("isDel"));
							AccountsInfo.setCreatedTime(DateUtil.GetDate(videosArray.getLong("createdTime")));
							AccountsInfo.setLastUpdateTime(DateUtil.GetDate(videosArray.getLong("lastUpdateTime")));
							AccountsInfo.setUserName(videosArray.optString("userName"));
							// phoneNumber is read with getLong, so it must be numeric; a missing
							// or non-numeric value fails the whole page.
							AccountsInfo.setPhoneNumber(videosArray.getLong("phoneNumber"));
							AccountsInfo.setXddId(videosArray.optString("xddId"));
							AccountsInfo.setHeaderIcon(videosArray.optString("headerIcon"));
							getTypeList.add(AccountsInfo);
						}
						accountsList.addAll(getTypeList);
						officialAccountsBean.setRecordSet(accountsList);
						apicallback.onSuccess(officialAccountsBean);
					} catch (Exception e) {
						apicallback.onError(e);
						System.out.println("获取角色列表catech异常");
					}

				}

				@Override
				public void onError(Object obj) {
					System.out.println("onError");
					Object message = ExceptionAll(obj+"还是onError异常");
					apicallback.onError(message);
				}
				@Override
				public void onAccountFailure() {
					apicallback.onAccountFailure();
				}

			}
		

			);
		} 	catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 获取广场图片列表
	 * 
	 * */
	public void getSquareList(final int currentPage, final APICallback apicallback){
		
		final String URL = Constant.HTTP_HOST + Constant.FILESHARE_FINDPAGE;
		
		try {
			// The page size is fixed at 3 posts; each post can expand into several entries below.
			asyncGet(URL + "?pageSize="+3 + "&currentPage="+ currentPage, new APICallback() {

						@Override
						public void onSuccess(Object obj) {
							try {
								PageBean<SquareInfo> pageBean = new PageBean<SquareInfo>();
								JSONObject object = (JSONObject) obj;
								pageBean.setPageSize(object.getInt("pageSize"));
								pageBean.setStartAt(object.getInt("startAt"));
								pageBean.setCurrentPage(object.getInt("currentPage"));
								pageBean.setTotalPages(object.getInt("totalPages"));
								JSONArray array = object.getJSONArray("recordSet");
								List<SquareInfo> getSquareList = new ArrayList<SquareInfo>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject videosObj = array.getJSONObject(i);
									// imagesPath holds a JSON array of image paths as text, and
									// extra holds one height-to-width ratio per image,
									// comma-separated in the same order.
									JSONArray imagesArray = new JSONArray(videosObj.optString("imagesPath"));
									// String.split drops trailing empty strings, so the trailing
									// comma written by putSquareImages does not add an extra
									// entry; extra must still have at least as many ratios as
									// there are images, or the index below throws and the page
									// fails.
									String[] extraArray = videosObj.optString("extra").split(",");
									int length = imagesArray.length();
									for (int j = 0; j < length; j++) {
										SquareInfo squareInfo = new SquareInfo();
										// Worked example: images [p1, p2] with extra 1.33,0.75,
										// yields two entries; the first carries the post id and
										// author, both carry their own path and ratio, and the
										// second has the end line flag.
										if (j == 0) {
											// 设置作者的信息
											squareInfo.setId(videosObj.getInt("id"));
											squareInfo.setUserId(videosObj.optString("userId"));
											squareInfo.setUserName(videosObj.optString("userName"));
											squareInfo.setHeadIcon(videosObj.optString("headIcon"));
										}
										squareInfo.setImagesPath(imagesArray.getString(j));
										// The ratio is parsed as a double; a non-numeric value
										// throws NumberFormatException and the whole page goes to
										// onError.
										squareInfo.setExtra(Double.parseDouble(extraArray[j]));
										// Marks the last image of a post so the list can draw a
										// divider after the group.
										if (j == length - 1) {
											squareInfo.setShowEndLine(true);
										}
										getSquareList.add(squareInfo);
									}

								}
								pageBean.setRecordSet(getSquareList);
								apicallback.onSuccess(pageBean);
							} catch (Exception e) {
								apicallback.onError(e);
								System.out.println("获取角色列表catech异常");
							}

						}

						@Override
						public void onError(Object obj) {
							System.out.println("onError");
							Object message = ExceptionAll(obj
									+ "还是onError异常");
							apicallback.onError(message);
						}

						@Override
						public void onAccountFailure() {
							apicallback.onAccountFailure();
						}

					}

			);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*
	 * 上传广场图片，extra 为各图片的高宽比
	 * 
	 * */
	public void putSquareImages(final List<String> paths,final APICallback apicallback) throws FileNotFoundException{
		
		// Each path must name a readable image; the file parts and ratio list are built in one
		// pass so their order matches.
		System.out.println("lala=paths.size"+paths.size());
		// Pattern 0.00 keeps two decimal places, matching what getSquareList parses back.
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		final String URL = Constant.HTTP_HOST + Constant.FILESHARE_SAVE;
		RequestParams params = new RequestParams();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < paths.size();i++){
			// File parts are named 0, 1, 2 and so on, the index of the path in the list.
			params.put( i+ "", new File(paths.get(i)));
			// decodeFile returns null for a file it cannot decode, and the width call on the next
			// line then throws out of this method before any request is made.
			Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
			int width = bitmap.getWidth();// 获取位图的宽
			int height = bitmap.getHeight();// 获取位图的高
			// Example: a 1080 wide, 1920 high image gives 1920 / 1080 = 1.777..., written as 1.78;
			// two images build a string like 1.78,0.75, with a trailing comma.
			sb.append(df.format((float) height / width));
			sb.append(",");
		}
		params.put("extra", sb.toString());
		AsyncHttpClient httpClient = null;
		try {
			httpClient = getHttpClient();
		} catch (Exception e) {
			apicallback.onError(e);
			e.printStackTrace();
			return;
		}
		// Replaces the JSON Content-type from getHttpClient on this client only.
		httpClient.addHeader("Content-type", "multipart/form-data;");
		httpClient.post(URL, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					int code = object.getInt("code");
					JSONObject result = object.optJSONObject("result");
					if (code == 200) {
						// The server's result is not used; success is signalled with a fixed text.
						apicallback.onSuccess("提交中..请耐心等待");
					}else {
						String errMsg = object.optString("errMsg");
						apicallback.onError(errMsg);
					}
				} catch (Exception e) {
					Object obj = ExceptionAll(e);
					apicallback.onError(obj);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Object obj = ExceptionAll(error);
				apicallback.onError(obj);
			}
			
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Progress is reported through onSuccess as an Integer percentage, e.g. 512000 of
				// 1024000 bytes gives 50, so callers must tell progress values from the final
				// String by type.
				int count = (int) (bytesWritten * 1.0 /totalSize * 100);
				apicallback.onSuccess(count);
			}
			
		});
		
		
		
	};
	
	public void downLoadSquareImages(String url, final APICallback apiCallback) throws FileNotFoundException {

		// A fresh client with no token or Content-type header, since the image URL is fetched
		// directly.
		AsyncHttpClient client = new AsyncHttpClient();
		// The binary handler accepts only these content types; a response of another type is
		// rejected and reaches onFailure.
		String[] allowedTypes = new String[] { "image/png", "image/jpeg" };
		client.get(url, new BinaryHttpResponseHandler(allowedTypes) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				// onSuccess carries either the image bytes as a byte array or, from onProgress, an
				// Integer percentage; callers distinguish them by type.
				apiCallback.onSuccess(binaryData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				apiCallback.onError(ExceptionAll(error));
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Example: 300 of 1200 bytes gives 25; the value is truncated toward zero by the
				// int cast.
				int count = (int) (bytesWritten * 1.0 / totalSize * 100);
				apiCallback.onSuccess(count);
			}

		});

	}

	/**
	 * 根据群ID查找最后一条签到记录
	 */
	public void findLastSignInByTeamId(String groupId, final APICallback apiCallback) {
		try {
			// groupId is sent under the query key teamId.
			String Url = Constant.HTTP_HOST + Constant.LAST_SIGN + "?teamId=" + groupId;
			asyncGet(Url, new APICallback() {
				@Override
				public void onSuccess(Object obj) {
					try {
						String signInId = null;
						JSONObject object = (JSONObject) obj;
						JSONArray recordSet = object.optJSONArray("recordSet");
						// Only the first record's id is returned; a missing recordSet makes
						// optJSONArray return null, and that or an empty array throws, which the
						// catch turns into onSuccess(null) meaning no sign-in yet.
						JSONObject signInObject = recordSet.getJSONObject(0);
						signInId = signInObject.optString("id");
						apiCallback.onSuccess(signInId);
					} catch (Exception e) {
						apiCallback.onSuccess(null);
					}
				}
				@Override
				public void onError(Object obj) {
					apiCallback.onError(obj);
				}
				@Override
				public void onAccountFailure() {
					apiCallback.onAccountFailure();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteSquareImages(final int id, APICallback apicallback) throws FileNotFoundException{
		
		final String URL = Constant.HTTP_HOST + Constant.FILESHARE_DELETE;
		
	try {
		// The id is appended as a number; the server's result is ignored.
		asyncGet(URL + "?id=" +id, new APICallback() {
			
			@Override
			public void onSuccess(Object obj) {
				// Success is signalled with a fixed text rather than the server's result.
				apicallback.onSuccess("删除成功");
			}
			
			@Override
			public void onError(Object obj) {
				// obj becomes a String before ExceptionAll, so it passes through unchanged with
				// the suffix added.
				Object message = ExceptionAll(obj+"还是onError异常");
				apicallback.onError(message);				
			}

			@Override
			public void onAccountFailure() {
				apicallback.onAccountFailure();
			}
		});
	} catch (Exception e) {
		e.printStackTrace();
	}
		
	};
	
	/**
	 * Re-login used by the 401 branches: reads the stored account and password and sends them to
	 * the login endpoint with the no-token client.
	 */
	private void Login(final APICallback apiCallback){
		Log.d("login", "token 过期");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", SharedPreUtils.getString(ConstantString.account));
		params.put("password", SharedPreUtils.getString(ConstantString.password));
		API.getInstance().sendLoginState(params, new APICallback() {
			@Override
			public void onSuccess(Object obj) {
				LoginBean loginBean = (LoginBean) obj;
				// The token is saved before apiCallback.onSuccess runs because the callers retry
				// at once, and the retry's getHttpClient reads the token from shared preferences.
				SharedPreUtils.putString(ConstantString.spSuperToken, loginBean.getSuperToken());
				apiCallback.onSuccess(obj);
			}
			@Override
			public void onAccountFailure() {
				apiCallback.onAccountFailure();
			}
			@Override
			public void onError(Object obj) {
				obj = ExceptionAll(obj);
				apiCallback.onError(obj);
			}
		});
	}
	
	/**
	 * Replaces the connection and IO exceptions it recognizes with fixed user-facing messages;
	 * strings, JSON exceptions and other objects are returned unchanged.
	 */
	private Object ExceptionAll(Object obj){
		if (obj instanceof HttpHostConnectException) {
			obj = "暂无网络请重试";
		}
		if (obj instanceof IOException) {
			obj = "服务器没找到。请重试";
		}
		return obj;
	}
}
