/*
 * Robolectric tests of SplashScreen that move the main looper forward by set amounts of virtual
 * time. The first checks that the title player plays, that the splash image shows the three splash
 * frames, and that FullscreenActivity starts while the splash finishes; the second checks that
 * pressing back and destroying the activity starts nothing.
 */
package com.belnoFen.Chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void sounds() {
        // Gives every media source a 60000 ms duration and no preparation delay, so the shadow
        // player can load and play the title sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void launchPlaysTitleThenOpensMenu() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        assertTrue(splash.title_player.isPlaying());

        ImageView view = splash.findViewById(R.id.splashView);
        Set<Integer> frames = new HashSet<>();
        // Twelve 250 ms steps cover 3000 ms; the set keeps each distinct frame seen, so repeated
        // frames count once.
        for (int t = 0; t < 12; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            frames.add(shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        assertEquals(new HashSet<>(Arrays.asList(R.mipmap.splash1, R.mipmap.splash2, R.mipmap.splash3)), frames);

        // Brings the total to 4700 ms, when the next activity must already have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("SplashScreen opened " + next.getComponent().getShortClassName());
    }

    @Test
    public void backDuringTheSplashOpensNoMenu() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        // 5000 ms is longer than the 4700 ms the first test needs, so a launch that was still
        // queued would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
