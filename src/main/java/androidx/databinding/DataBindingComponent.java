package androidx.databinding;

/**
 * The app's binding component, which the data-binding processor would generate; the app has no
 * binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
