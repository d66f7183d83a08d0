/*
 * Hosts fragments inside jimi_layout's frameLayout, in a translucent window without a title bar.
 * Callers swap the content through loadFragment, which first dismisses the application-wide
 * progress dialog from JApplication.
 */
package com.solnevex.community.activities;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;

import org.miriria.base.JApplication;

public class JimiTalkActivity extends AppCompatActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before setContentView. ADJUST_NOTHING leaves the layout in place when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.jimi_layout);

        try{
            // getSupportActionBar can return null, so hiding it is wrapped and any failure is
            // ignored.
            getSupportActionBar().hide();
        }catch (Throwable e){}
    }
    public void loadFragment(Fragment fragment) {
        // create a FragmentManager
        JApplication.getInstance().dismissProgressDialog();
        FragmentManager fm = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        // The transaction is not added to the back stack, so Back leaves the activity instead of
        // returning to the previous fragment.
        fragmentTransaction.commit(); // save the changes
    }


}
