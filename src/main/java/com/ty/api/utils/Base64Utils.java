package com.ty.api.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.ty.api.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Helpers for sending a picked or captured picture: find its file, undo the camera rotation and
 * encode it as Base64, alone or as a "data:image/&lt;EXT&gt;;base64," URI.
 */
public class Base64Utils {

    /**
     * The bitmap as JPEG (quality 100), Base64-encoded on one line without line breaks.
     */
    public static String Bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The bitmap as "data:image/&lt;EXT&gt;;base64,...", EXT the extension of the file it came
     * from upper-cased, or JPG when there is no file or extension.
     */
    public static String bitmapToDataUri(Bitmap bitmap, String path) {
        String type = "JPG";
        if (path != null && path.lastIndexOf(".") > -1) {
            type = path.substring(path.lastIndexOf(".") + 1).toUpperCase();
        }
        return Constant.DATEIMAGE + type + Constant.DATEBASE64 + Bitmap2Base64(bitmap);
    }

    /**
     * The rotation the EXIF orientation tag of the image file asks for: 0, 90, 180 or 270. A file
     * that cannot be read counts as 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        if (TextUtils.isEmpty(path)) {
            return degree;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * The bitmap turned clockwise by the given degrees; the same bitmap when there is nothing to
     * turn.
     */
    public static Bitmap toturn(Bitmap img, int degree) {
        if (img == null || degree == 0) {
            return img;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    /**
     * The file path of an image given as a content URI, a file URI or a path. Callers pass
     * Uri.getPath(), which for a media content URI such as content://media/external/images/media/7
     * is "/external/images/media/7": such a path is looked up in the media store again. Returns
     * the argument itself when no file can be found for it.
     */
    public static String UriToAbsoluteImagePath(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (uri.getScheme() == null) {
            if (new File(path).exists() || !path.startsWith("/external/")) {
                return path;
            }
            uri = Uri.parse("content://media" + path);
        }
        if (!"content".equals(uri.getScheme())) {
            return path;
        }
        String imagePath = null;
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return imagePath != null ? imagePath : path;
    }
}
