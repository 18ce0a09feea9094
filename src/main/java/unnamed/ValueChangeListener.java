/*
 * Callback told the namespace and key of a value that changed.
 */
package unnamed;

public interface ValueChangeListener {
   void onValueChanged(String namespace, String key);
}
