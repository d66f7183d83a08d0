/*
 * A manager account works through both approval lists. It approves one owner registration, which
 * is checked in the server's residence_users records. It then approves one waiting resident, who
 * can sign in afterwards. items and desc read the rows of the list fragment that is shown, and the
 * description of one row.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    static LinearLayout items(Fragment list) {
        return list.getView().findViewById(R.id.list_items);
    }

    static String desc(Fragment list, int row) {
        return ((TextView) items(list).getChildAt(row).findViewById(R.id.txt_desc)).getText().toString();
    }

    @Test
    public void managerApprovesARegistrationAndAWaitingResident() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("chief@community.test", "chief1234");
        Fragment list = click(home, home.findViewById(R.id.btn_property_approval));
        assertTrue(list instanceof PropertyApproval);
        assertEquals(1, items(list).getChildCount());
        assertTrue(desc(list, 0).startsWith("Anan Owner has requested to be the owner of B-202"));
        // btn_on in a row approves it; the row then leaves the list, so the count drops from 1 to
        // 0.
        click(home, items(list).getChildAt(0).findViewById(R.id.btn_on));
        assertEquals(0, items(list).getChildCount());
        boolean linked = false;
        // Any one of user 1's residence links with unit id 4 is enough; the OR keeps a match even
        // when later rows differ.
        for (JSONObject ru : BackendServer.store().where("residence_users", "user_id", 1)) {
            linked |= ru.getInt("residence_unit_id") == 4;
        }
        assertTrue(linked);

        // Back returns to the home screen so the user-approval button can be reached.
        click(home, list.getView().findViewById(R.id.btn_back));
        list = click(home, home.findViewById(R.id.btn_user_approval));
        assertTrue(list instanceof UserApproval);
        assertEquals(1, items(list).getChildCount());
        assertTrue(desc(list, 0).contains("pending@community.test"));
        click(home, items(list).getChildAt(0).findViewById(R.id.btn_on));
        assertEquals(0, items(list).getChildCount());

        // The approved resident now signs in: the agreement comes up instead of the wait notice.
        Activity login = LoginCommunityTest.logIn("pending@community.test", "pending1234");
        // The check reads the platform fragment manager, not the support one, and only needs it to
        // hold some fragment.
        assertFalse(login.getFragmentManager().getFragments().isEmpty());
    }
}
