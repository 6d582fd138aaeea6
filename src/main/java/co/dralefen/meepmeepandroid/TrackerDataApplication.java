/*
 * Holds objects shared by the whole app: a coroutine scope whose SupervisorJob keeps one failing
 * child from cancelling the others, and two components from TrackerDatabaseSupplier, cases 0 and
 * 1, each built on first access.
 */
package co.dralefen.meepmeepandroid;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import app.components.TrackerDatabaseSupplier;

import android.app.Application;

import app.tracker.data.TrackerRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrackerDataApplication extends Application {
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
    public final Lazy database = LazyKt.lazy(new TrackerDatabaseSupplier(this, 0));
    public final Lazy<TrackerRepository> secondComponent = LazyKt.lazy(new TrackerDatabaseSupplier(this, 1));
}
