package co.dralefen.meepmeepandroid;

import coroutines.ScopeContext;
import coroutines.ScopeFactory;

import scopes.MutableScopeState;

import app.components.TrackerDatabaseSupplier;

import android.app.Application;

import lazy.LazyValue;

public final class TrackerDataApplication extends Application {
    /**
     * The scope is built when the application object is constructed.
     */
    public final MutableScopeState appScope = ScopeFactory.create(new ScopeContext(null));
    /**
     * Both suppliers run on first access, not at application start.
     */
    public final LazyValue firstComponent = new LazyValue(new TrackerDatabaseSupplier(this, 0));
    public final LazyValue secondComponent = new LazyValue(new TrackerDatabaseSupplier(this, 1));
}
