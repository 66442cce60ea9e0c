/*
 * Drives the contacts tab of the main screen end to end. It covers friends made through the API,
 * paged user search, accepting, deleting and refused requests, aliases, removal, the blacklist, QR
 * cards, official accounts and one-to-one chat rows. Each test begins with loginWithFriends, whose
 * contactsTab call sets the main and tab fields that list, requests and the tab clicks read, so
 * those helpers work only after it. Rows are found by text through indexOf, which renders each
 * adapter position with getView instead of reading the list's laid-out children. To act as another
 * user, a test logs in again and calls contactsTab, which replaces both fields.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.SignInActivity;
import com.ty.api.req.API;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.db.InviteMessgeDao;
import com.ty.xdd.chat.ui.AddContactActivity;
import com.ty.xdd.chat.ui.BigPhotoActivity;
import com.ty.xdd.chat.ui.BlacklistActivity;
import com.ty.xdd.chat.myactivity.ScanGetGropActivity;
import com.ty.xdd.chat.ui.ChatActivity;
import com.ty.xdd.chat.ui.ContactListFragment;
import com.ty.xdd.chat.ui.GroupsActivity;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.NewFriendsMsgActivity;
import com.ty.xdd.chat.ui.OfficialAccountsActivity;
import com.ty.xdd.chat.ui.OfficialAccountsListActivity;
import com.ty.xdd.chat.ui.ScanGetActivity;
import com.ty.xdd.chat.ui.UserProfileActivity;
import com.ty.xdd.chat.utils.CreateBitmap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Contacts and one-to-one chat (issue 4), from the contacts tab of the main screen. */
public class ContactsTest extends AppTestBase {
    /**
     * The main screen reached from the latest login. Each contactsTab call overwrites it, so after
     * a user switch it no longer refers to the first account's screen.
     */
    private MainActivity main;
    /**
     * Root view of the ContactListFragment. It stays unset if no such fragment is among the
     * fragment manager's fragments, and then list(), requests() and the tab clicks fail with
     * NullPointerException.
     */
    private View tab;

    /** Logs a new user in; friends (made on the server) are there when the main screen opens. */
    private void loginWithFriends(String... friends) throws Exception {
        // Friends are added after this login, under its session, and only then is the contacts tab
        // opened.
        LoginActivity login = logIn(newUser("me"), "secret1");
        for (String friend : friends) {
            call(cb -> API.getInstance().addFriend(friend, cb));
        }
        contactsTab(login);
        for (String friend : friends) {
            // Each friend is awaited separately. rowTexts renders the whole adapter again on every
            // check, so rows that arrive late are still seen.
            waitFor(() -> rowTexts(list()).contains(friend));
        }
    }

