package com.solritor.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.solritor.R;

/**
 * The launcher. Shows HomePageFragment, with a bar that swaps in ProfileFragment or opens the
 * contact form and the terms page.
 */
public class HomePageActivity extends AppCompatActivity {
    Button BtnHome, BtnProfile, BtnContact, BtnTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        init();

        // After a configuration change the fragment manager restores the fragment shown before.
        if (savedInstanceState == null) showFragment(new HomePageFragment());

        BtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page is not rebuilt while it is shown, so its search is kept.
                if (!(getSupportFragmentManager().findFragmentById(R.id.FrameContainer) instanceof HomePageFragment))
                    showFragment(new HomePageFragment());
            }
        });
        BtnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new ProfileFragment());
            }
        });
        BtnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, ContactActivity.class));
            }
        });
        BtnTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, Terms.class));
            }
        });
    }

    public void init() {
        BtnHome = findViewById(R.id.BtnHome);
        BtnProfile = findViewById(R.id.BtnProfile);
        BtnContact = findViewById(R.id.BtnContact);
        BtnTerms = findViewById(R.id.BtnTerms);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.FrameContainer, fragment).commit();
    }
}
