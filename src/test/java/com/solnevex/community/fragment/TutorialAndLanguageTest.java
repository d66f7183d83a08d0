/*
 * Robolectric tests for two screens reached from the owner's profile: the tutorial list and the
 * language picker. Before each test the store is reset and the owner logs in, which sets the
 * shared home field. After each test the JVM default locale goes back to English. The tutorial
 * test follows the chosen row into VideoTutorial and fetches the URL its web view loaded over
 * HTTP. The language tests check the saved language value and the restart intent through
 * ProcessPhoenix.
 */
package com.solnevex.community.fragment;

import static com.solnevex.community.fragment.newUI.profile.MyPersonalFragmentTest.openFromProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.solnevex.community.R;
import com.solnevex.community.StartApp;
import com.solnevex.community.activities.LoginCommunityTest;
import com.solnevex.community.activities.VideoTutorial;
import com.solnevex.community.activities.WelcomeActivity;
import com.solnevex.community.request.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miriria.base.utils.JTools;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TutorialAndLanguageTest {

    FragmentActivity home;

    @Before
    public void logIn() throws Exception {
        StartApp.prepare();
        home = (FragmentActivity) LoginCommunityTest.logIn("owner@community.test", "owner1234");
    }

    @Test
    public void chosenTutorialPlaysItsLink() throws Exception {
        Fragment tutorials = openFromProfile(home, R.id.tutorial);
        RecyclerView list = tutorials.getView().findViewById(R.id.rev_list);
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second of the two tutorials, the one titled "Visitors".
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Visitors", ((TextView) second.findViewById(R.id.txt_item)).getText().toString());
        second.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTutorial.class.getName(), play.getComponent().getClassName());
        // VideoTutorial is built from the captured intent, since clicking only records the start.
        // Its web view is the last child of the page's root layout.
        VideoTutorial video = Robolectric.buildActivity(VideoTutorial.class, play).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) page.getChildAt(page.getChildCount() - 1);
        // The link the web view loads answers a page for the chosen tutorial.
        HttpURLConnection link = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // A real HTTP request to the loaded URL must answer 200 with a page headed by the chosen
        // tutorial's title.
        assertEquals(200, link.getResponseCode());
        assertTrue(new String(link.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Visitors</h2>"));
    }

    @Test
    public void languageIsChangedFromTheProfile() throws Exception {
        Fragment languages = openFromProfile(home, R.id.languages);
        ListView list = languages.getView().findViewById(R.id.listview);
        // populateItems creates the ListView's children, so getChildAt(1), the second language,
        // exists to click.
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Confirming the dialog saves "th" under DeviceInfo.CONST_LANGUAGE.
        assertEquals("th", JTools.loadData(DeviceInfo.CONST_LANGUAGE, home));
        // ProcessPhoenix restarts the process (not done here) and then opens the welcome screen.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), restart.getComponent().getClassName());
        Intent next = (Intent) restart.getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void languageDeclinedInTheDialogIsNotSaved() throws Exception {
        // The stored value is read first, because declining must leave it exactly as it was,
        // whatever it held.
        String before = JTools.loadData(DeviceInfo.CONST_LANGUAGE, home);
        Fragment languages = openFromProfile(home, R.id.languages);
        ListView list = languages.getView().findViewById(R.id.listview);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(before, JTools.loadData(DeviceInfo.CONST_LANGUAGE, home));
    }

    @After
    public void english() {
        // Locale.setDefault changes the whole JVM's default locale; it is set back to English
        // after each test.
        Locale.setDefault(Locale.ENGLISH);
    }
}
