/*
 * Shows one friend-circle post, read from the "bean" intent extra, in a one-row FriendRingAdapter
 * list with pull refresh turned off, then reloads that post's comments and praises from two
 * presenters. The adapter calls back into send, open and hide, which show or dismiss the comment
 * bar (li_send) and the overlay (view2) and move the keyboard. The send button passes the typed
 * text and the stored reply target to the adapter's send. Leaving by the back arrow or the back
 * key returns the same post object, with any reloaded comments and praises, as the activity
 * result.
 */
package com.ty.xdd.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ty.api.bean.FriendCircle;
import com.ty.api.bean.FriendCircleCommentBean;
import com.ty.api.bean.FriendCirclePraiseBean;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.FriendRingAdapter;
import com.ty.xdd.chat.iview.AddFriendsCircleView;
import com.ty.xdd.chat.iview.FindCommentPageView;
import com.ty.xdd.chat.iview.FindPraisePageView;
import com.ty.xdd.chat.presenter.impl.FindCommentPagePresenterImpl;
import com.ty.xdd.chat.presenter.impl.FindPraisePagePresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleSingleShowActivity extends BaseActivity implements
        FriendRingAdapter.SendProvider, FriendRingAdapter.OpenProvider, FriendRingAdapter.HideProvider,
        View.OnClickListener, AddFriendsCircleView {

    private View view2;
    private EditText et_commit;
    private FriendRingAdapter friendRingAdapter;
    private PullToRefreshListView mWrapListView;
    private TextView tv_send;
    private View li_send;
    /**
     * Reply target set by send(); both are reset to empty after each non-empty send, so a later
     * comment carries no earlier target unless send() sets one again.
     */
    private String id = "";
    private String name = "";
    /**
     * Null when the intent has no "bean" extra; it is still added to the list, but the comment and
     * praise reloads are skipped.
     */
    FriendCircle bean;
    List<FriendCircle> friendCircleList;
    private int type = 0; //0跳转无需评论，1：跳转需要评论
    List<View> header_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_ring);
        bean = getIntent() != null ? (FriendCircle) getIntent().getSerializableExtra("bean") : null;
        type = getIntent() != null ? getIntent().getIntExtra("type", 0) : 0;
        initView();
    }

    private void initView() {
        (findViewById(R.id.friendcircle_fb)).setVisibility(View.GONE);
        li_send = findViewById(R.id.li_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // trim() turns whitespace-only input into an empty string, so nothing is sent and
                // the reply target is kept.
                String content = et_commit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    friendRingAdapter.send(content, id, name);
                    // Only the target is cleared here; the bar stays open and the text stays until
                    // hide() or send() clears it.
                    id = "";
                    name = "";
                }
            }
        });
        view2 = findViewById(R.id.view);
        // Tapping the overlay outside the bar dismisses the bar and the keyboard.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hide();
            }
        });
        et_commit = (EditText) findViewById(R.id.et_commit);
        findViewById(R.id.backIMG).setOnClickListener(this);
        mWrapListView = (PullToRefreshListView) findViewById(R.id.wrapview);
        friendCircleList = new ArrayList<>();
        // The list always holds exactly this one element, and index 0 is what is returned to the
        // caller.
        friendCircleList.add(bean);

        // The three "this" arguments make this activity the adapter's send, open and hide
        // provider.
        friendRingAdapter = new FriendRingAdapter(this, friendCircleList, this,
                this, this, mWrapListView.getRefreshableView(),false);

        mWrapListView.setAdapter(friendRingAdapter);
        // DISABLED stops both pull gestures, so the loading labels set below never show while this
        // mode is in place.
        mWrapListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mWrapListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        mWrapListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        mWrapListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // A transparent selector keeps tapped rows from being highlighted.
        mWrapListView.getRefreshableView().setSelector(new ColorDrawable(0));
        // Type 1 opens the comment bar as soon as the page is built.
        if (type == 1) {
            open();
        }
        if (bean != null) {
            // The post's comments and praises as they are now, not as the list it came from had them.
            new FindCommentPagePresenterImpl(new FindCommentPageView() {
                public void showList(List<FriendCircleCommentBean> list) {
                    bean.setComments(list);
                    // The count is kept as text of the list size, e.g. a list of 3 comments gives
                    // "3".
                    bean.setCommentCount(list.size() + "");
                    friendRingAdapter.notifyDataSetChanged();
                }
                public void showError(Object code) { FriendCircleSingleShowActivity.this.showError(code); }
                public void showAcountFailure() { FriendCircleSingleShowActivity.this.showAcountFailure(); }
            }).FindCommentPage(bean.getId());
            new FindPraisePagePresenterImpl(new FindPraisePageView() {
                public void showList(List<FriendCirclePraiseBean> list) {
                    bean.setPraises(list);
                    bean.setPraiseCount(list.size() + "");
                    friendRingAdapter.notifyDataSetChanged();
                }
                public void showError(Object code) { FriendCircleSingleShowActivity.this.showError(code); }
                public void showAcountFailure() { FriendCircleSingleShowActivity.this.showAcountFailure(); }
            }).FindPraisePage(bean.getId());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showError(Object o) {
        ToastUtils.show(this, o.toString());
    }

    @Override
    public void showsuccess(Object o) {

    }

    @Override
    public void showAcountFailure() {
        // An account failure logs the user out through IntentUtil.
        IntentUtil.logout(FriendCircleSingleShowActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIMG:
                Intent intent = new Intent();
                // This is the same object as bean, so the comments and praises reloaded in
                // initView travel back with it.
                intent.putExtra("bean", friendCircleList.get(0));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void hide() {
        // Besides hiding the bar, this closes the keyboard and clears the draft, unlike the
        // back-key path.
        li_send.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_commit.getWindowToken(), 0); //强制隐藏键盘
        et_commit.setText("");
    }

    @Override
    public void open() {
        li_send.setVisibility(View.VISIBLE);
        et_commit.setFocusable(true);
        et_commit.requestFocus();
        et_commit.setFocusableInTouchMode(true);
        // The keyboard request is deferred by 100 ms. When open() runs from onCreate, the window
        // is not shown yet, so an immediate request may not take effect. The task runs on the
        // main thread.
        et_commit.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_commit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_commit, 0);
            }

        }, 100);
        view2.setVisibility(View.VISIBLE);
    }

    @Override
    public void send(String receiverId, String receiverName) {
        id = receiverId;
        name = receiverName;
        li_send.setVisibility(View.VISIBLE);
        et_commit.setFocusable(true);
        et_commit.requestFocus();
        et_commit.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_commit, 0);
        view2.setVisibility(View.VISIBLE);
        et_commit.setText("");
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open comment bar, and it takes both views being visible to
        // count as open; the keyboard and draft are left as they are, and only a second press
        // returns the post and finishes.
        if (li_send.getVisibility() == View.VISIBLE && view2.getVisibility() == View.VISIBLE) {
            // 评论输入栏已显示，使之消失
            li_send.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bean", friendCircleList.get(0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
