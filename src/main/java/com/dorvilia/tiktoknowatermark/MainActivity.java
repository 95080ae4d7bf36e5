/*
 * Builds the app's single screen: it inflates the view binding, asks for write access to external
 * storage if it is not yet granted, puts Home into fr_main and then swaps fragments whenever the
 * bottom bar changes. Both fragments come from getInstance, so each switch places whatever
 * instance that method returns.
 */
package com.dorvilia.tiktoknowatermark;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvilia.tiktoknowatermark.databinding.ActivityMainBinding;
import com.dorvilia.tiktoknowatermark.fragment.FragmentDownloaded;
import com.dorvilia.tiktoknowatermark.fragment.FragmentHome;

/**
 * Hosts Home and Downloaded in fr_main; the bottom bar swaps between them.
 */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Downloads are written to external storage/videoShop.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request does not block: Home is shown straight after it, before the user has
            // answered, and request code 1 is what the answer will carry.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        showFragment(FragmentHome.getInstance());
        binding.btBottom.setOnItemSelectedListener(item -> {
            // Any item other than downloaded falls back to Home; returning true lets the bar mark
            // the tapped item as selected.
            if (item.getItemId() == R.id.downloaded) {
                showFragment(FragmentDownloaded.getInstance());
            } else {
                showFragment(FragmentHome.getInstance());
            }
            return true;
        });
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment already in fr_main first, and commit runs the transaction
        // later on the main thread rather than at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, fragment).commit();
    }
}
