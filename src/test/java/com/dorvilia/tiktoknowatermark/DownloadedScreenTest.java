/*
 * Robolectric tests for the Downloaded screen. Each test writes small files with chosen
 * modification times into FragmentDownloaded.PATH, opens the app through HomeScreen.open, switches
 * to Downloaded with the bottom bar and waits until the grid shows the expected names in order.
 * The grid is read by laying out the RecyclerView at a fixed size and collecting each cell's
 * content description. Menu actions are driven through the latest PopupMenu's listener. Outcomes
 * are checked through files on disk, started intents, dialogs and toasts. emptyVideoShop runs
 * before every test, so files left by earlier tests cannot change the expected order.
 */
package com.dorvilia.tiktoknowatermark;

import static com.dorvilia.tiktoknowatermark.HomeScreen.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilia.tiktoknowatermark.fragment.FragmentDownloaded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Downloaded screen, chosen in the bottom bar, over files put into videoShop. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedScreenTest {
    /**
     * The content uri prefix that a file in videoShop is expected to get from the app's file
     * provider; a test appends the file name.
     */
    private static final String PROVIDER = "content://com.dorvilia.tiktoknowatermark.fileprovider/videoShop/";
    /**
     * Set by openWith, which each test calls before it touches the screen.
     */
    private MainActivity activity;

    @Before
    public void emptyVideoShop() throws IOException {
        // mkdirs comes first so that listFiles returns an array, not null, on a fresh run; if any
        // leftover entry cannot be deleted, setup fails.
        File folder = HomeScreen.videoShop();
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
    }

    private static File video(String name, long modified) throws IOException {
        File file = new File(FragmentDownloaded.PATH, name);
        // The file's content is its own name, so after a rename a test can check the bytes moved
        // with it; for example, holiday.mp4 must still contain "a.mp4".
        Files.write(file.toPath(), name.getBytes());
        // The modification time sets the grid order, newest first: 3_000_000 ms lists ahead of
        // 2_000_000 ms.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private void openDownloaded() {
        activity.findViewById(R.id.downloaded).performClick();
        // Idling the main looper runs the pending fragment transaction and posted work, so the
        // Downloaded view exists before the test reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names that the grid shows, in its order. */
    private List<String> shown() {
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView create its child
        // views, which do not exist before a layout. The tall height keeps every file of these
        // small sets on screen, so none is left out of the names.
        RecyclerView grid = activity.findViewById(R.id.lv_downloaded);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(grid.getChildAt(i).findViewById(R.id.img_avatar).getContentDescription().toString());
        }
        return names;
    }

    private void waitForGrid(String... names) throws InterruptedException {
        // Hands HomeScreen.waitFor a check that the shown names equal the given ones exactly,
        // order included; with no names it checks for an empty grid.
        waitFor("grid " + Arrays.toString(names), () -> shown().equals(Arrays.asList(names)));
    }

    private View item(int position) {
        // A child's index equals the adapter position only while all items are laid out, which the
        // tall layout in shown provides.
        return ((RecyclerView) activity.findViewById(R.id.lv_downloaded)).getChildAt(position);
    }

    private void chooseFromMenu(int position, int entry) {
        item(position).findViewById(R.id.img_option_downloaded).performClick();
        // The options click builds a fresh PopupMenu, so the latest one is this cell's menu.
        // Calling its listener with the entry's item acts as if the user had picked it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
    }

    private void openWith(String... names) throws Exception {
        activity = HomeScreen.open();
        openDownloaded();
        waitForGrid(names);
    }

    @Test
    public void listsFilesNewestFirstWithoutFoldersEachTimeItOpens() throws Exception {
        video("old.mp4", 1_000_000L);
        video("new.mp4", 3_000_000L);
        video("mid.mp4", 2_000_000L);
        // An empty subdirectory; the expected names leave it out, so folders must not be listed.
        assertTrue(new File(FragmentDownloaded.PATH, "folder").mkdir());
        openWith("new.mp4", "mid.mp4", "old.mp4");

        video("newest.mp4", 4_000_000L);
        // Going to Home and back replaces the fragment, so newest.mp4 shows at the front only if
        // the folder is read again when Downloaded opens.
        activity.findViewById(R.id.home).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        openDownloaded();
        waitForGrid("newest.mp4", "new.mp4", "mid.mp4", "old.mp4");
    }

    @Test
    public void playViewsTheFileThroughTheProvider() throws Exception {
        video("clip.mp4", 1_000_000L);
        openWith("clip.mp4");
        item(0).findViewById(R.id.play).performClick();
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(PROVIDER + "clip.mp4"), view.getData());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void renameRenamesTheFileAndCancelChangesNothing() throws Exception {
        video("a.mp4", 1_000_000L);
        openWith("a.mp4");

        // The first round types a new name and cancels: the field starts with the current name,
        // the dialog closes and the folder still holds only a.mp4.
        chooseFromMenu(0, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_rename);
        assertEquals("a.mp4", name.getText().toString());
        name.setText("holiday.mp4");
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("a.mp4"), Arrays.asList(new File(FragmentDownloaded.PATH).list()));

        chooseFromMenu(0, R.id.rename);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_rename)).setText("holiday.mp4");
        // The second round confirms, so the grid must show holiday.mp4 and the file's bytes must
        // be unchanged, which shows it was moved rather than rewritten.
        dialog.findViewById(R.id.tv_rename).performClick();
        assertFalse(dialog.isShowing());
        waitForGrid("holiday.mp4");
        assertArrayEquals("a.mp4".getBytes(), Files.readAllBytes(new File(FragmentDownloaded.PATH, "holiday.mp4").toPath()));
        assertEquals(Collections.singletonList("holiday.mp4"), Arrays.asList(new File(FragmentDownloaded.PATH).list()));
    }

    @Test
    public void renameToAnotherVideosNameKeepsBothAndSaysSo() throws Exception {
        video("a.mp4", 1_000_000L);
        video("b.mp4", 2_000_000L);
        openWith("b.mp4", "a.mp4");
        // Position 1 is a.mp4, because b.mp4 is newer. Confirming with the name untouched raises
        // no toast; renaming it to b.mp4 must fail with a toast and leave b.mp4's own content.
        chooseFromMenu(1, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_rename).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        chooseFromMenu(1, R.id.rename);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_rename)).setText("b.mp4");
        dialog.findViewById(R.id.tv_rename).performClick();
        assertEquals("The video could not be renamed", ShadowToast.getTextOfLatestToast());
        waitForGrid("b.mp4", "a.mp4");
        assertArrayEquals("b.mp4".getBytes(), Files.readAllBytes(new File(FragmentDownloaded.PATH, "b.mp4").toPath()));
    }

    @Test
    public void reloadChangesTheGridsListOnTheMainThreadOnly() throws Exception {
        video("first.mp4", 1_000_000L);
        video("second.mp4", 2_000_000L);
        openWith("second.mp4", "first.mp4");
        // The reload's background work runs at once, before the main thread takes its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        chooseFromMenu(0, R.id.delete);
        // Right after the delete the adapter still counts 2, although the background listing has
        // already run. This shows the list it holds changes only when the result is handled on the
        // main thread.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.lv_downloaded)).getAdapter().getItemCount());
        waitForGrid("first.mp4");
    }

    @Test
    public void aFolderThatCannotBeListedEmptiesTheGrid() throws Exception {
        File clip = video("clip.mp4", 1_000_000L);
        openWith("clip.mp4");
        File folder = new File(FragmentDownloaded.PATH);
        try {
            // The folder is swapped for a plain file of the same name, so the reload that follows
            // the delete cannot list it and the grid must end up empty.
            assertTrue(clip.delete() && folder.delete() && folder.createNewFile());
            chooseFromMenu(0, R.id.delete);
            waitForGrid();
        } finally {
            // Puts back a real directory so that later tests and emptyVideoShop find one.
            folder.delete();
            folder.mkdirs();
        }
    }

    @Test
    public void deleteRemovesTheFileAndTheLastOneLeavesAnEmptyGrid() throws Exception {
        File first = video("first.mp4", 1_000_000L);
        File second = video("second.mp4", 2_000_000L);
        openWith("second.mp4", "first.mp4");

        chooseFromMenu(0, R.id.delete);
        // Deleting the newest file shows this toast, removes it from disk and leaves first.mp4
        // alone; deleting that one too must empty the grid.
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(second.exists());
        waitForGrid("first.mp4");

        chooseFromMenu(0, R.id.delete);
        assertFalse(first.exists());
        waitForGrid();
    }

    @Test
    public void deleteOfAFileAlreadyGoneSaysSo() throws Exception {
        File gone = video("gone.mp4", 1_000_000L);
        openWith("gone.mp4");
        // The file is removed outside the app, so the delete reports failure and the reload still
        // drops the stale cell.
        assertTrue(gone.delete());
        chooseFromMenu(0, R.id.delete);
        assertEquals("The video could not be deleted", ShadowToast.getTextOfLatestToast());
        waitForGrid();
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        video("clip.mp4", 1_000_000L);
        openWith("clip.mp4");
        // Share is expected to wrap an ACTION_SEND, with the provider uri in EXTRA_STREAM, inside
        // a chooser titled "Share video".
        chooseFromMenu(0, R.id.share);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse(PROVIDER + "clip.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
