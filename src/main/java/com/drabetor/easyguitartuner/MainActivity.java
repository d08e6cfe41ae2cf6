/*
 * Runs the main tuning screen with the same six string buttons and silent button as Activity2,
 * each looping its own raw clip while the tapped button blinks. The player, animation and all
 * listeners are built in onStart rather than onCreate, so they are set up again each time the
 * screen becomes visible. onStop releases the shared player and the next onStart creates a fresh
 * empty one before any tap can release it. Other buttons open Activity2 with a custom transition,
 * or open store pages with a web fallback.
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

public class MainActivity extends Activity {

    /**
     * Replaced on every onStart and on every tap, and released in onStop.
     */
    private MediaPlayer mediaPlayer;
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
        // Only inflates the layout; the views it creates are what onStart looks up each time it
        // runs.
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused; onStop follows and releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the player when the screen is no longer visible. onStart makes a new one on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The field still points at the released player until onStart reassigns it. The screen
        // cannot take taps while stopped, so no handler reaches it in between.
        mediaPlayer.release();
    }

    @Override
    public void onStart() {
        // setOnClickListener replaces a view's previous listener, so repeated stop and start
        // cycles do not stack handlers.
        super.onStart();

        final Button halfStepDownButton = findViewById(R.id.button9);
        halfStepDownButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // button9 opens Activity2 with the same transition pair that Activity2 uses to
                // come back here.
                Intent intent = new Intent(v.getContext(), Activity2.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.animator.animation1, R.animator.animation2);
            }
        });

        final Button storePageButton = findViewById(R.id.button1);
        storePageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // If no app handles the market scheme, ActivityNotFoundException sends the
                    // user to the https details page for this package instead.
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
                    // Same fallback, for the publisher search page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ExampleStudio")));
                }
            }
        });

        // A new empty player on each start gives the first tap something to release, including
        // after onStop has freed the previous one.
        mediaPlayer = new MediaPlayer();
        // string1Button is button12 and plays est_1; string6Button is button16 and plays est_6;
        // silentButton is button14.
        this.string1Button = findViewById(R.id.button12);
        this.string2Button = findViewById(R.id.button7);
        this.string3Button = findViewById(R.id.button2);
        this.string4Button = findViewById(R.id.button6);
        this.string5Button = findViewById(R.id.button11);
        this.string6Button = findViewById(R.id.button16);
        this.silentButton = findViewById(R.id.button14);

        // A new 500 ms linear fade is built on each start and repeats without end in REVERSE mode,
        // so each blink lasts 1000 ms until that view's animation is cleared.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);

        // As in Activity2, every handler clears the other six buttons, starts the fade on itself,
        // then releases, recreates, loops and starts the player for its own clip.
        string3Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                string1Button.clearAnimation();
                silentButton.clearAnimation();
                string5Button.clearAnimation();
                string2Button.clearAnimation();
                string4Button.clearAnimation();
                string6Button.clearAnimation();
                string3Button.startAnimation(fadeAnimation);

                // Releasing first means a repeated tap restarts the clip from the beginning.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_3);
                // Looping keeps the tone sounding until another tap or onPause stops it.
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_4);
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_2);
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_5);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        // Clearing string6Button first instead of string1Button has no effect on the result.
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_1);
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.est_6);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        // The nosound clip is created and looped like any string clip, which silences playback and
        // moves the blinking to this button.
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
                mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.nosound);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
    }

}
