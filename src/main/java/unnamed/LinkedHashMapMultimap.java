/*
 * Wraps a LinkedHashMap and returns that same map as its values, so entries keep insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedHashMapMultimap extends MapWrapper implements MapSource {

    public LinkedHashMapMultimap(LinkedHashMap map) {
        super(map);
    }

    @Override
    public final Object getValues() {
        return this.map;
    }
}
