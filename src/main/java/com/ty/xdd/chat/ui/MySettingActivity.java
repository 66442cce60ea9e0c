/*
 * Keeps the profile screen in step with two sources: the settingUser* prefs, painted at once by
 * showFromPrefs, and the server, whose findUserById answer arrives in showUserInfo. Each change
 * request is sent through its own presenter after the shared ProgressDialog is shown, and each
 * change callback dismisses it. The avatar goes from the system picker through onActivityResult
 * and uploadHead to showHead. Sex and address share showsuccess and showError(Object), told apart
 * by whether newAddress is set. On success the new value is written to prefs here, and the screen
 * is repainted from them.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ty.api.Constant;
import com.ty.api.bean.UserBean;
import com.ty.api.utils.Base64Utils;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.iview.ChangUserAddressView;
import com.ty.xdd.chat.iview.ChangeUserHeaderView;
import com.ty.xdd.chat.iview.ChangeUserSexView;
import com.ty.xdd.chat.iview.UserTwoDimensionView;
import com.ty.xdd.chat.myactivity.ChangUserAgeActivity;
import com.ty.xdd.chat.myactivity.ChangeUserDescription;
import com.ty.xdd.chat.myactivity.ChangeUserNameActivity;
import com.ty.xdd.chat.myactivity.TwoDimensionActivity;
import com.ty.xdd.chat.presenter.FindUserInfoPresenter;
import com.ty.xdd.chat.presenter.impl.ChangeUserAddressImpl;
import com.ty.xdd.chat.presenter.impl.ChangeUserHeaderImpl;
import com.ty.xdd.chat.presenter.impl.ChangeUserSexImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人设置: the signed-in user's own profile. Shows what the last user/findOne stored under the
 * "settingUser*" prefs, reloads it from the server on every resume, and leads to the screens that
 * edit each field. Avatar, sex and address are changed here.
 */
