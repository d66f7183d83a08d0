/*
 * Drives the language picker from the login screen under Robolectric. It opens the languages
 * screen and checks that cancelling the confirm dialog leaves the saved language alone. It then
 * confirms the second row and checks that the login screen comes back with "th" saved and with its
 * forgot-password label taken from the Thai resources.
 */
package com.solnevex.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.request.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguagesActivitiesTest {

    @Test
    public void choosingThaiRestartsTheAppInThai() throws Exception {
        // setup() runs create, start and resume, so the login screen is visible before its
        // language button is clicked.
        LoginCommunity login = Robolectric.buildActivity(LoginCommunity.class).setup().get();
        String before = JTools.loadData(DeviceInfo.CONST_LANGUAGE, login);
        login.findViewById(R.id.btn_lang).performClick();
        Activity languages = StartApp.follow(login);
        ListView list = languages.findViewById(R.id.listview);
        // Builds the list's row views without a layout pass; without it getChildAt below would
        // find no rows.
        shadowOf(list).populateItems();
        // Cancelling the dialog keeps the language saved before.
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(before, JTools.loadData(DeviceInfo.CONST_LANGUAGE, languages));
        list.getChildAt(1).performClick();
        // Confirming this time; row 1 is the row the later assertions expect to be Thai.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Activity shown = StartApp.follow(languages);

        assertTrue(shown instanceof LoginCommunity);
        assertEquals("th", JTools.loadData(DeviceInfo.CONST_LANGUAGE, shown));
        Configuration thai = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        thai.setLocale(new Locale("th"));
        // The expected label is read through a context set to Thai, so the test follows the
        // resource text rather than a copied string.
        String expected = RuntimeEnvironment.getApplication().createConfigurationContext(thai).getString(R.string.account_forgot_password);
        assertEquals(expected, ((TextView) shown.findViewById(R.id.btn_forgotpwd)).getText().toString());
    }

    @After
    public void english() {
        Locale.setDefault(Locale.ENGLISH);
    }
}
