/*
 * Hosts the home screen for fetching a video from a pasted link, plus a share action, a dialog of
 * app shortcuts and a banner and interstitial ad. A tap on the download button refills the link
 * field from the clipboard and hands the link to ConvertLinkVideoToDownload while a checking
 * dialog is shown. When a link comes back, a DownloadVideoAsyn task starts, the checking dialog
 * closes and a progress dialog opens; that task's progress, finish and fail callbacks update and
 * close it. The dialog fields and tvProcess are shared across these callbacks, so each callback
 * depends on the dialog that an earlier step created.
 */
package com.dorvilia.tiktoknowatermark.fragment;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorvilia.tiktoknowatermark.R;
import com.dorvilia.tiktoknowatermark.databinding.SupportedAppDialogBinding;
import com.dorvilia.tiktoknowatermark.pasData.ConvertLinkVideoToDownload;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoAsyn;
import com.dorvilia.tiktoknowatermark.pasData.DownloadVideoTiktok.ConvertLinkVideo;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own listener for the switch, every clickable view, the link-conversion callbacks and
 * the download task, so all results come back to the methods of this one object.
 */
public class FragmentHome
    extends Fragment
    implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        ConvertLinkVideo.GetLinkVideoCallBack,
        DownloadVideoAsyn.EventDownloadVideoCallBack,
        ConvertLinkVideoToDownload.GetLinkSuccessToDownloadCallBack {
  /**
   * Serves both as the preferences file name and as the int key stored inside that file.
   */
  private static final String AUTO_DOWNLOAD = "auto_download";
  /**
   * Set only by getInstance, which hands out this same object on every call after the first.
   */
  public static FragmentHome self;

  private EditText edtLink;

  private Button llDownload;
  private Button supported;
  private Switch swAuto;
  private ImageView imgShare;
  Button tiktokSupport;
  private SharedPreferences sharedPreferencesAuto;
  /**
   * Holds 1 for auto download off and 2 for on, mirroring the stored int; 1 is also the default
   * when nothing has been saved.
   */
  public int checkAuto = 1;
  private Dialog dialogChecking;
  private Dialog dialogDownloading;
  /**
   * Points at the progress label of the most recently opened downloading dialog.
   */
  private TextView tvProcess;
  private InterstitialAd mInterstitialAd;
  private AdView adView;
  private ImageView imgClearLink;
  private ImageView imgRate;

  /**
   * Fragments are re-created by the framework through a public no-argument constructor, so this
   * must stay.
   */
  public FragmentHome() {
  }

  public static FragmentHome getInstance() {
    if (self == null) {
      self = new FragmentHome();
    }
    return self;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false for attachToRoot leaves attaching the returned view to the fragment manager.
    View rootView = inflater.inflate(R.layout.fragment_home, container, false);
    initViews(rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    MobileAds.initialize(getActivity());
    // The banner is looked up in the activity's layout rather than in this fragment's view, so the
    // hosting activity must contain a view with this id.
    adView = getActivity().findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    // Starts loading the interstitial, which shows itself as soon as it is loaded.
    initAdsFull();
  }

  private void initViews(View rootView) {
    edtLink = rootView.findViewById(R.id.edt_link);
    imgClearLink = rootView.findViewById(R.id.img_clear_link);
    imgClearLink.setOnClickListener(this);
    llDownload = rootView.findViewById(R.id.ll_download);
    llDownload.setOnClickListener(this);
    supported = rootView.findViewById(R.id.supported);
    supported.setOnClickListener(this);
    tiktokSupport = rootView.findViewById(R.id.tiktok_support);
    tiktokSupport.setOnClickListener(this);
    imgShare = rootView.findViewById(R.id.img_share);
    imgShare.setOnClickListener(this);
    swAuto = rootView.findViewById(R.id.sw_auto);
    sharedPreferencesAuto = getActivity().getSharedPreferences(AUTO_DOWNLOAD, Context.MODE_PRIVATE);
    // The stored value is applied before the listener is attached on the next lines, so setChecked
    // does not fire onCheckedChanged and rewrite the same value.
    checkAuto = sharedPreferencesAuto.getInt(AUTO_DOWNLOAD, 1);
    swAuto.setChecked(checkAuto == 2);
    swAuto.setOnCheckedChangeListener(this);
  }

  /**
   * Both branches keep checkAuto and the stored int in step; commit writes synchronously before
   * returning.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (!isChecked) {
      SharedPreferences.Editor editor = sharedPreferencesAuto.edit();
      editor.putInt(AUTO_DOWNLOAD, 1);
      checkAuto = 1;
      editor.commit();
    } else {
      checkAuto = 2;
      SharedPreferences.Editor editor = sharedPreferencesAuto.edit();
      editor.putInt(AUTO_DOWNLOAD, 2);
      editor.commit();
    }
  }

  private boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Any non-null active network counts as connected here.
    return cm.getActiveNetworkInfo() != null;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_download:
        // The clipboard result replaces whatever the user typed, so a download always uses the
        // clipboard's link; an empty result empties the field and leads to the warning toast.
        edtLink.setText(getClipboard());
        String link = edtLink.getText().toString().trim();
        if (!link.isEmpty()) {
          ConvertLinkVideoToDownload convertLinkVideoToDownload =
              new ConvertLinkVideoToDownload(getActivity(), link);
          // The conversion is started first and the checking dialog shown last;
          // getLinkSuccessToDownload or getLinkFailToDownload later closes that dialog.
          convertLinkVideoToDownload.getLinkVideo();
          convertLinkVideoToDownload.setCallBack(this);
          showDialogChecking();
        } else {
          Toast.makeText(getActivity(), getResources().getString(R.string.warning_paste_link),
              Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.img_share:
        try {
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("text/plain");
          intent.putExtra(Intent.EXTRA_SUBJECT, "VideoFacebook Downloader");
          intent.putExtra(Intent.EXTRA_TEXT, "\n"
              + " And download high quality facebook videos with "
              + "\""
              + "VideoFacebook Downloader"
              + "\""
              + "\n\n"
              + "https://play.google.com/store/apps/details?id="
              + "com.dorvilia.tiktoknowatermark"
              + "\n\n");
          // Exceptions from building or starting the chooser are swallowed, so a failure here just
          // does nothing.
          startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
        break;
      case R.id.supported:
        showSupportedDialog();
        break;
      case R.id.img_clear_link:
        // Only the field is cleared; the clipboard keeps its text, so the next download tap fills
        // the field again.
        edtLink.setText("");
        break;
      case R.id.tiktok_support:
        intentOption("com.zhiliaoapp.musically");
        break;
      default:
        break;
    }
  }

  /**
   * Tries the app's launch intent first; for a package that isn't installed the launch intent is
   * null and starting it fails, so the catch opens the store page via the market scheme, and if
   * nothing handles that, the web store page.
   */
  public void intentOption(String pk) {
    try {
      Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(pk);
      startActivity(intent);
    } catch (Exception e) {
      Uri uri = Uri.parse("market://details?id=" + pk);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Opens the store in its own task and document without keeping it in the back stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
          | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      try {
        startActivity(intent);
      } catch (Exception e1) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + pk)));
      }
    }
  }

  // Returns the clipboard text cut down to its first https link, if it has one.
  public String getClipboard() {
    int i = 0;
    ClipboardManager clipboard =
        (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    // Stays empty when there is no clip or reading its text throws, since every exception below is
    // swallowed.
    String pasteData = "";
    try {
      if (!clipboard.hasPrimaryClip()) {
        pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Text without "https" is returned whole; for "see https:abc now" the cut at "https"
        // leaves "https:abc now" and the cut at the first space leaves "https:abc".
        if (pasteData.contains("https")) {
          i = pasteData.indexOf("https");
          if (i != -1) {
            pasteData = pasteData.substring(i);
            Log.d("pasteData", pasteData);
          }
          // The space search runs on the already-cut string, so it ends the link at the first
          // space after its start; a link with no space after it runs to the end of the text.
          int x = pasteData.indexOf(" ");
          if (x != -1) {
            pasteData = pasteData.substring(0, x);
            Log.d("pasteData", pasteData);
          }
        }
      } else if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
        pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        if (pasteData.contains("https")) {
          i = pasteData.indexOf("https");
          if (i != -1) {
            pasteData = pasteData.substring(i);
            Log.d("pasteData", pasteData);
          }
          int x = pasteData.indexOf(" ");
          if (x != -1) {
            pasteData = pasteData.substring(0, x);
            Log.d("pasteData", pasteData);
          }
        }
      }
    } catch (Exception e) {
    }
    // Re-reads the primary clip unconditionally, so this result replaces the one above whenever
    // the clip has text; if this read throws, the earlier value is kept.
    try {
      pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
      if (pasteData.contains("https")) {
        i = pasteData.indexOf("https");
        if (i != -1) {
          pasteData = pasteData.substring(i);
          Log.d("pasteData", pasteData);
        }
        int x = pasteData.indexOf(" ");
        if (x != -1) {
          pasteData = pasteData.substring(0, x);
          Log.d("pasteData", pasteData);
        }
      }
    } catch (Exception e) {
    }
    return pasteData;
  }

  private void showSupportedDialog(){
    // A new dialog is built on each tap; each icon goes through intentOption with its app's
    // package name, and ok only dismisses.
    Dialog dialog = new Dialog(getContext());
    SupportedAppDialogBinding dialogBinding = SupportedAppDialogBinding.inflate(dialog.getLayoutInflater());
    dialog.setContentView(dialogBinding.getRoot());
    dialogBinding.fb.setOnClickListener(view -> intentOption("com.facebook.katana"));
    dialogBinding.insta.setOnClickListener(view -> intentOption("com.instagram.android"));
    dialogBinding.tiktok.setOnClickListener(view -> intentOption("com.zhiliaoapp.musically"));
    dialogBinding.vimeo.setOnClickListener(view -> intentOption("com.vimeo.android.videoapp"));
    dialogBinding.dailymotion.setOnClickListener(view -> intentOption("com.dailymotion.dailymotion"));
    dialogBinding.twitter.setOnClickListener(view -> intentOption("com.twitter.android"));
    dialogBinding.ok.setOnClickListener(view -> dialog.dismiss());
    // The transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  private void showDialogChecking() {
    // A fresh dialog is created per request and the field then refers to it, so later callbacks
    // dismiss the latest one.
    dialogChecking = new Dialog(getActivity());
    dialogChecking.setContentView(R.layout.dialog_checking);
    dialogChecking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView tvCancel = dialogChecking.findViewById(R.id.tv_cancel_check);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Cancel only closes the dialog; the conversion already started keeps running and its
        // callbacks still arrive.
        dialogChecking.dismiss();
      }
    });
    dialogChecking.show();
  }

  private void showDialogDownloading() {
    // Reassigning tvProcess here is what lets updateProgress write into this dialog's label.
    dialogDownloading = new Dialog(getActivity());
    dialogDownloading.setContentView(R.layout.dialog_download);
    tvProcess = dialogDownloading.findViewById(R.id.tv_progress_download);
    dialogDownloading.show();
  }

  @Override public void convertLinkSuccess(String linkConverted) {
    Date now = Calendar.getInstance().getTime();
    // The file name is the current time in milliseconds as a decimal string, so names differ for
    // downloads started at least a millisecond apart.
    DownloadVideoAsyn downloadAsyn = new DownloadVideoAsyn(now.getTime() + "", 1, getActivity());
    downloadAsyn.execute(linkConverted);
    downloadAsyn.setCallBack(this);
    // The checking dialog is closed before the progress dialog opens, so only one of the two is
    // visible at a time.
    dialogChecking.dismiss();
    showDialogDownloading();
    Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void convertLinkFail() {
    Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void downloadVideoFinish(String nameVideo) {
    Toast.makeText(getActivity(), "download finish", Toast.LENGTH_SHORT).show();
    // Closes the progress dialog opened by the success callback that started this download.
    dialogDownloading.dismiss();
  }

  @Override
  public void updateProgress(int percent) {
    // tvProcess exists only after showDialogDownloading; a value of 42 shows as "42 %".
    tvProcess.setText(percent + " %");
    Log.e("progress", percent + "");
  }

  @Override
  public void downloadVideoFail(String error) {
    // The progress dialog is closed on failure as well, so the screen is never left blocked by it.
    dialogDownloading.dismiss();
    Toast.makeText(getActivity(), "Download fail", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void getLinkSuccessToDownload(String linkConverted) {
    Log.d("linkConverted", linkConverted);
    Date now = Calendar.getInstance().getTime();
    // Same start sequence as convertLinkSuccess: a millisecond timestamp as the file name, then
    // the task, the callback and the swap of dialogs.
    DownloadVideoAsyn downloadAsyn = new DownloadVideoAsyn(now.getTime() + "", 1, getActivity());
    downloadAsyn.execute(linkConverted);
    downloadAsyn.setCallBack(this);
    dialogChecking.dismiss();
    showDialogDownloading();
    Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void getLinkFailToDownload() {
    Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
    // Closes the checking dialog shown by the download tap, since no download follows.
    dialogChecking.dismiss();
  }

  private void initAdsFull() {
    mInterstitialAd = new InterstitialAd(getActivity());
    MobileAds.initialize(getActivity());
    // The ad unit id comes from a string resource, so it can be changed without touching this
    // code.
    mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
    mInterstitialAd.loadAd(new AdRequest.Builder().build());
    mInterstitialAd.setAdListener(new AdListener() {
      @Override public void onAdClosed() {
      }

      @Override public void onAdFailedToLoad(int error) {
      }

      @Override public void onAdLeftApplication() {
      }

      @Override public void onAdOpened() {
      }

      // Shows the interstitial the moment loading completes, without waiting for any user action.
      @Override public void onAdLoaded() {
        if (mInterstitialAd != null) {
          mInterstitialAd.show();
        }
      }

      @Override
      public void onAdClicked() {
      }
    });
  }
}
