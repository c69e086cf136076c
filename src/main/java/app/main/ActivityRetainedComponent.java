/*
 * Gives Hilt's ViewModel factory the set of ViewModel classes and a way to build their providers.
 * Both methods go through ServiceRegistry, built from the app-wide AppComponent and this
 * component. The keys come from a throwaway registry. Each ViewModel component the factory builds
 * is a fresh registry holding the SavedStateHandle the factory set.
 */
package app.main;

import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.Maps;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Map;

/**
 * The activity's component, as Hilt would generate it: it names the ViewModels that ServiceRegistry
 * builds and hands HiltViewModelFactory a builder of that registry for each ViewModel's saved state.
 */
public final class ActivityRetainedComponent
        implements GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final AppComponent appComponent;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // The registry built here gets an empty SavedStateHandle and serves only to list its
        // provider keys; every key maps to false in a view over that map.
        return Maps.transformValues(
                new ServiceRegistry(appComponent, this, new SavedStateHandle()).providers(), p -> Boolean.FALSE);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            // Holds the handle given to savedStateHandle; build passes it on as is, so it is null
            // if build runs first.
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                handle = savedStateHandle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle is dropped and never reaches ServiceRegistry.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Each build call makes a new registry around the handle set so far.
                return new ServiceRegistry(appComponent, ActivityRetainedComponent.this, handle);
            }
        };
    }
}
