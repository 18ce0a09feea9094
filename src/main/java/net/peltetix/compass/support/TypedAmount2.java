/*
 * Exposes an integer amount paired with a string type label.
 */
package net.peltetix.compass.support;

public interface TypedAmount2 {
    public int getAmount();
    
    public String getType();
}
