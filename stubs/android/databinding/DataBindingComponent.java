/*
 * Part of a small working replacement of the Android data-binding runtime
 * (com.android.databinding:library is not served here). No binding adapters exist, so it is empty.
 */
package android.databinding;

public interface DataBindingComponent {
}
