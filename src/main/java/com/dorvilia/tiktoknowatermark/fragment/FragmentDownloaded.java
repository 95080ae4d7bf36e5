/*
 * Shows the files saved under PATH as a three-column grid, newest first, and acts on a chosen item
 * through AdapterVideosDownloaded callbacks, which pass a position in arrayList. LoadAsync reads
 * the folder off the main thread, swaps the result into arrayList on the main thread, then
 * notifies the adapter. It runs when the activity is created and again after each delete or rename
 * attempt. Open and share use a FileProvider content Uri on API 24 and above, or a plain file Uri
 * below that. Renaming is split between renameFile, which stores the source in file, and a dialog
 * whose button performs the move.
 */
package com.dorvilia.tiktoknowatermark.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorvilia.tiktoknowatermark.R;
import com.dorvilia.tiktoknowatermark.adapter.AdapterVideosDownloaded;
import com.dorvilia.tiktoknowatermark.model.ItemViewDownloaded;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class FragmentDownloaded extends Fragment implements AdapterVideosDownloaded.EnvenClickItem {

    private RecyclerView lvDownloaded;
    private AdapterVideosDownloaded adapterVideosDownloaded;
    private WebView wvGetLink;
    /**
     * Computed once when the class loads: the external storage root with /videoShop appended.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().toString() + "/videoShop";
    /**
     * Must equal the authority the app's FileProvider is registered under, or getUriForFile cannot
     * resolve it.
     */
    private static final String AUTHORITY = "com.dorvilia.tiktoknowatermark.fileprovider";
    public static FragmentDownloaded self;
    /**
     * Refilled in place by LoadAsync on the main thread and handed to the adapter. Callback indices
     * are positions in this list.
     */
    private ArrayList<ItemViewDownloaded> arrayList = new ArrayList<>();
    /**
     * Source of a pending rename. renameFile sets it, and the dialog's rename button reads it; it
     * is null until the first rename.
     */
    public File file = null;
    private InterstitialAd mInterstitialAd;

    /**
     * Creates one shared instance on the first call and returns it on later calls; nothing here
     * resets self.
     */
    public static FragmentDownloaded getInstance() {
        if (self == null) {
            self = new FragmentDownloaded();
        }
        return self;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before LoadAsync, because onPostExecute calls notifyDataSetChanged on
        // the adapter created there.
        initViews();
        LoadAsync loadAsync = new LoadAsync();
        loadAsync.execute();
    }

    private void initAdsFull() {
        mInterstitialAd = new InterstitialAd(getActivity());
        MobileAds.initialize(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    private void initViews() {
        // Looked up through the activity rather than this fragment's view, so it resolves once the
        // fragment's layout is part of the activity's hierarchy.
        lvDownloaded = getActivity().findViewById(R.id.lv_downloaded);
        // Three columns: seven videos fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        lvDownloaded.setLayoutManager(gridLayoutManager);
        lvDownloaded.setNestedScrollingEnabled(false);
        adapterVideosDownloaded = new AdapterVideosDownloaded(arrayList, getActivity());
        // The adapter reports item positions back through the EnvenClickItem methods below.
        adapterVideosDownloaded.setCallBack(this);
        lvDownloaded.setAdapter(adapterVideosDownloaded);


    }


    /**
     * Each execute uses a new instance: onActivityCreated, deleteFile and the rename button each
     * start their own.
     */
    private class LoadAsync extends AsyncTask<Void, Void, String> {
        // Filled in the background and copied into arrayList on the main thread; null leaves it
        // as it is.
        private ArrayList<ItemViewDownloaded> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            File directory = new File(PATH);
            File[] files = directory.listFiles();
            String title, link;
            // files is used only once the directory exists, and is null where it can't be listed.
            if (directory.exists()) {
                float size = 0;
                Date lastModDate;
                // A null files here means the directory exists but could not be listed, and it is
                // handled like an empty folder.
                if (files == null || files.length <= 0) {
                    Log.d("sizearrList", "0");
                    // An empty folder empties the list too, so the last deleted video leaves the grid.
                    loaded = new ArrayList<>();
                    return "OK";
                } else {
                    Log.d("sizearrList", "2");
                    loaded = new ArrayList<>();
                    // Newest files first
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {

                            // Sorts by lastModified, largest first: files stamped 200 and 100 come
                            // out as 200, then 100, and equal stamps return 0.
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return +1;
                            } else {
                                return 0;
                            }
                        }

                    });
                    for (int i = 0; i < files.length; i++) {
                        // Subfolders are skipped, so only plain files become grid items.
                        if (!files[i].isDirectory()) {
                            title = files[i].getName();
                            link = files[i].getPath();
                            // Size in KiB: a 2500-byte file gives about 2.44.
                            size = files[i].length() / 1024f;
                            // getFileLastModified opens the path again; lastModified reports 0 for
                            // a file that has vanished since, which gives a Date at the epoch.
                            lastModDate = getFileLastModified(link);
                            loaded.add(new ItemViewDownloaded(title, link, lastModDate, size));
                        } else {
                            Log.d("myLog", "Do not add");
                        }

                    }
                }
            }
            // Reached after a full scan, and also when PATH does not exist, in which case loaded
            // stays null and the current list is kept. onPostExecute never reads the returned
            // string.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground, which is where the list may change and
            // the adapter be notified.
            if (loaded != null) {
                // Clearing and then adding everything keeps the same list object the adapter was
                // given, rather than replacing the field.
                arrayList.clear();
                arrayList.addAll(loaded);
            }
            // Called even when loaded is null, which just redraws the existing items.
            adapterVideosDownloaded.notifyDataSetChanged();
            Log.e("arrList", arrayList.size() + "");
            for (int i = 0; i < arrayList.size(); i++) {
                Log.e("itemArraylist", arrayList.get(i).getLink());

            }
        }
    }


    @Override
    public void onClickItem(int index) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so a
        // FileProvider content Uri with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File video = new File(arrayList.get(index).getLink());
            Uri fileUri = FileProvider.getUriForFile(getActivity(), AUTHORITY, video);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileUri, "video/*");
        } else {
            // Below API 24, a file Uri of the stored path.
            intent.setDataAndType(Uri.fromFile(new File(arrayList.get(index).getLink())), "video/*");

        }
        startActivity(intent);

    }

    @Override
    public void renameFile(int index) {
        // Built from PATH and the title, while open, share and delete use the stored link. The two
        // agree because LoadAsync lists only files that sit directly in PATH.
        file = new File(PATH, arrayList.get(index).getTitle());
        showDialogRename(arrayList.get(index).getTitle());
    }

    @Override
    public void deleteFile(int index) {
        File fdelete = new File(arrayList.get(index).getLink());
        // delete returns false on failure rather than throwing, and the list reloads in both cases
        // so the grid matches the folder.
        if (fdelete.delete()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.delete_finish), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.delete_error), Toast.LENGTH_SHORT).show();
        }
        LoadAsync loadAsync = new LoadAsync();
        loadAsync.execute();
    }

    @Override
    public void shareFile(int index) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(arrayList.get(index).getLink());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), AUTHORITY, file));
        } else {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        sharingIntent.setType("video/*");
        startActivity(Intent.createChooser(sharingIntent, "Share video"));

    }

    @Override
    public void setBackground(int index) {

    }


    /**
     * Wraps File.lastModified, in milliseconds since the epoch, in a Date; a missing file gives 0.
     */
    public static Date getFileLastModified(String fileDir) {
        File file = new File(fileDir);
        return new Date(file.lastModified());
    }

    private void showDialogRename(final String name) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_rename);
        // Swaps the default window background for a transparent one, so only dialog_rename's own
        // drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText edtName = dialog.findViewById(R.id.edt_rename);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvRename = dialog.findViewById(R.id.tv_rename);
        // Forces the keyboard up as the dialog opens. hideSoftKeyboard in the rename handler takes
        // it down, while cancel only dismisses the dialog.
        showSoftKeyboard(getActivity());
        // Prefilled with the full file name, extension included, as getName returned it.
        edtName.setText(name);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is used as is, as a name inside PATH; the source is the file
                // field stored by renameFile.
                File fNew = new File(PATH, edtName.getText().toString());
                // Another video's name is refused, as renameTo would replace that video. The list
                // reloads either way.
                if (fNew.exists() && !fNew.equals(file) || !file.renameTo(fNew)) {
                    // Shown both when the name is taken and when renameTo fails. Because ||
                    // short-circuits, renaming a.mp4 to an existing b.mp4 stops at the first test
                    // and renameTo is never tried.
                    Toast.makeText(getActivity(), getResources().getString(R.string.rename_error), Toast.LENGTH_SHORT).show();
                }
                LoadAsync loadAsync = new LoadAsync();
                loadAsync.execute();
                hideSoftKeyboard(getActivity(), edtName);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides the keyboard using the view's window token, then makes the view unable to take focus,
     * so touching it cannot bring the keyboard back.
     */
    public void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        view.setFocusableInTouchMode(false);
        view.setFocusable(false);
    }

    /**
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so calling
     * this while the keyboard is already up closes it.
     */
    public void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
