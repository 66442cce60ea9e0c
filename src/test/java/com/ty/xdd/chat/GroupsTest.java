/*
 * Exercises the app's group features end to end under Robolectric, against the simulated IM client
 * and the app server's team API reached through API.getInstance() and call(). Before each test a
 * fresh owner and friend are registered, the owner logs in and the friend is added as his contact;
 * the owner and friend fields are shared by every test and helper. Tests click real screens and
 * dialogs, then check that the IM group and the server's team (read back with team and
 * teamMembers) agree. The screens answer asynchronously, so results are awaited with waitFor
 * rather than read straight after a click.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.SignInActivity;
import com.ty.api.bean.FindFriendListBean;
import com.ty.api.bean.GroupInfoBean;
import com.ty.api.bean.PageBean;
import com.ty.api.bean.UserBean;
import com.ty.api.req.API;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.myactivity.ChangeGroupDescribeActivity;
import com.ty.xdd.chat.myactivity.GroupListActivity;
import com.ty.xdd.chat.myactivity.GroupTwoDimension;
import com.ty.xdd.chat.myactivity.PublicGroupListActivity;
import com.ty.xdd.chat.myactivity.ScanGetGropActivity;
import com.ty.xdd.chat.ui.ChatActivity;
import com.ty.xdd.chat.ui.GroupDetailsActivity;
import com.ty.xdd.chat.ui.GroupsActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.PickAtUserActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 5: the group list, group chat, @-mention, members, description, QR, joining, teams. */
public class GroupsTest extends AppTestBase {
    /**
     * Id returned by newUser, used both as a login name and as the expected member id in IM groups
     * and server teams.
     */
    private String owner;
    private String friend;

    @Before
    public void ownerWithFriend() throws Exception {
        owner = newUser("owner");
        friend = newUser("friend");
        next(logIn(owner, "secret1"), MainActivity.class);
        // newGroup and the add-member dialog both pick item 0, relying on the friend appearing
        // there.
        EMClient.getInstance().simulateContactAdded(friend);
    }

    @Test
    public void createGroupWithFriendShowsInListAndOnServer() throws Exception {
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        EMGroup group = newGroup(groups, "Alpha", false, true);
        assertTrue(texts(groups.findViewById(R.id.list)).contains("Alpha"));
        // Member order matters: the creator comes first, then the picked friend, on both the IM
        // side and the server team.
        assertEquals(Arrays.asList(owner, friend), group.getMembers());
        GroupInfoBean team = team(group.getGroupId());
        assertEquals("Alpha", team.getTeamName());
        assertEquals(Arrays.asList(owner, friend), teamMembers(team));
    }

    @Test
    public void addGroupAnswersItsCaller() throws Exception {
        // addGroup is called directly with the same team fields the screen sends; the test checks
        // that the callback receives the saved team as JSON.
        Map<String, String> team = new HashMap<String, String>();
        team.put("emId", "em-omega");
        team.put("teamName", "Omega");
        team.put("isPublic", "0");
        team.put("members", friend);
        Object saved = call(cb -> API.getInstance().addGroup(team, cb));
        assertEquals("Omega", ((JSONObject) saved).getString("teamName"));
    }

