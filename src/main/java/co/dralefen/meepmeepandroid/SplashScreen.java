/*
 * Shows a pulsing logo on a launch screen, then runs a DelayedAction posted on a Handler three
 * seconds later.
 */
package co.dralefen.meepmeepandroid;

import helpers.DelayedAction;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashScreen extends AppCompatActivity {
    public static final int initialState = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        ImageView imageView = (ImageView) findViewById(R.id.appLogo);
        // Scales from full size to 0.9 on both axes around pivot 0.5, 0.5, with the repeat
        // settings below.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(2);
        getWindow().setFlags(1024, 1024);
        imageView.startAnimation(scaleAnimation);
        // The no-argument Handler uses the calling thread's looper, here the main thread, so the
        // action runs there.
        new Handler().postDelayed(new DelayedAction(1, this), 3000L);
    }
}
