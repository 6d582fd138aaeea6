package app.tracker;

import co.dralefen.meepmeepandroid.fragments.home.Home;

/**
 * Holds a reference to the {@link Home} fragment.
 */
public final class HomeRef {

    /**
     * The view model, the scan callback and the launched jobs all reach the same Home through
     * this.
     */
    public Home home;

    public HomeRef(Home home) {
        this.home = home;
    }
}
