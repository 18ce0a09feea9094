/*
 * Draws a tree of vector groups and paths onto a Canvas, scaled from a viewport to the requested
 * width and height. drawGroup walks the tree depth-first, composing each group's local matrix onto
 * its parent's, and hands every path to related. related rebuilds the path from its nodes,
 * optionally trims it, then either clips the canvas or fills and strokes it. mPath, mRenderPath,
 * mFinalPathMatrix, both Paints and the PathMeasure are scratch objects reused for every path, so
 * each draw overwrites them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VPathRenderer {

    public Paint mStrokePaint;
    public Paint mFillPaint;
    public PathMeasure mPathMeasure;
    public final Matrix mFinalPathMatrix = new Matrix();
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public float mBaseWidth = 0.0F;
    public float mBaseHeight = 0.0F;
    public float mViewportWidth = 0.0F;
    public float mViewportHeight = 0.0F;
    public int mRootAlpha = 255;
    public String mRootName = null;
    public Boolean mIsStateful = null;
    public final VGTargetsMap mVGTargetsMap;
    public final VGroup mRootGroup;
    public final Path mPath;
    public final Path mRenderPath;

    public VPathRenderer() {
        mVGTargetsMap = new VGTargetsMap(0);
        mRootGroup = new VGroup();
        mPath = new Path();
        mRenderPath = new Path();
    }

    /**
     * Copies the dimensions, alpha and name, and rebuilds the group tree against a fresh targets
     * map; when the source has a root name, that name maps to this new renderer.
     */
    public VPathRenderer(VPathRenderer copy) {
        mVGTargetsMap = new VGTargetsMap(0);
        mRootGroup = new VGroup(copy.mRootGroup, mVGTargetsMap);
        mPath = new Path(copy.mPath);
        mRenderPath = new Path(copy.mRenderPath);
        mBaseWidth = copy.mBaseWidth;
        mBaseHeight = copy.mBaseHeight;
        mViewportWidth = copy.mViewportWidth;
        mViewportHeight = copy.mViewportHeight;
        mRootAlpha = copy.mRootAlpha;
        mRootName = copy.mRootName;

        if (copy.mRootName != null) {
            mVGTargetsMap.put(copy.mRootName, this);
        }

        mIsStateful = copy.mIsStateful;
    }

    public final void drawGroup(VGroup vGroup, Matrix matrix, Canvas canvas, int w, int h) {
        // stackedMatrix becomes parent times local, so a child's own transform applies first and
        // its ancestors' after it.
        vGroup.stackedMatrix.set(matrix);
        vGroup.stackedMatrix.preConcat(vGroup.localMatrix);
        // save and restore bracket the children, so a clip set by a VClipPath child narrows only
        // its later siblings and their descendants, never anything drawn after this group.
        canvas.save();
        ArrayList<VObject> children = vGroup.children;
        for (int i = 0; i < children.size(); i++) {
            VObject vObject = children.get(i);
            if (vObject instanceof VGroup) {
                VGroup VGroup = (VGroup) vObject;
                drawGroup(VGroup, vGroup.stackedMatrix, canvas, w, h);
            } else if (vObject instanceof VPath) related(vGroup, (VPath) vObject, canvas, w, h);
        }
        canvas.restore();
    }

    private void related(
            VGroup v,
            VPath path, Canvas canvas, int width, int height) {
        // Viewport-to-pixel scale per axis, e.g. a 24-unit viewport drawn 48 pixels wide gives
        // scaleX 2.
        final float scaleX = (float) width / mViewportWidth;
        final float scaleY = (float) height / mViewportHeight;
        final float minScale = Math.min(scaleX, scaleY);
        final Matrix matrix = v.stackedMatrix;
        mFinalPathMatrix.set(matrix);
        mFinalPathMatrix.postScale(scaleX, scaleY);
        float matrixScale = getMatrixScale(matrix);
        // A matrix that collapses the plane has zero area scale and draws nothing, so the path is
        // skipped.
        if (matrixScale == 0f)
            return;
        Path mPath = this.mPath;
        mPath.reset();
        final PathNode[] nodes = path.nodes;
        if (nodes != null)
            PathNodes.toPath(nodes, mPath);
        Path renderPath = this.mRenderPath;
        renderPath.reset();
        if (path instanceof VClipPath) {
            // Fill type 0 means WINDING and any other value means EVEN_ODD, for clips and fills
            // alike.
            renderPath.setFillType(path.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
            renderPath.addPath(mPath, mFinalPathMatrix);
            canvas.clipPath(renderPath);
        } else {
            VFullPath fullPath = (VFullPath) path;
            if (fullPath.trimPathStart != 0.0f || fullPath.trimPathEnd != 1.0f) {
                // Trim fractions are shifted by the offset and wrapped with % 1. With start 0.8,
                // end 1.0 and offset 0.1, start is 0.9 and end is 0.1. Since start > end, the
                // result joins the last tenth of the length to the first tenth.
                float start = (fullPath.trimPathStart + fullPath.trimPathOffset) % 1.0f;
                float end = (fullPath.trimPathEnd + fullPath.trimPathOffset) % 1.0f;
                if (mPathMeasure == null)
                    mPathMeasure = new PathMeasure();
                mPathMeasure.setPath(mPath, false);
                float len = mPathMeasure.getLength();
                start = start * len;
                end = end * len;
                mPath.reset();
                if (start > end) {
                    mPathMeasure.getSegment(start, len, mPath, true);
                    mPathMeasure.getSegment(0f, end, mPath, true);
                } else mPathMeasure.getSegment(start, end, mPath, true);
                mPath.rLineTo(0.0f, 0.0f);
            }
            renderPath.addPath(mPath, mFinalPathMatrix);
            ComplexColor complexColor;
            // A path is filled only when its fill has a shader or a non-zero color, and it is
            // stroked below under the same rule.
            if (fullPath.fillColor.shader != null || fullPath.fillColor.color != 0) {
                complexColor = fullPath.fillColor;
                if (mFillPaint == null) {
                    mFillPaint = new Paint(1);
                    mFillPaint.setStyle(Paint.Style.FILL);
                }
                final Paint fillPaint = mFillPaint;
                if (complexColor.shader != null) {
                    final Shader shader = (Shader) complexColor.shader;
                    // The shader gets the final path matrix so the gradient follows the path's
                    // transform, and its alpha comes from fillAlpha alone.
                    shader.setLocalMatrix(mFinalPathMatrix);
                    fillPaint.setShader(shader);
                    fillPaint.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                } else {
                    fillPaint.setShader(null);
                    fillPaint.setAlpha(255);
                    // A solid color keeps its RGB and multiplies its own alpha by fillAlpha, e.g.
                    // 0x80FF0000 with fillAlpha 0.5 becomes 0x40FF0000.
                    fillPaint.setColor(complexColor.color & 0xffffff | (int) (Color.alpha(complexColor.color) * fullPath.fillAlpha) << 24);
                }
                fillPaint.setColorFilter(null);
                renderPath.setFillType(fullPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                canvas.drawPath(renderPath, fillPaint);
            }
            if (fullPath.strokeColor.shader != null || fullPath.strokeColor.color != 0) {
                complexColor = fullPath.strokeColor;
                if (mStrokePaint == null) {
                    mStrokePaint = new Paint(1);
                    mStrokePaint.setStyle(Paint.Style.STROKE);
                }
                final Paint strokePaint = mStrokePaint;
                if (fullPath.strokeJoin != null) strokePaint.setStrokeJoin(fullPath.strokeJoin);
                if (fullPath.strokeCap != null) strokePaint.setStrokeCap(fullPath.strokeCap);
                strokePaint.setStrokeMiter(fullPath.strokeMiter);
                if (complexColor.shader != null) {
                    final Shader shader = (Shader) complexColor.shader;
                    shader.setLocalMatrix(mFinalPathMatrix);
                    strokePaint.setShader(shader);
                    strokePaint.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                } else {
                    strokePaint.setShader(null);
                    strokePaint.setAlpha(255);
                    strokePaint.setColor(complexColor.color & 0xffffff | (int) (Color.alpha(complexColor.color) * fullPath.strokeAlpha) << 24);
                }
                strokePaint.setColorFilter(null);
                // Width scales by the smaller viewport scale times the matrix scale, e.g. width 2
                // with axis scales 2 and 4 and an identity matrix draws 4 pixels wide.
                strokePaint.setStrokeWidth(fullPath.strokeWidth * (minScale * matrixScale));
                canvas.drawPath(renderPath, strokePaint);
            }
        }
    }

    // Area of the mapped unit vectors' parallelogram divided by the longer side.
    private static float getMatrixScale(Matrix matrix) {
        float[] unitVectors = {
                0.0f, 1.0f,
                1.0f, 0.0f
        };
        // mapVectors ignores translation; e.g. a 2-by-3 scale gives lengths 3 and 2 and a cross
        // product of -6, so the result is 6 / 3 = 2.
        matrix.mapVectors(unitVectors);
        float scaleX = (float) Math.hypot(unitVectors[0], unitVectors[1]);
        float scaleY = (float) Math.hypot(unitVectors[2], unitVectors[3]);
        float cross = (unitVectors[0] * unitVectors[3]) - (unitVectors[1] * unitVectors[2]);
        float maxScale = Math.max(scaleX, scaleY);
        if (maxScale > 0)
            return Math.abs(cross) / maxScale;
        // Both vectors mapped to zero gives 0, which makes related skip the path.
        return 0;
    }

    public float getAlpha() {
        return (float) getRootAlpha() / 255f;
    }

    public void setAlpha(float alpha) {
        // Truncates rather than rounds: 0.5 gives 127, which getAlpha reads back as about 0.498.
        setRootAlpha((int) (alpha * 255f));
    }

    public int getRootAlpha() {
        return mRootAlpha;
    }

    public void setRootAlpha(int alpha) {
        // Stored unchanged, with no clamping to 0..255.
        mRootAlpha = alpha;
    }
}
