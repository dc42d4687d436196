package android.databinding;

/**
 * The component that DataBindingUtil and ViewDataBinding hand to every binding class. The app
 * declares no binding adapters, so the component carries no methods.
 */
public interface DataBindingComponent {
}
