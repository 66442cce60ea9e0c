/*
 * Shows a pull-to-refresh list of saved items loaded through a presenter, and lets the user delete
 * one or forward it as a chat message to the conversation whose id arrives in the "toChatUserId"
 * extra. The presenters call back into the view methods here: showList installs a new adapter,
 * while showError, showEndModel and the network error variant end the pull animation. Tapping a
 * row records its position and opens CollectListMenuActivity for a result. onActivityResult then
 * uses that stored position to delete the row or forward it, sending text directly and images
 * through sendImage, after which the screen finishes.
 */
package com.ty.xdd.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ty.api.Constant;
import com.ty.api.ConstantString;
import com.ty.api.bean.AddCollectListBean;
import com.ty.api.utils.ImageLoaderUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.CollectListAdapter;
import com.ty.xdd.chat.iview.AddCollectListView;
import com.ty.xdd.chat.iview.DeleteCollectView;
import com.ty.xdd.chat.presenter.AddCollectListPresenter;
import com.ty.xdd.chat.presenter.DeleteCollectPresenter;
import com.ty.xdd.chat.presenter.impl.AddcollectListPresenterImpl;
import com.ty.xdd.chat.presenter.impl.DeleteCollectPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseActivity implements AddCollectListView, DeleteCollectView, View.OnClickListener {
    private PullToRefreshListView ptl_listview;
    /**
     * Row position of the last tap as reported by the list, kept so onActivityResult can find the
     * item after the menu screen returns. It is one higher than the index into addCollectList.
     */
    private int position;
    /**
     * Never changed in this class, so the first load and every pull request pass 0.
     */
    private int currentPage = 0;//分页请求当前页
    private CollectListAdapter collectListAdapter;//收藏列表适配器
    private List<AddCollectListBean> addCollectList = new ArrayList<>();//收藏列表数据集
    /**
     * Request code matched in onActivityResult; results arriving with any other request code are
     * ignored.
     */
    private static final int REQUEST_COLLECTLIST = 15;//收藏列表菜单对话框
    private AddCollectListPresenter addCollectListPresenter;//收藏列表presenter
    private DeleteCollectPresenter deleteCollectPresenter;//删除收藏列表presenter
    private ProgressDialog pd;
    /**
     * Chat id that forwarded text and image messages are addressed to; it is null if the starting
     * Intent lacks the extra.
     */
    private String toChatUserId;//当前会话的环信id
    /**
     * Passed through unchanged to the menu screen opened on a row tap.
     */
    private String enterType;//进入收藏夹的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        findViewById(R.id.ic_back).setOnClickListener(this);
        Intent intent = getIntent();
        toChatUserId = intent.getStringExtra("toChatUserId");
        enterType = intent.getStringExtra(ConstantString.ENTERTYPE);
        ptl_listview = (PullToRefreshListView) findViewById(R.id.pull_to_fresh_listview);
        ptl_listview.setOnItemClickListener(new ptl_item_onclick());
        // BOTH enables pull-down and pull-up. The labels below go only on the end (pull-up)
        // loading layout, since the proxy is requested with includeStart false and includeEnd
        // true.
        ptl_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ptl_listview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        ptl_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        ptl_listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        //赋值presenter
        addCollectListPresenter = new AddcollectListPresenterImpl(this);
        deleteCollectPresenter = new DeleteCollectPresenterImpl(this);
        //加载收藏列表
        addCollectListPresenter.CollectList(currentPage);
        ptl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                addCollectListPresenter.pullDownToRefresh(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                addCollectListPresenter.pullUpToRefresh(currentPage);
            }
        });
    }

    @Override
    public void showEndModel() {
        Toast.makeText(CollectListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
        // The toast shows at once, while the refresh indicator is held for one more second before
        // it ends.
        ptl_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptl_listview.onRefreshComplete();
            }
        }, 1000);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //收藏列表 item监听事件
    public class ptl_item_onclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Stored before the menu opens because the result arrives later in onActivityResult,
            // which has only this field to locate the row.
            CollectListActivity.this.setPosition(position);
            //弹出菜单对话框
            startActivityForResult(new Intent(CollectListActivity.this, CollectListMenuActivity.class)
                    .putExtra("type", ConstantString.COLLECTLISTTYPE)
                    .putExtra("position", position)
                    .putExtra(ConstantString.ENTERTYPE, enterType), REQUEST_COLLECTLIST);
        }
    }

    //数据加载失败
    @Override
    public void showError(Object obj) {
        ToastUtils.show(this, obj.toString());
        // A failed page ends the refresh, so the user can pull again.
        ptl_listview.onRefreshComplete();
    }

    /**
     * token过期
     */
    @Override
    public void showAcountFailure() {
        IntentUtil.logout(CollectListActivity.this);
    }

    //显示收藏夹列表
    @Override
    public void showList(List<AddCollectListBean> addCollectList) {
        // Replaces the field with the presenter's list and builds a new adapter on it each time,
        // so later removals in onActivityResult act on the list the adapter shows.
        this.addCollectList = addCollectList;
        collectListAdapter = new CollectListAdapter(CollectListActivity.this, addCollectList);
        ptl_listview.setAdapter(collectListAdapter);
        ptl_listview.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }
    }

    //删除收藏成功后的回调
    @Override
    public void showsuccess(Object obj) {
        ToastUtils.show(this, getResources().getString(R.string.deleteCollectSuccess));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COLLECTLIST:
                switch (resultCode) {
                    // Subtracting 1 from the stored position maps the tapped row to its data
                    // index: a tap on the first item gives 1, which selects addCollectList index
                    // 0.
                    case CollectListMenuActivity.RESULT_DELETE:
                        //删除收藏
                        deleteCollectPresenter.deleteCollectData(addCollectList.get((position - 1)).getId());
                        addCollectList.remove(position - 1);
                        collectListAdapter.notifyDataSetChanged();
                        break;
                    // Only text items and the two image types are forwarded; any other type leaves
                    // the screen open with nothing sent.
                    case CollectListMenuActivity.RESULT_FORWARD:
                        //转发消息
                        if (ConstantString.COLLECT_TEXT.equals(addCollectList.get((position - 1)).getType())) {
                            EMMessage message = EMMessage.createTxtSendMessage(addCollectList.get((position - 1)).getContent(), toChatUserId);
                            if (message != null && !"".equals(message)) {
                                EMClient.getInstance().chatManager().sendMessage(message);
                            }
                            // The screen closes right after the text message is handed to the chat
                            // manager.
                            finish();
                        } else if (ConstantString.COLLECT_IMAGE.equals(addCollectList.get((position - 1)).getType()) || ConstantString.COLLECT_IMAGE_BY_WEBURL.equals(addCollectList.get((position - 1)).getType())) {
                            String imagePath = addCollectList.get((position - 1)).getImagesPath();
                            sendImage(imagePath);
                        }

                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }


    //图片消息发送
    private void sendImage(final String imagePath) {
        // The dialog is shown on every call, including the retry call posted from the worker
        // thread once the image is cached.
        pd = ProgressDialog.show(CollectListActivity.this, "", getResources().getString(R.string.sendingwait));
        // The cache is looked up by the full image URL, built by prefixing the stored path with
        // the image host.
        String localPath = ImageLoaderUtils.getCachePath(Constant.HTTP_IMGHOST + imagePath);
        //图片未缓存成功，间隔1秒尝试重新发送
        if (localPath == null || "".equals(localPath)) {
            // Polls the cache once a second for up to 10 tries, about ten seconds. The first hit
            // posts sendImage back to the UI thread, and that call then takes the cached branch
            // below.
            new Thread(new Runnable() {
                int i = 0;
                boolean isSend = true;

                @Override
                public void run() {
                    while (isSend && i < 10) {
                        try {
                            Thread.sleep(1 * 1000);
                            i++;
                            String localPath = ImageLoaderUtils.getCachePath(Constant.HTTP_IMGHOST + imagePath);
                            if (localPath != null && !"".equals(localPath)) {
                                isSend = false;
                                //对话框须在主线程中创建
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendImage(imagePath);
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // isSend is still true only when all 10 tries missed the cache.
                    if (isSend) {
                        ToastUtils.show(CollectListActivity.this, "发送失败，请重试");
                    }
                    // Runs on the worker thread after the loop, whether or not a cached copy was
                    // found.
                    pd.dismiss();
                }
            }).start();
        } else {
            //图片已缓存成功，发送图片
            if (localPath != null && !"".equals(localPath)) {
                pd.dismiss();
                // The false argument is the chat SDK's send-original-image flag.
                EMMessage message = EMMessage.createImageSendMessage(localPath, false, toChatUserId);
                if (message != null && !"".equals(message)) {
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
                // As with text, the activity finishes once the message is handed off.
                finish();
            }
        }
    }

    //网络错误
    @Override
    public void showError() {
        // Network failure callback; ending the refresh lets the user pull again.
        Toast.makeText(CollectListActivity.this, "暂时无网络，请上拉刷新", Toast.LENGTH_LONG).show();
        ptl_listview.onRefreshComplete();
    }
}
