/*
 * Base for path transforms: subclasses apply a given Matrix to a Path, and each instance holds one
 * reusable Matrix.
 */
package net.peltetix.compass.support;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathTransform {

    public final Matrix matrix = new Matrix();

    public abstract void transform(Matrix matrix, Path path);
}
