/*
 * Shows a splash screen that plays the title track from two seconds in and cycles three splash
 * images, then opens FullscreenActivity after 4.5 s. One CountDownTimer drives both the image
 * cycle and the hand-off. Its onFinish pauses the music, starts the next activity and finishes
 * this one. onDestroy cancels the timer and releases the player.
 */
package com.belnoFen.Chess;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

public class SplashScreen extends AppCompatActivity {

    private ImageView splash;
    private Timer timer;
    private CountDownTimer c_timer;
    private CountDownTimer anim_timer;
    private LinearLayout anim;
    private AnimationDrawable animationDrawable;
    MediaPlayer title_player;

    /**
     * Used as the countdown length, then overwritten with the remaining time on each tick.
     */
    private long timeout = 4500;
    /**
     * Index 0 to 2 of the next image to show; starting at 1 makes splash2 appear first.
     */
    private int frame = 1;
    private long anim_timeout = timeout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splash = findViewById(R.id.splashView);

        title_player = MediaPlayer.create(this, R.raw.title_track);
        title_player.seekTo(2000);
        title_player.start();

        c_timer = new CountDownTimer(timeout, 250) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The running timer keeps its own duration, so this only feeds the check below;
                // with 4500 ms and 250 ms ticks, images change until about 1500 ms remain, then
                // the last one stays.
                timeout = millisUntilFinished;
                // cycle through the splash frames until the last 1.5 s
                if (timeout > 1500) {
                    if (frame == 0) {
                        splash.setImageResource(R.mipmap.splash1);
                    }

                    if (frame == 1) {
                        splash.setImageResource(R.mipmap.splash2);
                    }

                    if (frame == 2) {
                        splash.setImageResource(R.mipmap.splash3);
                        // Set to -1 so the increment below wraps to 0; since frame starts at 1,
                        // the order is splash2, splash3, splash1.
                        frame = -1;
                    }

                    frame += 1;
                }
            }

            @Override
            public void onFinish() {

                // Only paused here; the player is released in onDestroy, which finish() leads to.
                title_player.pause();

                Intent intent = new Intent(SplashScreen.this, FullscreenActivity.class);
                startActivity(intent);
                finish();

            }
        };

        c_timer.start();
        
    }

    /** Back during the countdown finishes the splash, so the menu must not open after it. */
    @Override
    protected void onDestroy() {
        c_timer.cancel();
        // Comes after cancel so onFinish can no longer call pause on a released player.
        title_player.release();
        super.onDestroy();
    }

}
