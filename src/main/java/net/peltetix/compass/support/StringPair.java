package net.peltetix.compass.support;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(Tuple tupleN) {
        this.first = (String) tupleN.first;
        this.second = (String) tupleN.second;
    }
}
