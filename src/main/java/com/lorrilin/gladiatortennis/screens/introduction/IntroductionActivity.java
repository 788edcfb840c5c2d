/*
 * Runs the introduction screen: a five-page pager fed by IntroAdapter, a dot indicator, and a
 * caption that follows the selected page. Skip and Log in both open LoginActivity, finish this
 * screen and store Introscreen=yes in LocalCache. Sign up opens the sign-up page in
 * CustomWebActivity when the network check allows it.
 */
package com.lorrilin.gladiatortennis.screens.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;

import me.relex.circleindicator.CircleIndicator;

public class IntroductionActivity extends AppCompatActivity {

    IntroAdapter introAdapter;
    ViewPager intro_pager;
    /**
     * intro_txt is the caption that changes with each page; the other three are tappable text
     * buttons.
     */
    TextView intro_txt,intro_skip,intro_loginbtn,intro_singnup_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_introduction);
        intro_pager = findViewById(R.id.intro_pager);
        intro_txt = findViewById(R.id.intro_txt);
        intro_loginbtn = findViewById(R.id.intro_loginbtn);
        intro_singnup_btn = findViewById(R.id.intro_singnup_btn);
        intro_skip = findViewById(R.id.intro_skip);
        CircleIndicator mIndicator = findViewById(R.id.intro_CircleIndicator);
       // The caption for page 0 is set here because onPageSelected is not called for the page
       // shown at start.
       intro_txt.setText(getApplicationContext().getResources().getString(R.string.create));
        introAdapter = new IntroAdapter(IntroductionActivity.this);
        intro_pager.setAdapter(introAdapter);
        // The indicator is bound after setAdapter so it reads the five pages from the pager.
        mIndicator.setViewPager(intro_pager);

        intro_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextscreen = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(nextscreen);
                // finish() does not end this method, so the flag below is still written after the
                // login screen starts.
                finish();
                LocalCache localCache= new LocalCache();
                // The login button writes the same key and value, so both paths mark the intro as
                // seen.
                localCache.setValue("Introscreen","yes");
            }
        });
        intro_singnup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web screen opens only when GTApp.showNetworkAlert(null) returns false; this
                // screen stays open either way.
                if(!GTApp.showNetworkAlert(null)) {
                    Intent signUp = new Intent(IntroductionActivity.this, CustomWebActivity.class);
                    // The URL and the title travel as extras under the WebUrl and Title keys.
                    signUp.putExtra("WebUrl", "https://courtclub.example//user");
                    signUp.putExtra("Title", "New User sign up");
                    startActivity(signUp);
                }
            }
        });
        intro_loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextscreen = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(nextscreen);
                finish();
                LocalCache localCache= new LocalCache();
                localCache.setValue("Introscreen","yes");
            }
        });
        intro_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Page index maps to caption as 0 create, 1 complete, 2 confirm, 3 contact, 4
                // compete. Case 4 has no break and falls into default, which only breaks, so the
                // result is the same.
                switch (i) {
                    case 0:
                        intro_txt.setText(getApplicationContext().getResources().getString(R.string.create));
                        break;
                    case 1:
                        intro_txt.setText(getApplicationContext().getResources().getString(R.string.complete));
                        break;
                    case 2:
                        intro_txt.setText(getApplicationContext().getResources().getString(R.string.confirm));
                        break;
                    case 3:
                        intro_txt.setText(getApplicationContext().getResources().getString(R.string.contact));
                        break;
                    case 4:
                        intro_txt.setText(getApplicationContext().getResources().getString(R.string.compete));


                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}
