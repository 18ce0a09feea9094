/*
 * Maps a key string to the value JsonHelper.get finds under it in the JsonObject held by the
 * ValueHolder; a null key throws NullPointerException.
 */
package net.peltetix.compass.support;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.UnaryOperator;

public final class JsonFieldExtractor implements UnaryOperator {
    public final ValueHolder source;

    public JsonFieldExtractor(ValueHolder valueHolder) {
        source = valueHolder;
    }

    @Override
    public final Object apply(Object o) {
        String key = (String)o;
        key.getClass();
        List list = dramerex.l2.L0;
        return JsonHelper.get((JsonObject) source.value, key);
    }
}