    /** Opens the contacts tab of the main screen the login started. */
    private void contactsTab(LoginActivity login) {
        main = next(login, MainActivity.class);
        main.findViewById(R.id.btn_address_list).performClick();
        // If several fragments match, the loop keeps the view of the last one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactListFragment) {
                tab = f.getView();
            }
        }
    }

    /** The rows of 申请与通知, opened from the contacts tab. */
    private ListView requests() {
        // Every call clicks the entry again, opening a fresh NewFriendsMsgActivity from main, and
        // returns that screen's list.
        tab.findViewById(R.id.application_item).performClick();
        return (ListView) next(main, NewFriendsMsgActivity.class).findViewById(R.id.list);
    }

    private ListView list() {
        return (ListView) tab.findViewById(R.id.list);
    }

    /** The position of the list's row showing text. */
    private static int indexOf(ListView list, String text) {
        // Positions run over the adapter as the ListView holds it, header rows included, so the
        // result can be passed straight to performItemClick. No match ends the test with an
        // AssertionError naming the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View row(ListView list, String text) {
        // The view comes from getView with no convertView, so it is a new copy detached from the
        // list. Clicks on its buttons run that copy's own listeners.
        return list.getAdapter().getView(indexOf(list, text), null, list);
    }

    /** Taps (or long-presses) the list row showing text. */
    private static void tapRow(ListView list, String text, boolean longPress) {
        int i = indexOf(list, text);
        if (longPress) {
            // The long-press listener is called directly, and both position and id are given as i.
            // A list without a long-press listener throws NullPointerException here.
            list.getOnItemLongClickListener().onItemLongClick(list, row(list, text), i, i);
        } else {
            list.performItemClick(row(list, text), i, i);
        }
    }

    /** The texts of every row the list's adapter has (its children may be stale until layout). */
    private static String rowTexts(ListView list) {
        // Row texts are joined with no separator, so a contains check on the result may match text
        // that spans two rows.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The data rows of a list, without its header rows. */
    private static int rows(ListView list) {
        // A list with no adapter counts 0. For example, an adapter of 4 entries with 2 header
        // views gives 2 data rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String dialogText() {
        // Reads the latest dialog's whole window, so it throws if no dialog has been shown yet.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Types text into the latest SimpleEditTextDialog and confirms it. */
    private static void answerDialog(String text) {
        // Only works on a dialog whose layout has the edittext and positiveButton ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void listsFriends() throws Exception {
        String bob = newUser("bob");
        String carl = newUser("carl");
        loginWithFriends(bob, carl);
        String shown = rowTexts(list());
        // The two entries are header rows: they appear in the rendered texts but are left out of
        // the count of 2, which covers only the two friends.
        assertTrue(shown, shown.contains("申请与通知") && shown.contains("公众号"));
        assertEquals(2, rows(list()));
    }

    @Test
    public void searchesUsersPageByPageAndSendsARequest() throws Exception {
        loginWithFriends();
        String key = newUser("pg");
        // The assertions expect a search for key to match 21 users: 20 on the first page and the
        // 21st on the next pull.
        String last = null;
        for (int i = 0; i < 20; i++) {
            last = newUser(key + "x");
        }
        tab.findViewById(R.id.right_image).performClick();
        AddContactActivity add = next(main, AddContactActivity.class);
        PullToRefreshListView results = (PullToRefreshListView) add.findViewById(R.id.pull_to_fresh_listview);
        ListView found = results.getRefreshableView();
        type(add, R.id.edit_note, key);
        // A null view is passed as the click source.
        add.searchContact(null);
        waitFor(() -> rows(found) == 20);
        pullUpFailing(results);   // the failed page is asked for again
        results.pullUpToRefresh();
        waitFor(() -> rows(found) == 21);
        // A third pull finds no further page, so only the release_last toast appears.
        results.pullUpToRefresh();
        assertEquals(add.getString(R.string.release_last), lastToast());

        // Searching for one full name narrows the results to that single user.
        type(add, R.id.edit_note, last);
        add.searchContact(null);
        waitFor(() -> rows(found) == 1);
        // Position 1 is read because position 0 of the refreshable view is a header, which rows()
        // subtracts.
        View row = found.getAdapter().getView(1, null, found);
        assertTrue(texts(row).contains("向大大ID：" + last));
        row.findViewById(R.id.addBT).performClick();
        // The dialog text becomes the request's reason, and the receiver's row is later found by
        // it.
        answerDialog("hello");
        waitForToast("发送请求成功,等待对方验证");
        // The request waits for the other user's login, his acceptance for the sender's next one.
        String me = EMClient.getInstance().getCurrentUser();
        contactsTab(logIn(last, "secret1"));
        ListView rows = requests();
        // The agree button belongs to the row carrying the reason "hello". Afterwards that row's
        // status text is expected to change.
        row(rows, "hello").findViewById(R.id.agree).performClick();
        waitFor(() -> rowTexts(rows).contains("已同意"));
        // Logging back in as the sender shows the acceptance as a row of the sender's own request
        // list.
        contactsTab(logIn(me, "secret1"));
        assertTrue(rowTexts(requests()).contains("同意了你的好友请求"));
    }

    @Test
    public void acceptsOrDeletesInvitationsAndSeesARefusal() throws Exception {
        loginWithFriends();
        String ann = newUser("ann");
        String ben = newUser("ben");
        String dan = newUser("dan");
        // Both reasons end in the same marker that addsAFriendFromAQrCard finds before a head icon
        // path. Here nothing follows the marker, and the rows show only the text before it.
        EMClient.getInstance().simulateContactInvited(ann, "hi annMyheaderIcon");
        EMClient.getInstance().simulateContactInvited(ben, "hi benMyheaderIcon");
        idleFor(100);
        // The tab's unread badge counts the two pending invitations.
        assertEquals("2", ((TextView) tab.findViewById(R.id.unread_msg_number)).getText().toString());

        ListView rows = requests();
        // Long-pressing ben's row and confirming deletes his invitation from the list at once.
        tapRow(rows, ben, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(rowTexts(rows).contains(ben));
        row(rows, "hi ann").findViewById(R.id.agree).performClick();
        waitFor(() -> rowTexts(list()).contains(ann));     // accepted on the app server: a friend now

        // The refusal arrives for an invitation sent from the IM client, not through the app
        // server.
        EMClient.getInstance().contactManager().addContact(dan, "hi");
        EMClient.getInstance().simulateFriendRequestDeclined(dan);
        idleFor(100);
        // The refusal shows a dialog naming dan, and also adds a row to the request list opened
        // earlier, without reopening it.
        assertTrue(dialogText().contains(dan + "拒绝加你为好友"));
        assertTrue(rowTexts(rows).contains("拒绝了你的好友请求"));
    }

    @Test
    public void viewsAProfileAndSetsAnAlias() throws Exception {
        String bob = newUser("bob");
        loginWithFriends(bob);
        tapRow(list(), bob, false);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        // The profile fills its fields after a server reply, so the sex text is awaited before
        // anything is checked.
        waitFor(() -> "男".equals(text(profile, R.id.sexTxt)));
        // For an existing friend the action button reads as the send-message label.
        assertEquals("发消息", text(profile, R.id.send_or_add));

        profile.findViewById(R.id.change_labelLay).performClick();
        // The alias holds an ampersand, a space and a hash. The contact row must show it in place
        // of the user name.
        answerDialog("Tom&Jerry #1");
        waitFor(() -> rowTexts(list()).contains("Tom&Jerry #1"));
        assertFalse(rowTexts(list()).contains(bob));
        // An empty alias is taken: the name shows again.
        profile.findViewById(R.id.change_labelLay).performClick();
        // Confirming an empty alias is accepted and brings the plain user name back.
        answerDialog("");
        waitFor(() -> rowTexts(list()).contains(bob));
    }

    @Test
    public void removesAFriend() throws Exception {
        String bob = newUser("bob");
        String carl = newUser("carl");
        loginWithFriends(bob, carl);
        // Menu item 0 removes the friend, after the confirmation dialog.
        pickFromMenu(bob, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !rowTexts(list()).contains(bob));
        assertTrue(rowTexts(list()).contains(carl));
    }

    /** Long-presses the friend's row and picks the item at this position of its menu. */
    private void pickFromMenu(String friend, int item) {
        // Idling lets the list lay out its children, since the long press below goes through a
        // real child view.
        idleFor(100);
        // The child index is the adapter position minus the first visible one, so the friend's row
        // must be on screen.
        list().getChildAt(indexOf(list(), friend) - list().getFirstVisiblePosition()).performLongClick();
        // The row's menu is the latest AlertDialog, and the item is picked by its position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void movesAFriendIntoTheBlacklistAndOutOnTheBlacklistScreen() throws Exception {
        String bob = newUser("bob");
        loginWithFriends(bob);
        // Menu item 1 moves the friend into the blacklist.
        pickFromMenu(bob, 1);
        waitForToast("移入黑名单成功");
        String me = EMClient.getInstance().getCurrentUser();
        // The message is sent from bob's IM session to me's. Back in me's session, no conversation
        // with bob exists, so a blacklisted sender's message is not kept.
        imLogin(bob);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi", me));
        imLogin(me);
        assertNull(EMClient.getInstance().chatManager().getConversation(bob));

        // The blacklist is reached from the settings tab, not from the contacts tab.
        main.findViewById(R.id.btn_setting).performClick();
        main.findViewById(R.id.my_blacklist).performClick();
        BlacklistActivity blacklist = next(main, BlacklistActivity.class);
        ListView listed = (ListView) blacklist.findViewById(R.id.list);
        // The blacklist adapter's items are plain user names.
        assertEquals(bob, listed.getAdapter().getItem(0));
        shadowOf(listed).performItemClick(0);
        // Tapping the entry and taking the first menu item removes bob from the blacklist, which
        // leaves the list empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> listed.getAdapter().getCount() == 0);
    }

    /** Scans a picture of a QR code holding text through the tab's scan entry. */
    private void scan(String text) throws Exception {
        // The QR image is 300 by 300, written as PNG at quality 100 into the app's cache
        // directory.
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        Bitmap code = new CreateBitmap().createQRImage(text, 300, 300);
        FileOutputStream out = new FileOutputStream(card);
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The left image starts a content picker. The test answers it with the file's URI as if
        // the picture had been chosen.
        tab.findViewById(R.id.left_image).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
    }

    @Test
    public void addsAFriendFromAQrCard() throws Exception {
        loginWithFriends();
        // createUser returns the account's numeric id, and the card text carries it after the
        // name.
        int kim = server.createUser("13660000001", "kim", "secret1");
        scan("AddFriend:kim:" + kim);
        ScanGetActivity scanned = next(main, ScanGetActivity.class);
        // The scanned screen receives the name field of the card as its xddId extra.
        assertEquals("kim", scanned.getIntent().getStringExtra("xddId"));
        waitFor(() -> "kim".equals(text(scanned, R.id.nameTxt)));
        String me = EMClient.getInstance().getCurrentUser();
        // A head icon is stored for the sender so that the request can carry it.
        SharedPreUtils.setHeadIconByXddId(me, "head/me.png");
        scanned.findViewById(R.id.addfriendBT).performClick();
        assertNotEquals("已发送添加好友请求，请等待回应", lastToast());   // sent off the UI thread
        waitForToast("已发送添加好友请求，请等待回应");
        // The request carries the sender's head icon, which kim's request row shows.
        contactsTab(logIn("kim", "secret1"));
        // In kim's stored invitations, the first reason ends in the marker followed by the
        // sender's icon path, "head/me.png".
        assertTrue(new InviteMessgeDao(main).getMessagesList().get(0).getReason().endsWith("MyheaderIconhead/me.png"));
    }

    @Test
    public void opensTheGroupListAndAGroupFromItsQrCard() throws Exception {
        loginWithFriends();
        tab.findViewById(R.id.group_item).performClick();
        next(main, GroupsActivity.class);
        scan("AddGroup:g1111");   // a card whose finder patterns the reader misses: read whole
        ScanGetGropActivity scanned = next(main, ScanGetGropActivity.class);
        // The scanned screen receives the text after the card's prefix as its groupId.
        assertEquals("g1111", scanned.getIntent().getStringExtra("groupId"));
    }

    @Test
    public void opensAChatWithAnOfficialAccount() throws Exception {
        loginWithFriends();
        tab.findViewById(R.id.official_item).performClick();
        OfficialAccountsActivity accounts = next(main, OfficialAccountsActivity.class);
        ListView roles = (ListView) accounts.findViewById(R.id.official_list);
        // The list's adapter is set only when the account list has loaded, so a null adapter means
        // it is not ready.
        waitFor(() -> roles.getAdapter() != null);
        tapRow(roles, "客服中心", false);
        OfficialAccountsListActivity members = next(accounts, OfficialAccountsListActivity.class);
        ListView people = (ListView) members.findViewById(R.id.official_list2);
        waitFor(() -> people.getAdapter() != null);
        tapRow(people, "在线客服", false);
        ChatActivity chat = next(members, ChatActivity.class);
        assertEquals("在线客服", text(chat, R.id.tv_title));
        // Choosing a member opens the chat with that member's account id, not with the displayed
        // name.
        assertEquals("kefu001", chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void chatsOneToOneWithCardsAndSignIn() throws Exception {
        String bob = newUser("bob");
        loginWithFriends(bob);
        tapRow(list(), bob, false);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        profile.findViewById(R.id.send_or_add).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.list);

        type(chat, R.id.et_sendmessage, "hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        // The third argument of receive selects the kind of message: null for plain text,
        // "AddFriend" for a friend card and "url" for a sign-in link.
        receive(bob, "hi there", null);
        receive(bob, "add my friend", "AddFriend");
        receive(bob, "sign in please", "url");
        idleFor(100);
        // Four rows: the one sent message and the three received.
        assertEquals(4, messages.getAdapter().getCount());
        String shown = rowTexts(messages);
        assertTrue(shown, shown.contains("hello bob") && shown.contains("hi there") && shown.contains("sign in please"));
        assertFalse(shown, shown.contains(bob));   // one-to-one rows don't name the sender
        View plain = messages.getAdapter().getView(1, null, messages);
        // On a plain text row, the details text's parent container is hidden.
        assertEquals(View.GONE, ((View) plain.findViewById(R.id.detailsTxt).getParent()).getVisibility());
        View card = messages.getAdapter().getView(2, null, messages);
        assertEquals("add my friend", ((TextView) card.findViewById(R.id.detailsTxt)).getText().toString());
        // A tap on the card opens the recommended user's profile, which sends the request.
        card.findViewById(R.id.bubble).performClick();
        UserProfileActivity recommended = next(chat, UserProfileActivity.class);
        // The card leads to the profile of the user it recommends, "someone", not to the profile
        // of its sender bob.
        assertEquals("someone", recommended.getIntent().getStringExtra("username"));
        recommended.findViewById(R.id.send_or_add).performClick();
        answerDialog("hi");
        assertNotEquals("发送请求成功,等待对方验证", lastToast());   // sent off the UI thread
        waitForToast("发送请求成功,等待对方验证");

        // Row 3 is the link message, and tapping its bubble opens the sign-in page in a WebView.
        messages.getAdapter().getView(3, null, messages).findViewById(R.id.bubble).performClick();
        SignInActivity signIn = next(chat, SignInActivity.class);
        WebView page = (WebView) signIn.findViewById(R.id.sign_in_webview);
        // The loaded URL is the server's file URL followed by the page path.
        assertEquals(server.fileUrl() + "xdd/pages/h5/sign_in.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void viewsAPhotoOfTheChatLarge() throws Exception {
        String bob = newUser("bob");
        loginWithFriends(bob);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An empty file is enough, since only its path is checked.
        new FileOutputStream(photo).close();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        message.setFrom(bob);
        message.addBody(new EMImageMessageBody(photo));
        EMClient.getInstance().simulateIncomingMessage(message);

        // The chat is built straight from an intent naming bob, not reached through the contact
        // list.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", bob)).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.list);
        ((android.view.ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(1).performClick();
        BigPhotoActivity big = next(chat, BigPhotoActivity.class);
        assertEquals("file://" + photo.getPath(), big.getIntent().getStringExtra("path"));
        assertEquals("图片查看", big.getTitle().toString());
    }

    @Test
    public void searchChecksEmptyKeyAndExistingFriend() throws Exception {
        String bob = newUser("bob");
        loginWithFriends(bob);
        tab.findViewById(R.id.right_image).performClick();
        AddContactActivity add = next(main, AddContactActivity.class);
        // Searching with an empty key shows the Please_enter_a_username message in a dialog.
        add.searchContact(null);
        assertTrue(dialogText().contains(add.getString(R.string.Please_enter_a_username)));

        PullToRefreshListView results = (PullToRefreshListView) add.findViewById(R.id.pull_to_fresh_listview);
        type(add, R.id.edit_note, bob);
        add.searchContact(null);
        ListView found = results.getRefreshableView();
        waitFor(() -> rows(found) == 1);
        // Adding someone who is already a friend shows the isfriend message instead of the request
        // dialog.
        found.getAdapter().getView(1, null, found).findViewById(R.id.addBT).performClick();
        assertTrue(dialogText().contains(add.getString(R.string.isfriend)));
    }

    @Test
    public void failedSearchEndsTheRefresh() throws Exception {
        loginWithFriends();
        tab.findViewById(R.id.right_image).performClick();
        AddContactActivity add = next(main, AddContactActivity.class);
        PullToRefreshListView results = (PullToRefreshListView) add.findViewById(R.id.pull_to_fresh_listview);
        assertTrue(results.pullUpToRefresh());   // nothing searched yet: no page to add to
        // A pull with no search behind it shows the no-match toast and leaves the list out of the
        // refreshing state.
        assertEquals("未找到匹配用户", lastToast());
        assertFalse(results.isRefreshing());
    }
}
