/*
 * Shows the disclosure layout and handles its buttons in one onClick switch. Agreeing stores
 * acceptance in the userPref preferences and moves to MainActivity. Two buttons open the privacy
 * and terms links. The user-agreement button shows a consent message that cannot be cancelled.
 */
package com.example.pdf.converter.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DisclosureDialogListener;
import app.utils.DateFormats;

import com.example.pdf.converter.R;

import java.text.SimpleDateFormat;

public class ImgPdfDisclosure extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_disclosure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeAndContinue:
                // commit writes synchronously, so IS_TERMS_ACCEPT is stored before MainActivity
                // starts.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("userPref", Activity.MODE_PRIVATE).edit();
                editor.putBoolean("IS_TERMS_ACCEPT", true);
                editor.commit();
                try {
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes this screen, so back from MainActivity does not return
                    // here. It is skipped if startActivity throws.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.privacyPolicy:
                DateFormats.openLink(this, this.getString(R.string.privacylink));
                break;
            case R.id.termsOfService:
                DateFormats.openLink(this, this.getString(R.string.termandconditionlink));
                break;
            case R.id.userAgreement:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                SimpleDateFormat dateFormat = DateFormats.dateFormat;
                builder.setMessage("We would like to inform you regarding the 'Consent to Collection and Use Of Data'\n\n " +
                        "To save generated PDF Files in your local phone, allow access to Storage Permission." +
                        "\n\nWe store your data on your device only, we don’t store them on our server.");
                // Not cancelable, so only Ok closes it, running DisclosureDialogListener with this
                // activity.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DisclosureDialogListener(this));
                builder.show();
                break;
        }
    }
}
