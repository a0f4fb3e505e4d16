/*
 * Abstract Hilt view-model component that also serves Hilt's view-model factories entry point.
 */
package app.component;

public abstract class AbstractViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
