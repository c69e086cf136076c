package app.main;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;
import java.util.Map;

/**
 * What Hilt's generated ViewModel component is to HiltViewModelFactory: the providers of the
 * ViewModels (ServiceRegistry) and their assisted factories.
 */
public abstract class ViewModelComponent
        implements dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public abstract Map<Class<?>, Provider<Object>> providers();

    public abstract Map<Class<?>, Object> scope();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return (Map) providers();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return scope();
    }
}
