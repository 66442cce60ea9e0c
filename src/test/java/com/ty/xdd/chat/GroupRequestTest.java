/*
 * Drives the contact tab and the requests screen against the simulated IM client. The owner logs
 * in and opens the address-list tab. A join request for an approval-only group arrives, the tab
 * shows an unread badge, and the badge's row opens the requests screen. While that screen is open
 * an invitation arrives, and the test checks that the list reloads with the invitation at the top
 * and without an agree button. Agreeing to the older join request must add the applicant to the
 * group and mark its row as agreed.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.ty.xdd.chat.ui.ContactListFragment;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.NewFriendsMsgActivity;

import org.junit.Test;


/** Requests to join the user's groups and invitations into groups, on the requests screen. */
public class GroupRequestTest extends AppTestBase {

    @Test
    public void ownerSeesAndAcceptsAJoinRequestAndTheListReloadsOnAnInvitation() throws Exception {
        server.createUser("13855500001", "grOwner", "secret1");
        imLogin("grBen");
        EMGroup bens = imGroup("Bens", EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval);
        MainActivity main = next(logIn("grOwner", "secret1"), MainActivity.class);
        main.findViewById(R.id.btn_address_list).performClick();
        // The tab's root view is taken from whichever ContactListFragment the fragment manager
        // holds after the click; if none is attached, tab stays null and the badge lookup below
        // throws.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactListFragment) {
                tab = f.getView();
            }
        }
        EMGroup club = imGroup("Club", EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval);

        EMClient.getInstance().simulateRequestToJoinReceived(club.getGroupId(), "grAnn", "求加入");
        // Lets the simulated request reach the tab before the badge count of one is read.
        idleFor(100);
        assertEquals("1", ((TextView) tab.findViewById(R.id.unread_msg_number)).getText().toString());
        tab.findViewById(R.id.application_item).performClick();
        NewFriendsMsgActivity requests = next(main, NewFriendsMsgActivity.class);
        ListView rows = (ListView) requests.findViewById(R.id.list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).contains("grAnn 申请加入群：Club"));

        // While the screen is open, an invitation arrives: the list reloads.
        EMClient.getInstance().simulateGroupInvitationReceived(bens.getGroupId(), "grBen", "来吧");
        idleFor(100);
        // Two rows means the earlier join request was kept and the invitation was added; the newer
        // entry takes position 0, so the join request moves to position 1.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("grBen 邀请你加入群：Bens"));
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.agree).getVisibility());

        // Agreeing completes asynchronously, so the IM membership and the row's status text are
        // polled rather than checked at once.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.agree).performClick();
        waitFor(() -> club.getMembers().contains("grAnn"));
        waitFor(() -> texts(rows.getAdapter().getView(1, null, rows)).contains("已同意"));
    }
}
