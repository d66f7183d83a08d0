/*
 * Checks every data-binding layout against the generated mapper. Each one must inflate into a
 * binding whose public view fields all point into its own view tree. The mapper must also refuse a
 * view whose tag names another layout or that has no tag. The count of bound layouts is fixed at
 * 96, so adding or removing one changes this test.
 */
package com.solnevex.community.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnevex.community.DataBinderMapperImpl;
import com.solnevex.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DataBoundLayoutsTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void everyDataBoundLayoutInflatesWithItsViewsInItsFields() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int count = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            // Only layouts that the mapper knows under their own tag count as bound layouts; for
            // example, layout/fragment_my_pin_0 must map back to R.layout.fragment_my_pin, and
            // plain layouts are skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) continue;
            count++;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
            assertNotNull(layout.getName(), binding);
            View root = binding.getRoot();
            // The binding object is the generated Impl class, so the public view fields are
            // declared on its superclass, the abstract binding.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType()) || !Modifier.isPublic(field.getModifiers())) continue;
                View view = (View) field.get(binding);
                assertNotNull(layout.getName() + "." + field.getName(), view);
                // A field passes if it is the root itself, or a view with an id that the root
                // finds as this very instance; a field holding a detached view fails.
                assertTrue(layout.getName() + "." + field.getName(), view == root || view.getId() != View.NO_ID && root.findViewById(view.getId()) == view);
            }
        }
        assertEquals(96, count);
    }

    @Test
    public void aLayoutWithoutItsTagIsRejected() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_my_pin, null);
        // Inflated without DataBindingUtil, the root still carries the tag its binding layout
        // gives it, so the mapper returns the Impl class.
        assertSame(FragmentMyPinBindingImpl.class, mapper.getDataBinder(null, view, R.layout.fragment_my_pin).getClass());
        view.setTag("layout/fragment_my_profile_0");
        try {
            mapper.getDataBinder(null, view, R.layout.fragment_my_pin);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for fragment_my_pin is invalid. Received: layout/fragment_my_profile_0", e.getMessage());
        }
        view.setTag(null);
        try {
            mapper.getDataBinder(null, view, R.layout.fragment_my_pin);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }
}
