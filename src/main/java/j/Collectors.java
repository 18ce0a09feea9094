/*
 * Holds collector factories and a compensated-summation step. toList and joining each build a j
 * from five arguments: toList passes the unmodifiable set a, which holds g.IDENTITY_FINISH, and
 * joining passes the empty set b.
 */
package j$.util.stream;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class Collectors {
    public static final Set a = Collections.unmodifiableSet(EnumSet.of(g.IDENTITY_FINISH));
    public static final Set b = Collections.emptySet();

    // Kahan summation step: state[0] holds the running sum, state[1] the compensation.
    public static void a(double[] state, double value) {
        double corrected = value - state[1];
        double previous = state[0];
        double total = previous + corrected;
        // Example: with state {1e16, 0} and value 1, total rounds to 1e16, so state[1] becomes -1
        // and the lost unit is added back on the next call.
        state[1] = (total - previous) - corrected;
        state[0] = total;
    }

    public static Collector<CharSequence, ?, String> joining(CharSequence charSequence) {
        return new j(new j$.util.p(4, charSequence), new j$.time.format.a(16), new j$.time.format.a(17), new j$.time.format.a(18), b);
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        return new j(new j$.time.format.a(10), new j$.time.format.a(11), new j$.time.format.a(14), new j$.time.format.a(15), a);
    }
}