public class MySettingActivity extends Activity implements View.OnClickListener,
        UserTwoDimensionView, ChangeUserHeaderView, ChangeUserSexView, ChangUserAddressView {

    /**
     * Request code of the gallery pick; onActivityResult acts only on a result carrying it.
     */
    private static final int IMAGE_REQUEST_CODE = 0;

    private ImageView ivHead;
    private TextView tvName, tvXddId, tvAge, tvSex, tvAddress, tvDescription, tvPhone;
    /**
     * One dialog serves every change request: each request sets its message and shows it, and each
     * change callback dismisses it.
     */
    private ProgressDialog pd;
    private FindUserInfoPresenter findUserInfoPresenter;
    private ChangeUserHeaderImpl changeUserHeaderImpl;
    private ChangeUserSexImpl changeUserSexImpl;
    private ChangeUserAddressImpl changeUserAddressImpl;
    /**
     * Choice from the sex dialog, 0 or 1 in the same coding sexText reads. It is held until the
     * server confirms, so only an accepted value reaches the prefs.
     */
    private int newSex;
    /**
     * Address sent by saveAddress and awaiting an answer. When it is non-null, the pending request
     * is an address change, so showsuccess stores this instead of newSex; it is cleared on success
     * and on error.
     */
    private String newAddress;
    private Dialog addressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        init();
    }

    private void init() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_picture).setOnClickListener(this);
        findViewById(R.id.rl_change_username).setOnClickListener(this);
        findViewById(R.id.rl_age).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_description).setOnClickListener(this);
        findViewById(R.id.bound_phone).setOnClickListener(this);
        findViewById(R.id.rl_two_dimension).setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.user_head_avatar);
        tvName = (TextView) findViewById(R.id.user_username);
        tvXddId = (TextView) findViewById(R.id.xdd_number);
        tvAge = (TextView) findViewById(R.id.sn_age);
        tvSex = (TextView) findViewById(R.id.sn_sex);
        tvAddress = (TextView) findViewById(R.id.user_address);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvPhone = (TextView) findViewById(R.id.phone_number);
        // Created once and reused; its message is set again before each show.
        pd = new ProgressDialog(this);
        findUserInfoPresenter = new FindUserInfoPresenter(this);
        changeUserHeaderImpl = new ChangeUserHeaderImpl(this);
        changeUserSexImpl = new ChangeUserSexImpl(this);
        changeUserAddressImpl = new ChangeUserAddressImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // What the edit screens stored shows at once; the server's copy follows.
        showFromPrefs();
        findUserInfoPresenter.findUserById();
    }

    private void showFromPrefs() {
        tvName.setText(SharedPreUtils.getString("settingUserName", ""));
        tvXddId.setText(SharedPreUtils.getString("settingUserXddId", ""));
        // Age is stored as an int with 0 as the default, so an absent age shows as "0".
        tvAge.setText(String.valueOf(SharedPreUtils.getInt("settingUserAge", 0)));
        tvSex.setText(sexText(SharedPreUtils.getInt("settingUserSex", 0)));
        tvAddress.setText(addressText(SharedPreUtils.getString("settingUserAddress", "")));
        tvDescription.setText(SharedPreUtils.getString("settingUserDescription", ""));
        tvPhone.setText(SharedPreUtils.getString("settingUserPhone", ""));
        // An empty image pref falls back to the bundled default avatar rather than leaving the
        // previous picture in place.
        String image = SharedPreUtils.getString("settingUserImage", "");
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderUtils.displayImage(this, image, ivHead);
        } else {
            ivHead.setImageResource(R.drawable.touxiang);
        }
    }

    // 0 is 男, anything else 女, as UserProfileActivity shows it.
    private String sexText(int sex) {
        return sex == 0 ? "男" : "女";
    }

    // Stored as "Province-City-District"; shown with spaces.
    private String addressText(String address) {
        if (address == null) {
            return "";
        }
        return address.replace("-", " ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_picture:
                // Lets the user choose among the media store's images; the chosen item's URI comes
                // back to onActivityResult.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, IMAGE_REQUEST_CODE);
                break;
            case R.id.rl_change_username:
                // Each edit screen gets the current stored value as its starting text; age is
                // passed as a String, not an int.
                startActivity(new Intent(this, ChangeUserNameActivity.class)
                        .putExtra("userName", SharedPreUtils.getString("settingUserName", "")));
                break;
            case R.id.rl_age:
                startActivity(new Intent(this, ChangUserAgeActivity.class)
                        .putExtra("userAge", String.valueOf(SharedPreUtils.getInt("settingUserAge", 0))));
                break;
            case R.id.rl_description:
                startActivity(new Intent(this, ChangeUserDescription.class)
                        .putExtra("description", SharedPreUtils.getString("settingUserDescription", "")));
                break;
            case R.id.bound_phone:
                startActivity(new Intent(this, ChangePhoneNumberActivity.class));
                break;
            case R.id.rl_two_dimension:
                startActivity(new Intent(this, TwoDimensionActivity.class));
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_address:
                showAddressDialog();
                break;
            // The save button belongs to the address dialog's own layout; showAddressDialog points
            // it at this listener, which is why its click lands here.
            case R.id.city_save:
                saveAddress();
                break;
            default:
                break;
        }
    }

    private void showSexDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sex)
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newSex = which;
                        Map<String, Integer> map = new HashMap<String, Integer>();
                        map.put("sex", which);
                        pd.setMessage("加载中......");
                        pd.show();
                        changeUserSexImpl.changeUserSex(map);
                    }
                }).show();
    }

    /**
     * Fields of the address dialog, replaced each time it opens. saveAddress reads them, so it is
     * only reached after showAddressDialog has run.
     */
    private EditText etProvince, etCity, etDistrict;

    private void showAddressDialog() {
        // A fresh layout for each opening, so the fields start empty apart from what is filled
        // from prefs below.
        View view = getLayoutInflater().inflate(R.layout.city_select, null);
        etProvince = (EditText) view.findViewById(R.id.id_province);
        etCity = (EditText) view.findViewById(R.id.id_city);
        etDistrict = (EditText) view.findViewById(R.id.id_district);
        Button save = (Button) view.findViewById(R.id.city_save);
        save.setOnClickListener(this);
        // Pre-fills from the stored address: "广东-深圳" gives province 广东 and city 深圳 and leaves
        // district empty. An empty pref splits into one empty string, and any parts past the third
        // are ignored.
        String[] parts = SharedPreUtils.getString("settingUserAddress", "").split("-");
        EditText[] fields = {etProvince, etCity, etDistrict};
        for (int i = 0; i < parts.length && i < fields.length; i++) {
            fields[i].setText(parts[i]);
        }
        addressDialog = new Dialog(this);
        addressDialog.setTitle(R.string.select_city);
        addressDialog.setContentView(view);
        addressDialog.show();
    }

    private void saveAddress() {
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String district = etDistrict.getText().toString().trim();
        // Only the province is required.
        if (TextUtils.isEmpty(province)) {
            ToastUtils.show(this, "请输入省份");
            return;
        }
        // Each level is kept only if the one above it is. Province 广东 with an empty city and
        // district 南山 gives just "广东", because the district is dropped without a city.
        StringBuilder address = new StringBuilder(province);
        if (!TextUtils.isEmpty(city)) {
            address.append("-").append(city);
            if (!TextUtils.isEmpty(district)) {
                address.append("-").append(district);
            }
        }
        newAddress = address.toString();
        addressDialog.dismiss();
        Map<String, String> map = new HashMap<String, String>();
        map.put("address", newAddress);
        pd.setMessage("加载中......");
        pd.show();
        changeUserAddressImpl.changeUserAddress(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a data URI, does nothing.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            uploadHead(data.getData());
        }
    }

    /**
     * Sends the picked image as the new avatar: scaled to at most 300px a side, turned upright,
     * as "data:image/<EXT>;base64,..." with EXT the file's extension upper-cased.
     */
    private void uploadHead(Uri uri) {
        try {
            // The path may be null, for example when the provider returns no row; then the
            // rotation step below is skipped.
            String path = getImagePath(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels, before any further
            // scaling: a 4000x3000 photo decodes at about 2000x1500.
            options.inSampleSize = 2;
            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            if (photo == null) {
                ToastUtils.show(this, getString(R.string.toast_updatephoto_fail));
                return;
            }
            if (path != null) {
                photo = Base64Utils.toturn(photo, Base64Utils.readPictureDegree(path));
            }
            // Continuing the example, 2000x1500 becomes 300x225.
            photo = zoomImage(photo, 300.0);
            Map<String, String> map = new HashMap<String, String>();
            map.put("headerIcon", Base64Utils.bitmapToDataUri(photo, path));
            pd.setMessage("加载中......");
            pd.show();
            changeUserHeaderImpl.changeUserHeader(map);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, getString(R.string.toast_updatephoto_fail));
        }
    }

    // File path of a picked image: the path of a file URI, else the DATA column of the content URI.
    private String getImagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column; uploadHead's
                // catch turns that into the failure toast.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private Bitmap zoomImage(Bitmap bitmap, double max) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= max && height <= max) {
            return bitmap;
        }
        // Scales by the longer side, so the aspect ratio holds: 2000x1500 gives a scale of 0.15.
        // Images within the limit, checked above, are returned unchanged and are never enlarged.
        float scale = (float) (max / Math.max(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    // ---- own profile (user/findOne) ----

    @Override
    public void showUserInfo(UserBean user) {
        // The presenter has already written the settingUser* prefs.
        SharedPreUtils.setHeadIconByXddId(user.getXddId(), user.getHeaderIcon());
        // Both caches get the icon, keyed by xddId and by the user id as text.
        SharedPreUtils.setHeadIconByUserId(user.getId() + "", user.getHeaderIcon());
        showFromPrefs();
    }

    @Override
    public void showNotNet() {
        ToastUtils.show(this, "暂无网络请重试");
    }

    @Override
    public void showAcountFailure() {
        // On a lost login, the dialog is closed in case a change request was pending, and then the
        // user is logged out through IntentUtil.logout.
        pd.dismiss();
        IntentUtil.logout(this);
    }

    // ---- avatar ----

    @Override
    public void showHead(Object bean) {
        pd.dismiss();
        // The server answers with the updated user.
        UserBean user = new Gson().fromJson(bean.toString(), UserBean.class);
        if (user != null && !TextUtils.isEmpty(user.getHeaderIcon())) {
            SharedPreUtils.setHeadIconByXddId(user.getXddId(), user.getHeaderIcon());
            SharedPreUtils.setHeadIconByUserId(user.getId() + "", user.getHeaderIcon());
            // Stored as a full URL: the image host joined to the server's relative path, with
            // backslashes turned to slashes.
            SharedPreUtils.putString("settingUserImage",
                    (Constant.HTTP_IMGHOST + user.getHeaderIcon()).replace("\\", "/"));
        }
        ToastUtils.show(this, getString(R.string.toast_updatephoto_success));
        showFromPrefs();
        // The whole profile is fetched again afterwards, so the other prefs match the server too.
        findUserInfoPresenter.findUserById();
    }

    @Override
    public void showError() {
        pd.dismiss();
        ToastUtils.show(this, getString(R.string.toast_updatephoto_fail));
    }

    // ---- sex and address (the two views share these callbacks) ----

    @Override
    public void showsuccess(Object success) {
        pd.dismiss();
        // Replies to both sex and address changes come to this one method; a set newAddress is
        // what marks an address reply.
        if (newAddress != null) {
            SharedPreUtils.putString("settingUserAddress", newAddress);
            newAddress = null;
        } else {
            SharedPreUtils.putInt("settingUserSex", newSex);
        }
        showFromPrefs();
    }

    @Override
    public void showError(Object code) {
        pd.dismiss();
        // Cleared so that a later sex reply is not taken for this address.
        newAddress = null;
        // A null code falls back to a generic failure message.
        ToastUtils.show(this, code == null ? "修改失败" : code.toString());
    }
}
