/*
 * Walks an owner through adding a second unit with an invitation code: from the property list,
 * through the code form and the confirm dialog, back to the list. The helpers read a text view,
 * and enter a code then press submit. MyTenantsTest.click returns the fragment shown after a tap.
 * The test ends by checking that the server store marks the invitation as used.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.MyTenantsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddPropertyTest {

    /**
     * Reads a text or edit field in the fragment's view; the fragment must already have its view.
     */
    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    static Fragment check(FragmentActivity home, Fragment form, String code) throws Exception {
        ((EditText) form.getView().findViewById(R.id.input_invitation_code)).setText(code);
        return click(home, form.getView().findViewById(R.id.btn_submit));
    }

    @Test
    public void ownerJoinsAnotherUnitWithAnInvitationCode() throws Exception {
        StartApp.prepare();
        // Clears the static old-home reference so that only the new home is driven.
        HomeCommunity.home = null;
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment list = click(home, home.findViewById(R.id.btn_property));
        assertEquals(1, rows(list).getChildCount());
        Fragment form = click(home, list.getView().findViewById(R.id.btn_add));
        assertTrue(form instanceof AddProperty);

        check(home, form, "");
        assertEquals("Invitation code is empty", ShadowToast.getTextOfLatestToast());
        check(home, form, "LG-WRONG");
        // A wrong code leaves the submit button on its check label, so the form stays in its
        // checking step.
        assertEquals(home.getString(R.string.check_invitation_code), text(form, R.id.tv_submit));
        check(home, form, "LG-B202-OWNER");
        assertEquals("B-202", text(form, R.id.input_uni));
        assertEquals("Lakeside Garden", text(form, R.id.input_mooban));
        // A valid code fills the unit and project fields from the invitation and turns the same
        // button into Add, so the next tap submits.
        assertEquals(home.getString(R.string.add), text(form, R.id.tv_submit));

        click(home, form.getView().findViewById(R.id.btn_submit));
        // The positive button of the latest alert dialog confirms the addition; idling the looper
        // lets the result reach the screen before the list is reopened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = click(home, home.findViewById(R.id.new_frameLayout));
        assertTrue(list instanceof MyProperty);
        assertEquals(2, rows(list).getChildCount());
        assertTrue(BackendServer.store().first("invitations", "invitation_code", "LG-B202-OWNER").getBoolean("used"));
    }
}
