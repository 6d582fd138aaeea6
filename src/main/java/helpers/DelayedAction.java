package helpers;

import android.content.Intent;

import co.dralefen.meepmeepandroid.MainActivity;
import co.dralefen.meepmeepandroid.SplashScreen;
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup;

/**
 * A delayed step; kind 1: the splash screen opens MainActivity and closes; kind 3: Lineup shows
 * the trackers loaded since its view was made.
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
        if (this.kind == 3) {
            Lineup lineup = (Lineup) this.target;
            if (lineup.isAdded() && lineup.getView() != null) {
                lineup.loadLineup();
            }
            return;
        }
        SplashScreen splash = (SplashScreen) this.target;
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
