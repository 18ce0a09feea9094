/*
 * Stand-in for an internal component of the Google Mobile Ads SDK (GMA Next-Gen), which is not
 * served to this build (see stubs/com/google/android/libraries/ads/mobile/sdk/). The SDK keeps one
 * shared instance of this component; the app reads only that static instance, `a`.
 */
package dramerex;

public final class d21 {

    public static final d21 a = new d21();

    private d21() {
    }
}
