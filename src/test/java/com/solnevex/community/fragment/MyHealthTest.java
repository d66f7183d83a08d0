/*
 * Fills in the owner's health profile and one questionnaire answer, then checks the saved
 * user_health record. It then opens the screen again from the profile and checks that the saved
 * values are shown. The text helper reads a TextView's text from a fragment's view.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.MyFamilyTest.choose;
import static com.solnevex.community.fragment.MyTenantsTest.click;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHealthTest {

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void healthProfileAndQuestionnaireAreSavedAndShownAgain() throws Exception {
        StartApp.prepare();
        FragmentActivity home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
        Fragment health = openFromProfile(home, R.id.btn_health);
        assertTrue(health instanceof MyHealth);
        LinearLayout questions = health.getView().findViewById(R.id.list_qa);
        // The questionnaire starts with two question rows.
        assertEquals(2, questions.getChildCount());

        choose(home, health, R.id.ln_show_gender, 0);
        // Blood item 2 is saved as "3" and shown again as AB.
        choose(home, health, R.id.ln_show_blood, 2);
        // The month is zero-based: 1980, 2, 15 is saved as 1980-03-15.
        pickDate(health, R.id.input_dob, 1980, 2, 15);
        ((EditText) health.getView().findViewById(R.id.input_height)).setText("170");
        ((EditText) health.getView().findViewById(R.id.input_weight)).setText("65");
        // The BMI fills in as the height and weight are typed: 65 / (1.70 × 1.70) = 65 / 2.89 ≈
        // 22.49.
        assertEquals("22.49", text(health, R.id.input_bmi));
        // Answers the second question with dialog item 1, which is shown again as No after
        // reopening.
        questions.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(home, health.getView().findViewById(R.id.btn_submit));

        JSONObject record = BackendServer.store().first("user_health", "user_id", 1);
        assertEquals("3", record.getString("blood_group"));
        assertEquals("1980-03-15", record.getString("date_of_birth"));
        assertEquals(4, record.getJSONArray("questionnaire").getJSONObject(0).getInt("answer_id"));

        // Opened again from the profile; the checks below read the fields of the screen now shown.
        health = openFromProfile(home, R.id.btn_health);
        assertEquals("AB", text(health, R.id.input_blood));
        assertEquals("170", text(health, R.id.input_height));
        assertEquals("No", ((TextView) ((LinearLayout) health.getView().findViewById(R.id.list_qa)).getChildAt(1)
                .findViewById(R.id.txt_answer)).getText().toString());
    }
}
