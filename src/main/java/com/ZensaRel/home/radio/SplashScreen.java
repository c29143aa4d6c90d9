/*
 * Entry screen that requires policy agreement, and on devices before Android 10 storage
 * permission, before opening MainActivity. On first launch a dialog that cannot be cancelled is
 * shown; Accept stores a flag in shared preferences so later launches skip it, while Decline
 * closes the screen without saving. askForPermission then opens MainActivity at once or requests
 * both storage permissions. onRequestPermissionsResult opens MainActivity only when both are
 * granted.
 */
package com.ZensaRel.home.radio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public class SplashScreen extends Activity
{
    Dialog policyDialog;
    /**
     * Loaded in onCreate from the userAgreed key, defaulting to false.
     */
    boolean userAgreement = false;
    Button btnDecline, btnAccept, btnPolicy;


    private void requestPermission() {
        // Request code 1718 must match the case in onRequestPermissionsResult, and the array order
        // fixes the results: index 0 is write, index 1 is read.
        ActivityCompat.requestPermissions(SplashScreen.this, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1718);
    }

    public void askForPermission()
    {
        // On Android 10 or later no permission is requested, and MainActivity opens whatever the
        // grant state.
        if (checkPermission() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            Intent myIntent = new Intent(SplashScreen.this, MainActivity.class);
            SplashScreen.this.startActivity(myIntent);
            // Finishing removes this screen from the back stack, so Back in MainActivity does not
            // return here.
            this.finish();
        } else {
            requestPermission(); // Code for permission
        }

    }

    public boolean checkPermission() {

        int write_check = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_check = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return write_check == PackageManager.PERMISSION_GRANTED && read_check == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The Accept button writes the same file and key, so acceptance persists across launches.
        SharedPreferences prefs = getSharedPreferences("policyAgreement", MODE_PRIVATE);
        userAgreement = prefs.getBoolean("userAgreed", false);

        if (!userAgreement) {

            policyDialog = new Dialog(this);

            showPolicyPopup();

        } else {
            askForPermission();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1718:
                // An empty result array, which Android delivers when the request is cancelled,
                // leaves the screen open with nothing further happening.
                if (grantResults.length > 0)
                {
                    boolean write = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean read = grantResults[1] == PackageManager.PERMISSION_GRANTED;


                    if (write && read)
                    {
                        Intent myIntent = new Intent(SplashScreen.this, MainActivity.class);
                        SplashScreen.this.startActivity(myIntent);
                        this.finish();
                    } else
                    {
                        // After a denial, the next launch skips the dialog, because agreement is
                        // stored, and goes straight to the request again.
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
        }
    }

    public void showPolicyPopup() {
        policyDialog.setContentView(R.layout.pop_policy);

        btnDecline = policyDialog.findViewById(R.id.btnDisagree);
        btnAccept = policyDialog.findViewById(R.id.btnAgree);
        btnPolicy = policyDialog.findViewById(R.id.btnPolicy);



        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyDialog.dismiss();
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyDialog.dismiss();
                SharedPreferences.Editor editor = getSharedPreferences("policyAgreement", MODE_PRIVATE).edit();
                editor.putBoolean("userAgreed", true);
                // apply updates the in-memory preferences at once and writes to disk later, which
                // is all later reads need.
                editor.apply();
                askForPermission(); // Code for permission
            }
        });


        btnPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInfoButtonPressed();
            }
        });


        // With both disabled, neither Back nor an outside tap dismisses the dialog, so only its
        // buttons close it.
        policyDialog.setCanceledOnTouchOutside(false);
        policyDialog.setCancelable(false);

        policyDialog.show();

    }

    private void handleInfoButtonPressed() {

        // The empty listener means I Agree in the policy viewer only closes that viewer; agreement
        // is recorded only by the first dialog's Accept button.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        };

        WebView wv;

        // A new WebView is created and loads the policy page on every press.
        wv = new WebView(this);
        wv.loadUrl("https://privacy.example/terms");

        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
        builder.setView(wv);
        builder.setPositiveButton("I Agree", dialogClickListener);

        builder.show();

    }


}
