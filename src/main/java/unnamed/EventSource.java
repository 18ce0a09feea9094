/*
 * Declares a type that adds no members to the Firebase ObjectEncoder interface it extends.
 */
package unnamed;

public interface EventSource extends com.google.firebase.encoders.ObjectEncoder {
}
