/*
 * Robolectric tests that open MainActivity through HomeScreen.open, which points external storage
 * at one fixed folder and clears both fragments' static self fields before setup. One test clicks
 * the bottom bar's two items and idles the main looper after each click before looking views up;
 * the other inflates each listed generated binding by reflection.
 */
package com.dorvilia.tiktoknowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

/** The start: MainActivity on Home, then the bottom bar's two screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSwapsScreensFromTheBottomBar() {
        MainActivity activity = HomeScreen.open();
        Button download = activity.findViewById(R.id.ll_download);
        assertEquals("Download", download.getText().toString());
        assertNotNull(activity.findViewById(R.id.sw_auto));
        assertNotNull(activity.findViewById(R.id.adView));

        activity.findViewById(R.id.downloaded).performClick();
        // Idling runs what the click posted to the main looper, so the lookups below see the
        // screen after the swap.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.lv_downloaded);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Home's Download button being absent shows that Downloaded replaced Home in the view tree
        // rather than being laid over it.
        assertNull(activity.findViewById(R.id.ll_download));

        activity.findViewById(R.id.home).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.ll_download));
        assertNull(activity.findViewById(R.id.lv_downloaded));
    }

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(HomeScreen.open());
        String[] bindings = {"ActivityDownload", "ActivityDownloadVideoOther", "ActivityMain",
                "DialogChecking", "DialogDownload", "DialogGuide", "DialogRename", "FragmentDownloaded",
                "FragmentHome", "FragmentSetting", "FragmentWeb", "ItemVideoDownloaded", "SupportedAppDialog"};
        for (String name : bindings) {
            // Each name maps to its generated class, e.g. DialogRename gives DialogRenameBinding;
            // the static inflate(LayoutInflater) is invoked with a null receiver, and a missing
            // class or method fails the test by throwing.
            Class<?> type = Class.forName("com.dorvilia.tiktoknowatermark.databinding." + name + "Binding");
            Method inflate = type.getMethod("inflate", LayoutInflater.class);
            assertTrue(name, type.isInstance(inflate.invoke(null, inflater)));
        }
    }
}
