/*
 * AdapterBase subclass that adds nothing and only hands its AdapterSource to the superclass
 * constructor.
 */
package net.peltetix.compass.support;

public final class RequestAdapter extends AdapterBase {

    public RequestAdapter(AdapterSource delegate) {
        super(delegate);
    }
}
