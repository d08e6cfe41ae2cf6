/*
 * Runs a screen of six string buttons and one silent button, where a tap makes that button blink
 * and loops its own raw audio clip while every other button stops blinking. All seven handlers
 * share one MediaPlayer field: each tap releases the current player and replaces it with a new one
 * built from the chosen clip, so only one clip sounds at a time. Other buttons open MainActivity
 * with a custom transition, or open store pages with a web fallback. onPause pauses playback and
 * onDestroy releases the player.
 */
package com.drabetor.easyguitartuner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

public class Activity2 extends Activity {

    /**
     * Starts as an empty player from onCreate and afterwards holds the player made by the most
     * recent tap.
     */
    private MediaPlayer mediaPlayer;
    /**
     * One instance is shared by all seven buttons; starting it on one view and clearing it from
     * the other six keeps a single button blinking.
     */
    private AlphaAnimation fadeAnimation;
    private Button string1Button;
    private Button string2Button;
    private Button string3Button;
    private Button string4Button;
    private Button string5Button;
    private Button string6Button;
    private Button silentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2);

        // button4 leads to MainActivity; overridePendingTransition right after the start call
        // swaps the default window animation for animation1 on the entering screen and animation2
        // on the leaving one.
        final Button standardButton = findViewById(R.id.button4);
        standardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.animator.animation1, R.animator.animation2);
            }
        });

        final Button storePageButton = findViewById(R.id.button1);
        storePageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The market scheme is handled by an installed store app; when nothing
                    // resolves it, startActivity throws ActivityNotFoundException and the catch
                    // opens the same details page over https. getPackageName makes it this app's
                    // own listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        final Button moreAppsButton = findViewById(R.id.button3);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Same market-then-https fallback, here for the publisher search page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ExampleStudio")));
                }
            }
        });

        // An unprepared player exists only so the first tap has something to release.
        mediaPlayer = new MediaPlayer();
        // Field names follow the clip each button plays, not the layout ids: string1Button is
        // button12 and plays hsd_1, string3Button is button2 and plays hsd_3.
        this.string1Button = findViewById(R.id.button12);
        this.string2Button = findViewById(R.id.button7);
        this.string3Button = findViewById(R.id.button2);
        this.string4Button = findViewById(R.id.button6);
        this.string5Button = findViewById(R.id.button11);
        this.string6Button = findViewById(R.id.button16);
        this.silentButton = findViewById(R.id.button14);

        // Alpha falls from 1 to 0 over 500 ms at a constant rate, then REVERSE brings it back to
        // 1, with no end: one full blink takes 1000 ms and lasts until clearAnimation is called on
        // that view.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);

        // Each handler keeps the same order: clear the other six animations, start the fade on the
        // tapped button, release the old player, then create, loop and start one for this clip.
        // Because it releases before creating, tapping the same button again restarts its clip
        // from the start.
        string3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                silentButton.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string6Button.clearAnimation();
                string3Button.startAnimation(fadeAnimation);

                // Frees the previous player before the field is pointed at a new one.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_3);
                // The clip repeats until another tap replaces the player or the activity pauses.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        string4Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string3Button.clearAnimation();
                string1Button.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                silentButton.clearAnimation();
                string6Button.clearAnimation();
                string4Button.startAnimation(fadeAnimation);

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_4);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        string2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                string5Button.clearAnimation();
                string6Button.clearAnimation();
                silentButton.clearAnimation();
                string4Button.clearAnimation();
                string3Button.clearAnimation();
                string2Button.startAnimation(fadeAnimation);

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_2);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        string5Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                silentButton.clearAnimation();
                string6Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string3Button.clearAnimation();
                string5Button.startAnimation(fadeAnimation);

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_5);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        // The order of the clears does not matter, since each one only stops that view's own
        // animation.
        string1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string6Button.clearAnimation();
                silentButton.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string3Button.clearAnimation();
                string1Button.startAnimation(fadeAnimation);

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_1);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        string6Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                silentButton.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string3Button.clearAnimation();
                string6Button.startAnimation(fadeAnimation);

                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.hsd_6);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        // Silence is a looping nosound clip, so this button works the same way as the string
        // buttons and takes over the blinking.
        silentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                string6Button.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string3Button.clearAnimation();
                silentButton.startAnimation(fadeAnimation);
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(Activity2.this, R.raw.nosound);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the player, so a later tap still releases it normally.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the player when the screen closes.
     */
    @Override
    protected void onDestroy() {
        // onPause has already run by now, so the player is paused or idle when it is freed.
        super.onDestroy();
        mediaPlayer.release();
    }
}
