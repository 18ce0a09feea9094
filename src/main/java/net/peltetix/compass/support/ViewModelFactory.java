/*
 * Factory whose create ignores both the requested class and the creation parameters and always
 * returns a new DefaultHolder.
 */
package net.peltetix.compass.support;

public final class ViewModelFactory implements ModelFactory {
    @Override
    public final CloseableHolder create(Class javaClass, CreationParams creationParams) {
        return new DefaultHolder();
    }
}
