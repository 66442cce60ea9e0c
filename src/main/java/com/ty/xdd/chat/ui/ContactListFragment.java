/*
 * Shows the friend list under a fixed header and, on each load, rewrites the friend data that
 * other screens read. FindFriendListPresenter answers in showList, which caches per-friend
 * preferences, hands EaseUser contacts to DemoHelper and refills the same list the adapter draws
 * from. A removal goes through RemoveFriendPresenter, and its success callback starts a fresh
 * load, so the friend leaves the list only after the server answers. The presenters and the invite
 * dao are created in onActivityCreated, before the receivers are registered and before onResume
 * first reads the unread count. A picked picture is searched for a QR code and routed to the group
 * flow or the add-friend flow.
 */
package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.ty.api.ConstantString;
import com.ty.api.bean.FindFriendListBean;
import com.ty.api.utils.SharedPreUtils;
import com.ty.api.utils.ToastUtils;
import com.ty.xdd.chat.Constant;
import com.ty.xdd.chat.DemoHelper;
import com.ty.xdd.chat.R;
import com.ty.xdd.chat.adapter.CommonAdapter;
import com.ty.xdd.chat.adapter.ViewHolder;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.iview.FindFriendView;
import com.ty.xdd.chat.iview.RemoveFriendView;
import com.ty.xdd.chat.presenter.FindFriendListPresenter;
import com.ty.xdd.chat.presenter.RemoveFriendPresenter;
import com.ty.xdd.chat.presenter.impl.FindFriendListPresenterImpl;
import com.ty.xdd.chat.presenter.impl.RemoveFriendPresenterImpl;
import com.ty.xdd.chat.utils.IntentUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录: the friends from the server (alias before name), below the entries to the friend
 * requests (with their unread count) and the official accounts; the title bar leads to the user
 * search and to the QR scan. A friend opens the profile, a long press offers to remove the friend
 * or to move him into the IM blacklist.
 * The list reloads on "REFRESH_FRIENDLIST_BROADCAST".
 * <p>
 * Each load also keeps what other screens read about friends: the alias (or name) under
 * spAlias_By_XddId, the user id under spFriendId_By_XddId, the head icon, the contacts EaseUI
 * knows (DemoHelper) and the map UserProfileActivity reads to tell a friend.
 */
public class ContactListFragment extends Fragment implements FindFriendView, RemoveFriendView, View.OnClickListener {

    /**
     * Request code of the image pick; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    private ListView listView;
    private TextView unreadLabel;
    private CommonAdapter<FindFriendListBean> adapter;
    /**
     * The adapter holds this same list, so showList refills it in place instead of replacing the
     * reference, which would leave the adapter showing the old list.
     */
    private final List<FindFriendListBean> friends = new ArrayList<FindFriendListBean>();
    private FindFriendListPresenter findFriendListPresenter;
    private RemoveFriendPresenter removeFriendPresenter;
    private InviteMessgeDao inviteMessgeDao;

