/*
 * Supplies TrackerViewModel instances to a ViewModelProvider, using the repository and the three
 * HomeRef holders given at construction. Each create call builds a new view model with those same
 * four objects.
 */
package app.tracker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.tracker.data.TrackerRepository;
import kotlin.jvm.internal.Intrinsics;

public final class TrackerViewModelFactory implements ViewModelProvider.Factory {

    public final TrackerRepository repository;
    public final HomeRef scanListener;
    public final HomeRef bleCallback;
    public final HomeRef permissions;

    public TrackerViewModelFactory(TrackerRepository repository,
                                   HomeRef scanListener,
                                   HomeRef bleCallback,
                                   HomeRef permissions) {
        // Null arguments fail here, not later when the provider first asks for a view model.
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(scanListener, "scanListener");
        Intrinsics.checkNotNullParameter(bleCallback, "bleCallback");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.repository = repository;
        this.scanListener = scanListener;
        this.bleCallback = bleCallback;
        this.permissions = permissions;
    }

    @Override
    public final ViewModel create(Class aClass) {
        // isAssignableFrom accepts TrackerViewModel itself and its supertypes such as ViewModel.
        // Any other class is rejected with IllegalArgumentException.
        if (!aClass.isAssignableFrom(TrackerViewModel.class)) {
            throw new IllegalArgumentException("Unknown View Model Class");
        }
        return new TrackerViewModel(this.repository, this.scanListener, this.bleCallback, this.permissions);
    }

    @Override
    public final ViewModel create(Class aClass, CreationExtras extras) {
        // The extras are ignored, so the view model is built only from this factory's fields.
        return create(aClass);

    }
}
