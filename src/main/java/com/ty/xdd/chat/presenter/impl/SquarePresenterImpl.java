/*
 * Pages through square entries from the API, keeping them in one PageBean shared by the paging
 * methods. It also downloads a chosen image into a folder on external storage and the system
 * gallery. findImagesList appends a page, pullDownToRefresh reloads page 0 and replaces the stored
 * bean, and pullUpToRefresh requests the next page or reports the end. A download either passes an
 * Integer to the dialog, or saves the bytes on a worker thread and then reports a success or
 * failure message.
 */
package com.ty.xdd.chat.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.ty.api.bean.PageBean;
import com.ty.api.bean.SquareInfo;
import com.ty.api.req.API;
import com.ty.api.req.APICallback;
import com.ty.xdd.chat.iview.SquareView;
import com.ty.xdd.chat.presenter.SquarePresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SquarePresenterImpl implements SquarePresenter {
    private SquareView squareView;
    private API api;
    private PageBean<SquareInfo> pageBean;
    /**
     * Used by the download path for the content resolver and the media-scan broadcast.
     */
    private Context context;

    public SquarePresenterImpl(SquareView squareView, final Context context) {
        this.squareView = squareView;
        this.context = context;
        API.getInstance();
    }

    @Override
    public void findImagesList(int pageNumber) {
        API.getInstance().getSquareList(pageNumber, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                // The first response is kept as it is. Later ones add their records and move its
                // counter to their page, so showList always gets the full accumulated list.
                PageBean<SquareInfo> pb = (PageBean<SquareInfo>) obj;
                if (pageBean != null) {
                    pageBean.getRecordSet().addAll(pb.getRecordSet());
                    pageBean.setCurrentPage(pb.getCurrentPage());
                } else {
                    pageBean = pb;
                }
                squareView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onAccountFailure() {
                // An account failure is reported as an error with a null payload.
                squareView.showError(null);
            }

            @Override
            public void onError(Object obj) {
                squareView.showError(obj);
            }
        });
    }

    @Override
    public void pullDownToRefresh() {
        // Page 0 replaces the stored bean, dropping appended records; unlike findImagesList, an
        // account failure here produces no view call.
        API.getInstance().getSquareList(0, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                pageBean = (PageBean<SquareInfo>) obj;
                squareView.showList(pageBean.getRecordSet());
            }

            @Override
            public void onError(Object obj) {
                squareView.showError(obj);
            }

            @Override
            public void onAccountFailure() {
            }
        });
    }

    @Override
    public void pullUpToRefresh() {
        // With no page loaded yet nothing happens. With 3 total pages and current page 1, page 2
        // is requested; at page 2 the test 3 < 3 fails and the end state is shown.
        if (pageBean != null) {
            if ((pageBean.getCurrentPage() + 1) < pageBean.getTotalPages()) { //加载第（pageBean.getCurrentPage() + 1）页
                findImagesList(pageBean.getCurrentPage() + 1);
            } else {
                squareView.showEndModel();
            }
        }
    }

    @Override
    public void downLoadImage() {
    }

    @Override
    public void downLoadImage(String url) {
        // downLoadSquareImages declares FileNotFoundException; if it is thrown, it is only printed
        // and the view hears nothing.
        try {
            API.getInstance().downLoadSquareImages(url, new APICallback() {
                @Override
                public void onSuccess(final Object obj) {
                    // An Integer result is passed to the dialog as an int and ends the handling;
                    // any other result is treated as the image bytes.
                    if (obj instanceof Integer) {
                        squareView.showDoawLoadImageDialog(Integer.parseInt(String.valueOf(obj)));
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Saved under an XDD folder at the root of external storage, and mkdir
                            // creates only that last folder. Each file is named by the current
                            // millisecond count plus .jpg.
                            File appDir = new File(Environment.getExternalStorageDirectory(), "XDD");
                            if (!appDir.exists()) {
                                appDir.mkdir();
                            }
                            String fileName = System.currentTimeMillis() + ".jpg";
                            final File file = new File(appDir, fileName);
                            if (!appDir.exists()) {
                                try {
                                    appDir.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileOutputStream fos = null;
                            // A write failure closes the file and is reported like the gallery
                            // step's failures below, which it then skips.
                            try {
                                fos = new FileOutputStream(file);
                                // The cast requires the success payload to be a byte array; any
                                // other type lands in the catch below.
                                fos.write((byte[]) obj);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    if (fos != null) fos.close();
                                } catch (IOException ignored) {
                                }
                                // Inside this Runnable, onError resolves to the enclosing
                                // APICallback's onError, so the failure is logged and then shown
                                // with the download-failed prefix.
                                onError("存储空间不足");
                                return;
                            }
                            try {
                                // insertImage adds a copy of the saved file to the MediaStore
                                // images collection.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        file.getAbsolutePath(), fileName, null);
                                //将下载的图片广播到系统的媒体库，如果不广播，在手动重启手机前，系统相册不会更新该图片。
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                                squareView.showDoawLoadImageIsOkOrNo("下载成功");
                            } catch (OutOfMemoryError e) {
                                // OutOfMemoryError is an Error, not an Exception, so it needs its
                                // own catch and gets its own message.
                                onError("图片过大");
                                e.printStackTrace();
                            } catch (Exception e) {
                                onError("存储空间不足");
                            }
                        }
                    }).start();
                    System.gc();
                }

                @Override
                public void onError(Object obj) {
                    Log.v("lala", "原因" + obj.toString());
                    squareView.showDoawLoadImageIsOkOrNo("下载失败：" + obj);
                }

                @Override
                public void onAccountFailure() {
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