    /**
     * Registered with the activity for the app-wide refresh broadcast; the presenter's answer
     * comes back through showList.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            findFriendListPresenter.findFriendList();
        }
    };

    /**
     * Registered on LocalBroadcastManager for contact and group changes; it refreshes only the
     * request badge, not the friend list.
     */
    private BroadcastReceiver contactChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadLabel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_contact_list, container, false);
        view.findViewById(R.id.left_image).setOnClickListener(this);
        view.findViewById(R.id.right_image).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        // Inflated against listView without attaching, so it gets list layout params; added as a
        // non-selectable header before setAdapter, the order older ListView versions require.
        View header = inflater.inflate(R.layout.em_contacts_header, listView, false);
        header.findViewById(R.id.application_item).setOnClickListener(this);
        header.findViewById(R.id.official_item).setOnClickListener(this);
        header.findViewById(R.id.group_item).setOnClickListener(this);
        unreadLabel = (TextView) header.findViewById(R.id.unread_msg_number);
        listView.addHeaderView(header, null, false);
        // Each row shows displayName, so an alias wins over the user name, the same text showList
        // caches.
        adapter = new CommonAdapter<FindFriendListBean>(getActivity(), friends, R.layout.ease_row_contact) {
            @Override
            public void convert(ViewHolder helper, FindFriendListBean friend) {
                ((TextView) helper.getView(R.id.name)).setText(displayName(friend));
                helper.setHeadIcon(R.id.avatar, friend.getHeaderIcon());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView wraps the adapter to account for the header, so getItemAtPosition
                // maps the clicked position, header included, to the right friend;
                // friends.get(position) would be off by one.
                FindFriendListBean friend = (FindFriendListBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("username", friend.getXddId());
                // A friend's profile shows its "发消息" button.
                intent.putExtra("isPublic", false);
                startActivity(intent);
            }
        });
        registerForContextMenu(listView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.em_context_contact_list, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The same header-aware lookup for the long-pressed row.
        final FindFriendListBean friend = (FindFriendListBean) listView.getItemAtPosition(
                ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (item.getItemId() == R.id.add_to_blacklist) {
            moveIntoBlacklist(friend.getXddId());
            return true;
        }
        if (item.getItemId() != R.id.delete_contact) {
            return super.onContextItemSelected(item);
        }
        // Removal asks for confirmation first and is sent with the friend's id, while the
        // blacklist and the profile use the xddId.
        new EaseAlertDialog(getActivity(), getString(R.string.Delete_the_contact), displayName(friend),
                null, new EaseAlertDialog.AlertDialogUser() {
            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    removeFriendPresenter.deleteFriend(friend.getId());
                }
            }
        }, true).show();
        return true;
    }

    /** Puts the friend on the IM blacklist: his messages no longer reach the user. */
    private void moveIntoBlacklist(final String username) {
        final Activity activity = getActivity();
        // The IM call blocks, so it runs on its own thread; the activity is captured beforehand
        // because getActivity() returns null once the fragment is detached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    ToastUtils.show(activity, activity.getString(R.string.Move_into_blacklist_success));
                } catch (HyphenateException e) {
                    ToastUtils.show(activity, activity.getString(R.string.Move_into_blacklist_failure));
                }
            }
        }).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inviteMessgeDao = new InviteMessgeDao(getActivity());
        findFriendListPresenter = new FindFriendListPresenterImpl(this);
        removeFriendPresenter = new RemoveFriendPresenterImpl(this);
        // The refresh broadcast is registered app-wide through the activity, the contact changes
        // through the local manager; onDestroy unregisters each with the matching manager.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("REFRESH_FRIENDLIST_BROADCAST"));
        IntentFilter invitationsChanged = new IntentFilter(Constant.ACTION_CONTACT_CHANAGED);
        invitationsChanged.addAction(Constant.ACTION_GROUP_CHANAGED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contactChangedReceiver,
                invitationsChanged);
        // First load; the list stays empty until showList is called.
        findFriendListPresenter.findFriendList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening the requests screen sets the count back to 0.
        updateUnreadLabel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contactChangedReceiver);
    }

    private void updateUnreadLabel() {
        // For example, 3 unread requests show "3", while 0 hides the badge instead of showing "0".
        int count = inviteMessgeDao.getUnreadMessagesCount();
        unreadLabel.setText(String.valueOf(count));
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.application_item:
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
                break;
            case R.id.official_item:
                startActivity(new Intent(getActivity(), OfficialAccountsActivity.class));
                break;
            case R.id.group_item:
                startActivity(new Intent(getActivity(), GroupsActivity.class));
                break;
            case R.id.right_image:
                startActivity(new Intent(getActivity(), AddContactActivity.class));
                break;
            case R.id.left_image:
                // There is no camera scanner here: the user picks a picture of the code.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a uri changes nothing.
        if (requestCode != REQUEST_CODE_SCAN || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        String text = decodeQRCode(data.getData());
        if (text == null) {
            ToastUtils.show(getActivity(), "未识别到二维码");
            return;
        }
        // For example, "AddFriend:x1:42" splits into three parts and opens ScanGetActivity with
        // xddId x1 and userId 42; a text without ':' gives one part and ends in the unknown-code
        // toast.
        String[] parts = text.split(":");
        // A group's card (GroupTwoDimension): "AddGroup:<groupId>".
        Intent groupIntent = GroupsActivity.scanResultIntent(getActivity(), text);
        if (groupIntent != null) {
            startActivity(groupIntent);
            return;
        }
        // A user's card (TwoDimensionActivity): "AddFriend:<xddId>:<userId>".
        if (ConstantString.ACTION_ADDFRIEND.equals(parts[0]) && parts.length == 3) {
            Intent intent = new Intent(getActivity(), ScanGetActivity.class);
            intent.putExtra("xddId", parts[1]);
            intent.putExtra("userId", parts[2]);
            startActivity(intent);
        } else {
            ToastUtils.show(getActivity(), "无法识别的二维码");
        }
    }

    /**
     * The text of the QR code in the picture, or null when there is none.
     */
    private String decodeQRCode(Uri uri) {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel for ZXing's RGBLuminanceSource; a 4000x3000 picture takes 12
            // million ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer turns the luminance values into the black and white matrix that the
            // QR reader searches.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            QRCodeReader reader = new QRCodeReader();
            try {
                return reader.decode(binaryBitmap).getText();
            } catch (ReaderException e) {
                // The finder misreads a few clean, uncropped cards (a saved card or a screenshot of
                // one), which the reader takes whole as a pure code.
                return reader.decode(binaryBitmap,
                        Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty or null alias falls back to userName; the row, the delete dialog and the cached
     * name all use it, so they agree.
     */
    private static String displayName(FindFriendListBean friend) {
        return TextUtils.isEmpty(friend.getFriendAlias()) ? friend.getUserName() : friend.getFriendAlias();
    }

    @Override
    public void showList(List<FindFriendListBean> list) {
        // Keyed by xddId; a second entry with the same xddId replaces the first.
        Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();
        for (FindFriendListBean friend : list) {
            String name = displayName(friend);
            // For example, a friend with xddId x1, id 42 and no alias stores his name under the
            // alias keys for x1 and for 42, 42 as the friend id of x1, and x1 as the xddId of 42.
            // Each load overwrites these keys, and nothing here removes them.
            SharedPreUtils.putString(ConstantString.SPALIAS_BY_XDDID + friend.getXddId(), name);
            SharedPreUtils.putString(ConstantString.SPFRIENDID_BY_XDDID + friend.getXddId(), friend.getId());
            SharedPreUtils.putString(ConstantString.SP_ALIAS_BY_USERID + friend.getId(), name);
            SharedPreUtils.putString(ConstantString.SP_XDDIDID_BY_USERID + friend.getId(), friend.getXddId());
            SharedPreUtils.setHeadIconByXddId(friend.getXddId(), friend.getHeaderIcon());
            SharedPreUtils.setHeadIconByUserId(friend.getId(), friend.getHeaderIcon());
            EaseUser user = new EaseUser(friend.getXddId());
            user.setNick(name);
            user.setAvatar(friend.getHeaderIcon());
            contacts.put(friend.getXddId(), user);
        }
        // DemoHelper gets the contacts before the list is redrawn.
        DemoHelper.getInstance().setContactList(contacts);
        // The key UserProfileActivity reads.
        SharedPreUtils.putString(ConstantString.spFriendList + ConstantString.spLoginUserId, new Gson().toJson(contacts));
        friends.clear();
        friends.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showsuccess(Object success) {
        // After a successful removal the list reloads, which drops the removed friend.
        findFriendListPresenter.findFriendList();
    }

    @Override
    public void showError(Object code) {
        ToastUtils.show(getActivity(), String.valueOf(code));
    }

    @Override
    public void showAcountFailure() {
        // A failed account check logs the user out.
        IntentUtil.logout(getActivity());
    }
}
