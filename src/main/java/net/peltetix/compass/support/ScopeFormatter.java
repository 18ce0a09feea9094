/*
 * Builds one space-separated scope string from a set of scope parts, each written as
 * namespace/name, and keeps it alongside the given listener.
 */
package net.peltetix.compass.support;

import java.util.Iterator;
import java.util.Set;

public final class ScopeFormatter
{
    public final AdListener listener;
    public final String scopes;

    public ScopeFormatter(Set<ScopePart> scopes, AdListener tokenProvider) {
        this.scopes = joinScopes(scopes);

        this.listener = tokenProvider;
    }

    public static String joinScopes(Set<ScopePart> scopes) {
        StringBuilder result = new StringBuilder();

        Iterator<ScopePart> scopeIterator = scopes.iterator();
        while (scopeIterator.hasNext()) {
            ScopePart scope = scopeIterator.next();
            // Parts (a, x) and (b, y) give "a/x b/y", with no trailing space because the space is
            // added only when more parts follow. Order follows the set's iterator, and an empty
            // set gives "".
            result.append(scope.namespace).append('/').append(scope.name);
            if (scopeIterator.hasNext()) {
                result.append(' ');
            }
        }

        return result.toString();
    }
}
