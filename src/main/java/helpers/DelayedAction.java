package helpers;

import android.content.Intent;

import co.dralefen.meepmeepandroid.MainActivity;
import co.dralefen.meepmeepandroid.SplashScreen;

/**
 * A delayed step; kind 1: the splash screen opens MainActivity and closes.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        SplashScreen splash = (SplashScreen) this.target;
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