    @Test
    public void groupRowOpensGroupChatThatSends() throws Exception {
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        EMGroup group = newGroup(groups, "Beta", false, true);
        ListView list = groups.findViewById(R.id.list);
        // Group rows start at position 2, because positions 0 and 1 hold the search row and the
        // new-group row.
        list.performItemClick(null, 2, 0);
        ChatActivity chat = next(groups, ChatActivity.class);
        type(chat, R.id.et_sendmessage, "hello all");
        chat.findViewById(R.id.btn_send).performClick();
        idleFor(100);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(group.getGroupId(),
                EMConversation.EMConversationType.GroupChat, false).getAllMessages().get(0);
        assertEquals("hello all", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertTrue(texts(chat.findViewById(R.id.list)).contains("hello all"));
        // A member's message names its sender.
        EMMessage received = EMMessage.createTxtSendMessage("hi from friend", group.getGroupId());
        received.setFrom(friend);
        received.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().simulateIncomingMessage(received);
        idleFor(100);
        assertTrue(texts(chat.findViewById(R.id.list)).contains(friend + "\nhi from friend"));
    }

    @Test
    public void searchedGroupRowShowsItsOwnIcon() throws Exception {
        imGroup("Kappa", EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin);
        // Lambda gets a description string that carries an image path, while Kappa, made through
        // imGroup, has none.
        EMClient.getInstance().groupManager().createGroup("Lambda", "TYTYTY000video/cover2.png", new String[0], "",
                new EMGroupManager.EMGroupOptions());
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.list);
        // Gives the list time to lay out, so that child 0 (the search row) exists before its query
        // box is filled.
        idleFor(50);
        ((EditText) list.getChildAt(0).findViewById(R.id.query)).setText("Lambda");
        // Three rows are the two fixed rows plus the single group that matches the query.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Lambda alone is left, with the image of its own description rather than Kappa's (none).
        waitFor(() -> shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.avatar)).getDrawable())
                .getCreatedFromResId() != R.drawable.em_groups_icon);
    }

    @Test
    public void typingAtPicksMemberButNotOneself() throws Exception {
        EMGroup group = newGroup(null, "Gamma", false, true);
        ChatActivity chat = chat(group);
        EditText message = chat.findViewById(R.id.et_sendmessage);
        message.setText("hi ");
        // Caret at 3 sits after "hi ", so the inserted "@" lands at the end and the chat starts
        // the picker for a result.
        message.setSelection(3);
        message.getText().insert(3, "@");
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker is built by hand from the captured intent, since the chat only records the
        // start.
        PickAtUserActivity pick = Robolectric.buildActivity(PickAtUserActivity.class, request).setup().get();
        ListView list = pick.findViewById(R.id.list);
        // Two rows: the owner and the friend.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Tapping oneself must leave the picker open; only the friend's row finishes it.
        list.performItemClick(null, row(list, owner), 0);
        assertFalse(pick.isFinishing());
        list.performItemClick(null, row(list, friend), 0);
        assertTrue(pick.isFinishing());
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The picked id is inserted after the typed "@", followed by a space.
        assertEquals("hi @" + friend + " ", message.getText().toString());
    }

    @Test
    public void aLaterMemberAnswerChangesThePickListOnlyOnceSorted() throws Exception {
        EMGroup group = newGroup(null, "Gamma", false, true);
        PickAtUserActivity pick = Robolectric.buildActivity(PickAtUserActivity.class,
                new Intent().putExtra("groupId", group.getGroupId())).setup().get();
        ListView list = pick.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 2);   // the list view has been told of both rows
        FindFriendListBean one = (FindFriendListBean) list.getItemAtPosition(row(list, friend));
        // Feeds the screen's list callback directly with a one-entry answer, standing in for a
        // later server reply.
        pick.showFindUserByXddIdList(new ArrayList<FindFriendListBean>(Arrays.asList(one)));
        layOut(list);   // a layout pass while the answer is being sorted
        // Ending at one row shows that the later answer replaced the two earlier rows instead of
        // being added to them.
        waitFor(() -> list.getCount() == 1);
    }

    @Test
    public void failedGroupFetchEndsThePickWait() throws Exception {
        EMGroup group = newGroup(null, "Gamma", false, true);
        EMGroupManager groups = EMClient.getInstance().groupManager();
        synchronized (groups) {   // the group is dissolved before the screen's fetch reaches the server
            Robolectric.buildActivity(PickAtUserActivity.class, new Intent().putExtra("groupId", group.getGroupId())).setup();
            groups.destroyGroup(group.getGroupId());
        }
        // The wait dialog must close even though the fetch failed, and the toast carries the error
        // text naming the missing group.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("no group " + group.getGroupId(), lastToast());
    }

    @Test
    public void ownerListsMembersAndRemovesOne() throws Exception {
        EMGroup group = newGroup(null, "Delta", false, true);
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.group_all_number).performClick();
        GroupListActivity members = next(details, GroupListActivity.class);
        ListView list = members.findViewById(R.id.group_list);
        // Each member id is followed by a newline in the list's text, with the owner first.
        assertEquals(owner + "\n" + friend + "\n", texts(list));
        // Position 1 is the friend; after confirming, the row disappears and the IM group keeps
        // only the owner.
        longPress(list, 1);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(owner), group.getMembers());
    }

    @Test
    public void ownerPagesTeamMembersAndRemovesOneOrFallsBackToImGroup() throws Exception {
        String other = newUser("other");
        EMClient.getInstance().simulateContactAdded(other);
        // A public group with the friend; addGroupUser then puts both the friend and the other
        // user into the server team.
        EMGroup group = newGroup(null, "Epsilon", true, true);
        call(cb -> API.getInstance().addGroupUser(Arrays.asList(member(friend, group), member(other, group)), cb));
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.group_all_number).performClick();
        PublicGroupListActivity members = next(details, PublicGroupListActivity.class);
        ListView list = ((PullToRefreshListView) members.findViewById(R.id.group_list)).getRefreshableView();
        // Four adapter entries for three members: position 0 is a header row, as the tap on
        // position 1 opening the owner shows.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // A pull-down keeps the rows until its answer replaces them: a row tapped meanwhile opens.
        PullToRefreshListView pull = (PullToRefreshListView) members.findViewById(R.id.group_list);
        pull.pullDownToRefresh();
        // The tap lands during the refresh, so it must still resolve to the old row and start the
        // profile with the owner's id.
        list.performItemClick(null, 1, 0);
        assertEquals(owner, shadowOf(members).getNextStartedActivity().getStringExtra("username"));
        waitFor(() -> !pull.isRefreshing());
        assertEquals(4, list.getAdapter().getCount());
        // Position 3 is the last member, the other user; removing him leaves owner and friend in
        // the team.
        longPress(list, 3);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList(owner, friend), teamMembers(team(group.getGroupId())));
        // The friend leaves the team elsewhere; the server refuses, and the IM group removal follows.
        call(cb -> API.getInstance().removeGroupUser("", friend, group.getGroupId(), cb));
        longPress(list, 2);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(group.getMembers().contains(friend));
    }

    @Test
    public void ownerEditsDescription() throws Exception {
        EMGroup group = newGroup(null, "Zeta", false, false);
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.rl_group_describe).performClick();
        ChangeGroupDescribeActivity describe = next(details, ChangeGroupDescribeActivity.class);
        type(describe, R.id.change_group_describe, "we train on Mondays");
        describe.findViewById(R.id.change_group_describe_save).performClick();
        // Saving finishes the editor only after the server answers, so the description is read
        // back from the team afterwards.
        waitFor(describe::isFinishing);
        assertEquals("we train on Mondays", team(group.getGroupId()).getDescription());
        // The details screen is not resumed by Robolectric when the editor finishes, so onResume
        // is called by hand to make it reload the description.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        waitFor(() -> texts(details.findViewById(R.id.rl_group_describe)).contains("Mondays"));
    }

    @Test
    public void nonOwnerCanNeitherEditDescriptionNorRemoveNorDissolve() throws Exception {
        EMGroup group = newGroup(null, "Eta", false, true);
        // The friend, a member but not the owner, logs in before the details open.
        next(logIn(friend, "secret1"), MainActivity.class);
        GroupDetailsActivity details = details(group);
        assertEquals(View.GONE, details.findViewById(R.id.btn_exitdel_grp).getVisibility());
        details.findViewById(R.id.rl_group_describe).performClick();
        ChangeGroupDescribeActivity describe = next(details, ChangeGroupDescribeActivity.class);
        // Non-owners see neither the edit field nor the save button.
        assertEquals(View.GONE, describe.findViewById(R.id.change_group_describe).getVisibility());
        assertEquals(View.INVISIBLE, describe.findViewById(R.id.change_group_describe_save).getVisibility());
        details.findViewById(R.id.group_all_number).performClick();
        ListView list = next(details, GroupListActivity.class).findViewById(R.id.group_list);
        // The latest dialog is captured so the test can prove that a long press opens no new
        // confirmation.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        longPress(list, 0);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void groupQrDecodesToAddGroup() throws Exception {
        EMGroup group = newGroup(null, "Theta", false, false);
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.rl_group_two_dimension).performClick();
        GroupTwoDimension qr = next(details, GroupTwoDimension.class);
        ImageView image = qr.findViewById(R.id.group_iv);
        waitFor(() -> image.getDrawable() != null);
        // The QR image decodes to the same "AddGroup:" text that scanAndJoin feeds to the scan
        // screen.
        assertEquals("AddGroup:" + group.getGroupId(), qrText(image));
        assertEquals("Theta", text(qr, R.id.group_name));
    }

    @Test
    public void scannedGroupIsJoinedWhenOpenAndAppliedToOtherwise() throws Exception {
        // Both groups are created under the friend's IM login, so the owner then scans groups he
        // does not belong to.
        imLogin(friend);
        EMGroup open = imGroup("Open", EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin);
        EMGroup approval = imGroup("Approval", EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval);
        imLogin(owner);
        scanAndJoin(open, "已加入该群");
        assertTrue(open.getMembers().contains(owner));
        // The approval group only receives a request, so the owner must not appear among its
        // members yet.
        scanAndJoin(approval, "已发送请求");
        assertFalse(approval.getMembers().contains(owner));
        // The group's owner hears of the request at his next login.
        next(logIn(friend, "secret1"), MainActivity.class);
        // The request is stored for the friend, its owner, and is read from the invite table after
        // his login.
        assertEquals(owner, new InviteMessgeDao(RuntimeEnvironment.getApplication()).getMessagesList().get(0).getFrom());
    }

    @Test
    public void scannedGroupIsJoinedAfterItsFetchFailed() throws Exception {
        imLogin(friend);
        EMGroup open = imGroup("Late", EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin);
        EMClient.getInstance().logout(true, new EMCallBack() { // the IM server is out of reach
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
        // scanResultIntent turns the scanned text into the intent the scan screen expects.
        Intent intent = GroupsActivity.scanResultIntent(RuntimeEnvironment.getApplication(),
                "AddGroup:" + open.getGroupId());
        ScanGetGropActivity scan = Robolectric.buildActivity(ScanGetGropActivity.class, intent).setup().get();
        // With the IM client logged out the fetch fails, and the screen reports that the group was
        // not found.
        waitForToast("未找到该群");
        imLogin(owner);
        // After logging back in, the add button must still join using only the group id carried by
        // the intent.
        scan.findViewById(R.id.group_info_btn_add).performClick();
        // Waits for any toast containing the join text, then checks that it is exactly the joined
        // message.
        waitFor(() -> String.valueOf(lastToast()).contains("加入"));
        assertEquals("已加入该群", lastToast());
        assertTrue(open.getMembers().contains(owner));
    }

    @Test
    public void ownerAddsFriendToGroupAndTeam() throws Exception {
        EMGroup group = newGroup(null, "Iota", true, false);
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.btn_add_to_group).performClick();
        AlertDialog pickDialog = nextDialog();
        // Item 0 of the pick dialog is the friend; the positive button adds him to both the IM
        // group and the team.
        shadowOf(pickDialog).clickOnItem(0);
        pickDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "添加成功".equals(lastToast()));
        assertEquals(Arrays.asList(owner, friend), group.getMembers());
        assertEquals(Arrays.asList(owner, friend), teamMembers(team(group.getGroupId())));
    }

    @Test
    public void ownerDissolvesPrivateAndPublicGroups() throws Exception {
        EMGroup group = newGroup(null, "Kappa", false, false);
        ChatActivity chat = chat(group);
        chat.findViewById(R.id.right_layout).performClick();
        // The details screen is opened for a result, so its result code can be handed back to the
        // chat.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, request.intent)
                .setup().get();
        dissolve(details);
        assertNull(EMClient.getInstance().groupManager().getGroup(group.getGroupId()));
        assertNull(team(group.getGroupId()));
        // Passing back the details' OK result must make the chat finish, since its group no longer
        // exists.
        shadowOf(chat).receiveResult(request.intent, shadowOf(details).getResultCode(), null);
        assertTrue(chat.isFinishing());

        // The public variant checks that dissolving also removes the server team.
        EMGroup open = newGroup(null, "Lambda", true, false);
        dissolve(details(open));
        assertNull(team(open.getGroupId()));
    }

    @Test
    public void latestSignInOpensItsPage() throws Exception {
        EMGroup group = newGroup(null, "Mu", false, false);
        GroupDetailsActivity details = details(group);
        details.findViewById(R.id.last_sign_in).performClick();
        // With no sign-in yet, the row only shows a toast and starts nothing.
        waitFor(() -> "暂无签到".equals(lastToast()));
        // addSignIn returns the new sign-in's id, which must appear as the signId parameter of the
        // page URL.
        int signId = server.addSignIn(group.getGroupId());
        details.findViewById(R.id.last_sign_in).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(com.ty.api.Constant.HTTP_IMGHOST + "xdd/pages/h5/sign_in.html?signId=" + signId,
                next(details, SignInActivity.class).getIntent().getStringExtra("url"));
    }

    // ---- helpers ----

    /** Creates a group through the group list's "new group" row; returns it once its team exists. */
    private EMGroup newGroup(GroupsActivity groups, String name, boolean open, boolean withFriend)
            throws Exception {
        // A null argument builds a fresh group list; callers pass their own when they need to
        // inspect its rows afterwards.
        if (groups == null) {
            groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        }
        ListView list = groups.findViewById(R.id.list);
        // Row count before creation; it includes the two fixed rows at the top.
        int count = list.getAdapter().getCount();
        // Position 1 is the new-group row, which opens the creation dialog.
        list.performItemClick(null, 1, 0);
        AlertDialog dialog = nextDialog();
        EditText nameEdit = dialog.findViewById(R.id.edit_group_name);
        nameEdit.setText(name);
        ((CheckBox) ((ViewGroup) nameEdit.getParent()).getChildAt(1)).setChecked(open);
        if (withFriend) {
            shadowOf(dialog).clickOnItem(0);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new group's row shows that the IM group exists; its index is count minus the two
        // fixed rows, so with no groups yet count is 2 and the group is at index 0.
        waitFor(() -> list.getAdapter().getCount() == count + 1);
        EMGroup group = EMClient.getInstance().groupManager().getAllGroups().get(count - 2);
        // The server team is created separately, so creation only counts as done once team finds
        // it.
        waitFor(() -> team(group.getGroupId()) != null);
        return group;
    }

    private static ChatActivity chat(EMGroup group) {
        // Opens a group chat by passing the group id as the chat's userId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", ChatActivity.CHATTYPE_GROUP).putExtra("userId", group.getGroupId());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The group's details opened from its chat, once they show the team. */
    private static GroupDetailsActivity details(EMGroup group) throws Exception {
        ChatActivity chat = chat(group);
        chat.findViewById(R.id.right_layout).performClick();
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        // The describe row shows the separator only once the team has loaded, which is when the
        // details are ready.
        waitFor(() -> texts(details.findViewById(R.id.rl_group_describe)).contains("："));
        return details;
    }

    private static void dissolve(GroupDetailsActivity details) throws Exception {
        details.findViewById(R.id.btn_exitdel_grp).performClick();
        confirm();
        waitFor(details::isFinishing);
        // The OK result is what the chat uses to finish after a dissolution.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    private static void scanAndJoin(EMGroup group, String toast) throws Exception {
        Intent intent = GroupsActivity.scanResultIntent(RuntimeEnvironment.getApplication(),
                "AddGroup:" + group.getGroupId());
        ScanGetGropActivity scan = Robolectric.buildActivity(ScanGetGropActivity.class, intent).setup().get();
        // The member-count text showing one member means the group fetch has answered and the add
        // button can act.
        waitFor(() -> texts(scan.findViewById(R.id.group_info_tv_number)).equals("(共1人)\n"));
        scan.findViewById(R.id.group_info_btn_add).performClick();
        waitFor(() -> toast.equals(lastToast()));
    }

    private static AlertDialog nextDialog() throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Identity comparison: waits until a dialog different from the latest one before the call
        // has been shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void longPress(ListView list, int position) {
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        // Calls the list's long-click listener directly with a null view, bypassing touch
        // handling.
        listener.onItemLongClick(list, null, position, 0);
    }

    /**
     * Clicks the positive button of whichever alert dialog was shown last.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Finds a row by xddId in adapter order; a missing id fails the test with that id as the
     * message.
     */
    private static int row(ListView list, String xddId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FindFriendListBean) list.getItemAtPosition(i)).getXddId().equals(xddId)) {
                return i;
            }
        }
        throw new AssertionError(xddId);
    }

    /**
     * Builds one entry in the map form that addGroupUser takes: a blank userId and the group's IM
     * id.
     */
    private static Map<String, String> member(String xddId, EMGroup group) {
        Map<String, String> member = new HashMap<String, String>();
        member.put("xddId", xddId);
        member.put("userId", "");
        member.put("emId", group.getGroupId());
        return member;
    }

    /** The server's team of the group, or null. */
    private static GroupInfoBean team(String groupId) throws Exception {
        // Any answer that is not a GroupInfoBean, such as an error, counts as no team; this is how
        // creation is awaited and dissolution checked.
        Object answer = call(cb -> API.getInstance().findGroupInfo(groupId, cb));
        return answer instanceof GroupInfoBean ? (GroupInfoBean) answer : null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> teamMembers(GroupInfoBean team) throws Exception {
        // Requests a single page with the arguments 30 and 0 and collects the xddIds of its
        // records in the order the server returns them.
        PageBean<UserBean> page = (PageBean<UserBean>) call(cb ->
                API.getInstance().findUserPageByTeamId("" + team.getId(), "30", "0", cb));
        List<String> xddIds = new ArrayList<String>();
        for (UserBean user : page.getRecordSet()) {
            xddIds.add(user.getXddId());
        }
        return xddIds;
    }
}
