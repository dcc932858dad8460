/*
 * Home screen with two cards. One leads to HomeActivity. The other, once storage access is
 * granted, leads to GeneratedImagesActivity. Both go through an interstitial that opens the target
 * when it closes, or are skipped straight to the target when no ad is loaded. The options menu
 * covers settings, terms, privacy, rating and sharing. The first back press shows the rating
 * dialog once, tracked by IS_RATEUS in userPref.
 */
package com.example.pdf.converter.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.DismissPermissionDialogListener;
import app.utils.AdManager;
import app.utils.AppHelper;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.example.pdf.converter.R;

import pub.devrel.easypermissions.EasyPermissions;

import soup.neumorphism.NeumorphCardView;

public class MainActivity extends AppCompatActivity {

    public NeumorphCardView imageToPdfCard, pdfToImageCard;
    /**
     * Set in onCreate to the store page for this package, then used as the rating dialog's store
     * URL.
     */
    public String shareUrl = "";
    public String rateMessage = "How was your experience with us?";
    public AlertDialog permissionDialog;
    /**
     * The same array is used for the check, both requests and the result handling.
     */
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (AppHelper.isNetworkConnected(MainActivity.this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        imageToPdfCard = findViewById(R.id.cvImageToPDF);
        pdfToImageCard = findViewById(R.id.cvPDFToImage);

        imageToPdfCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, navigation waits for onAdClosed; otherwise it starts at once.
                // The ad listener is set after show on each click.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    }
                });
            }
        });

        pdfToImageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install, so the list opens with no
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!EasyPermissions.hasPermissions(MainActivity.this, storagePermissions)) {
                        // The user's answer arrives in onRequestPermissionsResult with request
                        // code 100.
                        requestPermissions(storagePermissions, 100);
                        return;
                    }
                }
                openGeneratedImages();
            }
        });
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userPref", Activity.MODE_PRIVATE);
        // The first back press sets IS_RATEUS and shows the rating dialog instead of leaving;
        // every later back press leaves normally.
        boolean isRateUs = sharedPreferences.getBoolean("IS_RATEUS", false);
        if (!isRateUs) {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("userPref", Activity.MODE_PRIVATE).edit();
            editor.putBoolean("IS_RATEUS", true);
            editor.commit();
            showRatingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case R.id.nav_termsofservice:
                openUrl(getString(R.string.termandconditionlink));
                break;
            case R.id.nav_privacy_policy:
                openUrl(getString(R.string.privacylink));
                break;
            case R.id.nav_rateus:
                showRatingDialog();
                break;
            case R.id.nav_shareapp:
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Image to PDF and PDF to Image Converter");
                    String shareMessage = "Image to PDF and PDF to Image Converter\n" +
                            "- Best PDF converter for converting images from PDF and PDF to Images.\n" +
                            "- PDF to Image conversion supports JPG and PNG formats." +
                            "\n- Setting for PDF quality, Image Format and greyscale options" + " " +
                            "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));

                } catch (Exception e) {
                    Log.d("", e.toString());
                }
                break;
        }
        // Every branch falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays and is left alone.
        if (requestCode == 100 && grantResults.length > 0) {
            // i2 walks the permissions and, when the loop ends, takes the flag i3. For example,
            // READ denied with a rationale available and WRITE granted gives i3 = 1, so the
            // request is repeated.
            int length = permissions.length;
            int i2 = 0;
            int i3 = 0;
            // Result: 0 = all granted, 1 = ask again, 2 = denied permanently
            while (true) {
                if (i2 >= length) {
                    i2 = i3;
                    break;
                }
                String permission = permissions[i2];
                if (grantResults[i2] == PackageManager.PERMISSION_DENIED) {
                    // A denial where no rationale may be shown, or any denial before API 23, opens
                    // the settings dialog and stops the loop with 2. Neither branch below then
                    // runs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission)) {
                        showPermissionDialog();
                        i2 = 2;
                        break;
                    }
                    i3 = 1;
                }
                i2++;
            }
            if (i2 == 1) {
                ActivityCompat.requestPermissions(this, storagePermissions, 100);
            } else if (i2 == 0) {
                openGeneratedImages();
            }
        }
    }

    public final void openGeneratedImages() {
        // The same ad-then-navigate pattern as the image-to-PDF card, here leading to
        // GeneratedImagesActivity.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(MainActivity.this, GeneratedImagesActivity.class));
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(MainActivity.this, GeneratedImagesActivity.class));
            }
        });
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue");
        // Not cancelable, so only OK, handled by DismissPermissionDialogListener, closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissPermissionDialogListener(this));
        permissionDialog = builder.show();
    }

    public final void showRatingDialog() {
        // The "shownever" flag is read from a separate preferences file named after the package,
        // not from userPref.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.example.pdf.converter", Activity.MODE_PRIVATE);
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.session = 1;
        builder.title = rateMessage;
        builder.threshold = 4.0F;
        builder.icon = this.getResources().getDrawable(R.drawable.icon_round);
        builder.titleTextColor = R.color.colorPrimaryDark;
        builder.negativeText = "Never";
        builder.positiveTextColor = R.color.colorPrimary;
        builder.negativeTextColor = R.color.colorPrimary;
        builder.formTitle = "Submit Feedback";
        builder.feedbackFormHint = "Tell us where we can improve";
        builder.submitText = "Submit";
        builder.cancelText = "Cancel";
        builder.ratingBarColor = R.color.ratingBarColor;
        builder.ratingBarBackgroundColor = R.color.ratingBarBackgroundColor;
        builder.playstoreUrl = shareUrl;
        builder.ratingDialogFormListener = new RatingDialog.Builder.RatingDialogFormListener() {};
        RatingDialog ratingDialog = new RatingDialog(this, builder);
        // When the flag is set, only a toast is shown and the built dialog is never displayed.
        if (sharedPreferences.getBoolean("shownever",false)) {
            CharSequence charSequence = "Already Submitted";
            Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show();
        } else
            ratingDialog.show();
    }

    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The page opens as a new document task and, with NO_HISTORY, does not stay on the history
        // stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
