package app.tracker;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

import app.tracker.data.TrackerRepository;

/**
 * Every view model it creates shares the same repository and the same three HomeRef holders.
 */
public final class TrackerViewModelFactory implements f0_2 {

    public final TrackerRepository repository;
    public final HomeRef scanListener;
    public final HomeRef bleCallback;
    public final HomeRef permissions;

    public TrackerViewModelFactory(TrackerRepository repository,
                                   HomeRef scanListener,
                                   HomeRef bleCallback,
                                   HomeRef permissions) {
        x3.g_2.f("repository", repository);
        x3.g_2.f("scanListener", scanListener);
        x3.g_2.f("bleCallback", bleCallback);
        x3.g_2.f("permissions", permissions);
        this.repository = repository;
        this.scanListener = scanListener;
        this.bleCallback = bleCallback;
        this.permissions = permissions;
    }

    @Override
    public final d0_2 a(Class aClass) {
        // Accepts TrackerViewModel or any supertype of it. Any other class throws.
        if (!aClass.isAssignableFrom(TrackerViewModel.class)) {
            throw new IllegalArgumentException("Unknown View Model Class");
        }
        return new TrackerViewModel(this.repository, this.scanListener, this.bleCallback, this.permissions);
    }

    @Override
    public final d0_2 b(Class aClass, k0.d_2 extras) {
        // The extras are ignored.
        return a(aClass);

    }

    @Override
    public final d0_2 c(C3.b_2 modelClass, k0.d_2 extras) {
        return t0.a_2.a(this, modelClass, extras);
    }
}
