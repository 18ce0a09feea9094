/*
 * Renders an AR compass overlay with OpenGL ES 2.0: tick marks and text labels around a ring of
 * radius 100 centred on the viewer in the y = 0 plane. createOnGlThread must run first, on the
 * thread holding the GL context, to build both shader programs, the direct vertex buffers and one
 * texture per label. Each frame, updateTicks projects ring points through the caller's
 * view-projection matrix and writes tick quads already in NDC into the stroke and core buffers,
 * which drawLines can then draw under its identity matrix. drawLabels projects each label the same
 * way, fades it toward the screen edges and draws it as a textured quad turned to follow the ring.
 */
package net.peltetix.compass.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.material.chip.Chip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import net.peltetix.compass.R;
import net.peltetix.compass.ar.ArCompassActivity;

public final class ArCompassRenderer {

    /**
     * GL program id for single-colour geometry; 0 until createOnGlThread links it, and updateTicks
     * returns early while it is 0.
     */
    public int lineProgram;
    /**
     * Attribute and uniform locations in lineProgram; -1 until createOnGlThread looks them up.
     */
    public int linePositionLocation;
    public int lineMvpLocation;
    public int lineColorLocation;

    /**
     * Program for textured label quads; drawLabels does nothing while this is 0.
     */
    public int labelProgram;
    public int labelPositionLocation;
    public int labelTexCoordLocation;
    public int labelMvpLocation;
    public int labelTextureLocation;
    public int labelColorLocation;

    /**
     * Tick sizes in pixels, each a full extent measured across the ring and halved in updateTicks;
     * createOnGlThread replaces these defaults with dimension resources.
     */
    public float majorTickLength;
    public float mediumTickLength;
    public float minorTickLength;
    /**
     * Pixels by which each stroke quad extends past its core quad on every side.
     */
    public float outlineWidth;

    /**
     * Per-frame tick geometry: updateTicks writes six NDC vertices per tick, and the two counts
     * hold vertices, not floats.
     */
    public FloatBuffer tickStrokeBuffer;
    public FloatBuffer tickCoreBuffer;
    public int tickStrokeCount;
    public int tickCoreCount;
    /**
     * Unit quad positions and texture coordinates shared by every label draw.
     */
    public FloatBuffer labelQuadVertexBuffer;
    public FloatBuffer labelTexCoordBuffer;

    /**
     * Filled by createLabels; each entry holds the id of the texture its chip was rasterized into.
     */
    public final ArrayList<CompassLabel> labels = new ArrayList<>(16);

    /**
     * Read once per updateTicks call; volatile so a value written on another thread is seen by the
     * next frame.
     */
    public volatile AngleUnit angleUnit;
    
    /**
     * Scratch vectors reused on each frame to avoid allocation; drawLabels and updateTicks both
     * overwrite several of them, so nothing in them survives between calls.
     */
    public final float[] clipScratch = new float[4];
    public final float[] startClipScratch = new float[4];
    public final float[] endClipScratch = new float[4];
    public final float[] worldPointScratch = new float[4];
    public final float[] tickStartScratch = new float[4];
    public final float[] tickEndScratch = new float[4];
    /**
     * Per-label model matrix, rebuilt from identity for each label in drawLabels.
     */
    public final float[] labelMatrix = new float[16];

    /**
     * Sets placeholder values only: the -1 locations and 0 programs mark GL state that
     * createOnGlThread has not yet created.
     */
    public ArCompassRenderer() {
        majorTickLength = 40.0f;
        mediumTickLength = 22.0f;
        minorTickLength = 11.0f;
        outlineWidth = 3.0f;
        lineProgram = 0;
        linePositionLocation = -1;
        lineMvpLocation = -1;
        lineColorLocation = -1;
        labelProgram = 0;
        labelPositionLocation = -1;
        labelTexCoordLocation = -1;
        labelMvpLocation = -1;
        labelTextureLocation = -1;
        labelColorLocation = -1;
        angleUnit = AngleUnit.deg;
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        mvpMatrix = identity;
    }

    /**
     * Stays identity because updateTicks already writes tick vertices in NDC, so drawLines passes
     * them through unchanged.
     */
    public final float[] mvpMatrix;

    /**
     * Needs a current GL context, since it links programs and creates textures; calling it again
     * reassigns the programs and buffers and rebuilds the labels.
     */
    public final void createOnGlThread(ArCompassActivity activity, AngleUnit unit) {
        angleUnit = unit;
        majorTickLength = activity.getResources().getDimension(R.dimen.ar_compass_tick_major);
        mediumTickLength = activity.getResources().getDimension(R.dimen.ar_compass_tick_medium);
        minorTickLength = activity.getResources().getDimension(R.dimen.ar_compass_tick_minor);
        outlineWidth = activity.getResources().getDimension(R.dimen.ar_hud_outline_width);

        // Positions are transformed by u_MvpMatrix and every fragment takes u_Color, so a tick's
        // look depends only on the colour passed to drawLines.
        lineProgram = ViewDragCallback.linkShaderProgram(
                "\n            uniform mat4 u_MvpMatrix;" +
                        "\n            attribute vec3 a_Position;" +
                        "\n            void main() {" +
                        "\n                gl_Position = u_MvpMatrix * vec4(a_Position, 1.0);" +
                        "\n            }" +
                        "\n        ",
                "\n            precision mediump float;" +
                        "\n            uniform vec4 u_Color;" +
                        "\n            void main() {" +
                        "\n                gl_FragColor = u_Color;" +
                        "\n            }" +
                        "\n        ");
        linePositionLocation = GLES20.glGetAttribLocation(lineProgram, "a_Position");
        lineMvpLocation = GLES20.glGetUniformLocation(lineProgram, "u_MvpMatrix");
        lineColorLocation = GLES20.glGetUniformLocation(lineProgram, "u_Color");

        // 100 ticks, six vertices of three floats each
        int tickBufferBytes = 24 * 300;
        // 7200 bytes hold 1800 floats; updateTicks stops after 100 ticks of 18 floats each, so its
        // puts never pass the buffer's limit.
        FloatBuffer strokeBuffer = ByteBuffer.allocateDirect(tickBufferBytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
        tickStrokeBuffer = strokeBuffer;

        // Same capacity as the stroke buffer because every tick writes one quad into each.
        ByteBuffer coreBuf = ByteBuffer.allocateDirect(tickBufferBytes);
        FloatBuffer coreFb = coreBuf.order(ByteOrder.nativeOrder()).asFloatBuffer();
        tickCoreBuffer = coreFb;

        // The fragment colour is the texture sample times u_Color, so drawLabels can fade a chip
        // by changing alpha alone.
        labelProgram = ViewDragCallback.linkShaderProgram(
                "\n            uniform mat4 u_MvpMatrix;" +
                        "\n            attribute vec3 a_Position;" +
                        "\n            attribute vec2 a_TexCoord;" +
                        "\n            varying vec2 v_TexCoord;" +
                        "\n            void main() {" +
                        "\n                v_TexCoord = a_TexCoord;" +
                        "\n                gl_Position = u_MvpMatrix * vec4(a_Position, 1.0);" +
                        "\n            }" +
                        "\n        ",
                "\n            precision mediump float;" +
                        "\n            uniform sampler2D u_Texture;" +
                        "\n            uniform vec4 u_Color;" +
                        "\n            varying vec2 v_TexCoord;" +
                        "\n            void main() {" +
                        "\n                vec4 texColor = texture2D(u_Texture, v_TexCoord);" +
                        "\n                gl_FragColor = texColor * u_Color;" +
                        "\n            }" +
                        "\n        ");
        labelPositionLocation = GLES20.glGetAttribLocation(labelProgram, "a_Position");
        labelTexCoordLocation = GLES20.glGetAttribLocation(labelProgram, "a_TexCoord");
        labelMvpLocation = GLES20.glGetUniformLocation(labelProgram, "u_MvpMatrix");
        labelTextureLocation = GLES20.glGetUniformLocation(labelProgram, "u_Texture");
        labelColorLocation = GLES20.glGetUniformLocation(labelProgram, "u_Color");

        // put leaves the position at the end of the data, so it is reset to 0 for the attribute
        // pointer to read from the first vertex.
        FloatBuffer quadVBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(QUAD_VERTICES);
        ((Buffer) quadVBuffer).position(0);
        labelQuadVertexBuffer = quadVBuffer;

        FloatBuffer texBuffer = ByteBuffer.allocateDirect(QUAD_TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(QUAD_TEX_COORDS);
        ((Buffer) texBuffer).position(0);
        labelTexCoordBuffer = texBuffer;

        // Rasterizes every label chip and uploads it as a texture, so it too must run on the GL
        // thread.
        createLabels(activity, unit);
        // glGetError returns one recorded error per call, so it is polled until it returns 0 to
        // log and clear them all.
        while (true) {
            int glError = GLES20.glGetError();
            if (glError == 0) {
                return;
            }
            Log.e("ArShaderUtil", "ArCompassRenderer createOnGlThread: glError " + glError);
        }
    }

    /**
     * Unit square as four strip vertices (0,0), (1,0), (0,1), (1,1) with z = 0; drawLabels scales
     * and places it per label.
     */
    public static final float[] QUAD_VERTICES = new float[]{
        0f, 0f, 0f, 1f, 0f, 0f,
        0f, 1f, 0f, 1f, 1f, 0f
    };

    /**
     * Texture t runs opposite to quad y, so the bitmap's first row, uploaded at t = 0, lands on
     * the quad's top edge and the chip appears upright.
     */
    public static final float[] QUAD_TEX_COORDS = new float[]{
        0f, 1f, 1f, 1f, 0f, 0f,
        1f, 0f
    };

    /**
     * Draws the first vertexCount vertices of buffer, three floats each, in one RGBA colour under
     * mvpMatrix; the blending and capability settings it makes are left in place on return.
     */
    public final void drawLines(FloatBuffer buffer, int vertexCount, float[] color) {
        GLES20.glUseProgram(lineProgram);
        GLES20.glUniformMatrix4fv(lineMvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniform4fv(lineColorLocation, 1, color, 0);
        GLES20.glEnableVertexAttribArray(linePositionLocation);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glDisable(2929);
        ((Buffer) buffer).position(0);
        // The position is rewound just above, so the pointer starts at the first vertex whatever
        // position the caller left.
        GLES20.glVertexAttribPointer(linePositionLocation, 3, 5126, false, 0, buffer);
        GLES20.glDrawArrays(4, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(linePositionLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * viewProjection maps world points to clip space; width and height are the viewport in pixels
     * and give the pixel-to-NDC scale, so a label keeps its pixel size on any viewport shape.
     */
    public final void drawLabels(float[] viewProjection, int width, int height) {
        int prog = labelProgram;
        if (prog == 0) return;
        if (width <= 0 || height <= 0) return;

        GLES20.glUseProgram(prog);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glDisable(2929);

        FloatBuffer quadBuffer = labelQuadVertexBuffer;
        if (quadBuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelQuadVertexBuffer");
            throw null;
        }
        GLES20.glVertexAttribPointer(labelPositionLocation, 3, 5126, false, 0, quadBuffer);
        FloatBuffer texCoordBuffer = labelTexCoordBuffer;
        if (texCoordBuffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelTexCoordBuffer");
            throw null;
        }
        GLES20.glVertexAttribPointer(labelTexCoordLocation, 2, 5126, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(labelPositionLocation);
        GLES20.glEnableVertexAttribArray(labelTexCoordLocation);

        // The sampler is set to unit 0, matching the unit selected just above, so each
        // glBindTexture in the loop feeds the shader.
        GLES20.glActiveTexture(33984);
        GLES20.glUniform1i(labelTextureLocation, 0);

        // The viewport spans 2 NDC units, so with width 1000 one pixel is 0.002 NDC.
        float invHalfW = 2.0f / width;
        float invHalfH = 2.0f / height;

        // Labels sit slightly above the horizon on the compass ring
        double ringRadius = 99.86295347545739;
        float horizonY = 5.233596f;
        // ringRadius is a little under tickRadius and horizonY is above 0, so the label anchor
        // sits above the tick line, while the rotation probes below use tickRadius on the y = 0
        // plane where the ticks lie.
        double tickRadius = 100.0;

        // Labels are drawn in list order with no depth test, so a later label overlaps an earlier
        // one.
        for (CompassLabel label : labels) {
            float azimuthDeg = label.azimuth;
            
            // Azimuth 0 maps to -z and 90 to +x; for example 90 degrees gives (ringRadius,
            // horizonY, 0).
            double rad = Math.toRadians(azimuthDeg);
            float wx = (float) (ringRadius * Math.sin(rad));
            float wz = (float) (-ringRadius * Math.cos(rad));
            
            worldPointScratch[0] = wx;
            worldPointScratch[1] = horizonY;
            worldPointScratch[2] = wz;
            worldPointScratch[3] = 1f;

            Matrix.multiplyMV(clipScratch, 0, viewProjection, 0, worldPointScratch, 0);

            // A clip w at or below 0.001 puts the point at or behind the eye plane, where dividing
            // by w would flip or explode the result, so the label is skipped.
            float w = clipScratch[3];
            if (w <= 0.001f) continue;
            
            float ndcX = clipScratch[0] / w;
            float ndcY = clipScratch[1] / w;
            
            // The 1.15 margin keeps labels whose anchor is just off screen, so a chip partly
            // inside the viewport still draws instead of vanishing at the edge.
            if (!(-1.15f <= ndcX && ndcX <= 1.15f && -1.15f <= ndcY && ndcY <= 1.15f)) continue;

            float absNdcX = Math.abs(ndcX);
            float fade;
            // Cardinal labels stay fully opaque out to |ndcX| 0.85 and reach 0 at 1.10; the others
            // start fading at 0.6 and reach 0 at 0.98. Example: a non-cardinal label at ndcX 0.79
            // gives (0.79 - 0.6) / 0.38 = 0.5, so fade is 0.5.
            if (label.cardinal) {
                fade = 1f - RangesKt.coerceIn((absNdcX - 0.85f) / 0.25f, 0f, 1f);
            } else {
                fade = 1f - RangesKt.coerceIn((absNdcX - 0.6f) / 0.38f, 0f, 1f);
            }
            float alpha = label.opacity * fade;
            // Labels that would be nearly invisible are skipped instead of drawn.
            if (alpha < 0.05f) continue;

            // Align the label with the on-screen direction of the ring at its azimuth
            float rotationDeg;
            {
                // Projects two ring points half a degree either side of the azimuth at tickRadius
                // and y = 0; the screen angle between them is the ring's tangent at this label.
                float probeHalfDeg = 0.5f;
                double a0 = Math.toRadians(azimuthDeg - probeHalfDeg);
                double a1 = Math.toRadians(azimuthDeg + probeHalfDeg);

                tickStartScratch[0] = (float) (tickRadius * Math.sin(a0));
                tickStartScratch[1] = 0f;
                tickStartScratch[2] = (float) (-tickRadius * Math.cos(a0));
                tickStartScratch[3] = 1f;

                tickEndScratch[0] = (float) (tickRadius * Math.sin(a1));
                tickEndScratch[1] = 0f;
                tickEndScratch[2] = (float) (-tickRadius * Math.cos(a1));
                tickEndScratch[3] = 1f;

                Matrix.multiplyMV(startClipScratch, 0, viewProjection, 0, tickStartScratch, 0);
                Matrix.multiplyMV(endClipScratch, 0, viewProjection, 0, tickEndScratch, 0);
                
                if (startClipScratch[3] > 0.001f && endClipScratch[3] > 0.001f) {
                    float sx = startClipScratch[0] / startClipScratch[3];
                    float sy = startClipScratch[1] / startClipScratch[3];
                    float ex = endClipScratch[0] / endClipScratch[3];
                    float ey = endClipScratch[1] / endClipScratch[3];
                    
                    // Differences are scaled to pixels before atan2 so a non-square viewport does
                    // not skew the angle: an NDC step of (0.01, 0.01) at 1000 x 500 becomes (5,
                    // 2.5) px, about 26.6 degrees rather than 45.
                    float px = (ex - sx) * width * 0.5f;
                    float py = (ey - sy) * height * 0.5f;
                    
                    // When both probes land on the same spot the vector is zero and the label
                    // stays unrotated.
                    rotationDeg = (px != 0f || py != 0f) ? (float) Math.toDegrees(Math.atan2(py, px)) : 0f;
                } else {
                    // If either probe is at or behind the eye, the label is drawn upright.
                    rotationDeg = 0f;
                }
            }

            // Width follows the aspect ratio so the chip keeps its proportions at any scale.
            float scaledHeight = label.scale * label.height;
            float scaledWidth = scaledHeight * label.aspectRatio;

            // Android Matrix calls post-multiply, so a vertex sees them last to first: the unit
            // quad is scaled to pixel size, centred on the origin, rotated in pixel space, scaled
            // to NDC and moved to the anchor. Rotating before the pixel-to-NDC scale keeps the
            // chip from shearing on a non-square viewport.
            float[] matrix = labelMatrix;
            Matrix.setIdentityM(matrix, 0);
            Matrix.translateM(matrix, 0, ndcX, ndcY, 0f);
            Matrix.scaleM(matrix, 0, invHalfW, invHalfH, 1f);
            if (rotationDeg != 0f) {
                Matrix.rotateM(matrix, 0, rotationDeg, 0f, 0f, 1f);
            }
            Matrix.translateM(matrix, 0, -0.5f * scaledWidth, -0.5f * scaledHeight, 0f);
            Matrix.scaleM(matrix, 0, scaledWidth, scaledHeight, 1f);

            // Only alpha varies through u_Color; the shader multiplies it into the texture sample.
            GLES20.glBindTexture(3553, label.textureId);
            GLES20.glUniform4f(labelColorLocation, 1f, 1f, 1f, alpha);
            GLES20.glUniformMatrix4fv(labelMvpLocation, 1, false, matrix, 0);
            // Draws the four quad vertices as a strip, giving two triangles.
            GLES20.glDrawArrays(5, 0, 4);
        }

        // Unbinds the texture, disables both attributes, reverses the two capability changes made
        // at the start and unbinds the program.
        GLES20.glBindTexture(3553, 0);
        GLES20.glDisableVertexAttribArray(labelPositionLocation);
        GLES20.glDisableVertexAttribArray(labelTexCoordLocation);
        GLES20.glDisable(3042);
        GLES20.glEnable(2929);
        GLES20.glUseProgram(0);
    }

    /**
     * Rebuilds this frame's ticks; scale sets the tick thickness along the ring in pixels through
     * the per-kind factor below. The results are tickStrokeCount and tickCoreCount vertices in the
     * two buffers, both left at position 0.
     */
    public final void updateTicks(float[] viewProjection, float scale, int width, int height) {
        // Counts are zeroed first so an early return below leaves nothing to draw instead of last
        // frame's geometry.
        tickStrokeCount = 0;
        tickCoreCount = 0;

        int prog = lineProgram;
        if (prog == 0) return;
        if (width <= 0 || height <= 0) return;

        // Both buffers are cleared to position 0 and full limit so this frame's puts start at the
        // front.
        FloatBuffer strokeBuf = tickStrokeBuffer;
        if (strokeBuf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickStrokeBuffer");
            throw null;
        }
        ((Buffer) strokeBuf).clear();

        FloatBuffer coreBuf = tickCoreBuffer;
        if (coreBuf == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickCoreBuffer");
            throw null;
        }
        ((Buffer) coreBuf).clear();

        float majorHalf = 0.5f * majorTickLength;
        float mediumHalf = 0.5f * mediumTickLength;
        float minorHalf = 0.5f * minorTickLength;
        
        // Read once so a concurrent change to angleUnit cannot mix units within one frame.
        AngleUnit unit = angleUnit;
        short fullCircle = unit.fullCircle;
        // Steps count the unit's own indices, not degrees: a tick every 5 indices, medium every 15
        // and major every 45, or 25 and 50 for gon.
        int minorStep = 5;
        
        int mediumStep = 15;
        int majorStep = 45;
        
        if (unit == AngleUnit.gon) {
            mediumStep = 25;
            majorStep = 50;
        }

        // Matches the 100-tick capacity of both buffers.
        int maxTicks = 100;
        int drawn = 0;

        float ndcToPixelX = 0.5f * width;
        float ndcToPixelY = 0.5f * height;
        float pixelToNdcX = 2.0f / width;
        float pixelToNdcY = 2.0f / height;

        float radius = 100.0f;

        // The azimuth in degrees is i * 360 / fullCircle; with a fullCircle of 400, for example, i
        // = 50 gives 45 degrees.
        for (int i = 0; i < fullCircle && drawn < maxTicks; i += minorStep) {
            double azimuthRad = Math.toRadians((i * 360.0) / fullCircle);
            // A second point 0.2 degrees further along the ring gives the ring's screen direction
            // at this tick.
            double angleRad = Math.toRadians(((i * 360.0) / fullCircle) + 0.2);
            
            tickStartScratch[0] = (float) (radius * Math.sin(azimuthRad));
            tickStartScratch[1] = 0f;
            tickStartScratch[2] = (float) (-radius * Math.cos(azimuthRad));
            tickStartScratch[3] = 1f;

            Matrix.multiplyMV(startClipScratch, 0, viewProjection, 0, tickStartScratch, 0);

            float originW = startClipScratch[3];
            // The negated test also rejects NaN, so ticks at or behind the eye are skipped.
            if (!(originW > 0.001f)) continue;

            float originNdcX = startClipScratch[0] / originW;
            float originNdcY = startClipScratch[1] / originW;

            if (!(-1.15f <= originNdcX && originNdcX <= 1.15f && -1.15f <= originNdcY && originNdcY <= 1.15f)) continue;

            tickEndScratch[0] = (float) (radius * Math.sin(angleRad));
            tickEndScratch[1] = 0f;
            tickEndScratch[2] = (float) (-radius * Math.cos(angleRad));
            tickEndScratch[3] = 1f;

            Matrix.multiplyMV(endClipScratch, 0, viewProjection, 0, tickEndScratch, 0);

            float endW = endClipScratch[3];
            if (!(endW > 0.001f)) continue;

            float endNdcX = endClipScratch[0] / endW;
            float endNdcY = endClipScratch[1] / endW;

            // The direction is taken in pixels so it is a true screen direction before being
            // normalised.
            float dx = (endNdcX - originNdcX) * ndcToPixelX;
            float dy = (endNdcY - originNdcY) * ndcToPixelY;
            
            float length = (float) Math.hypot(dx, dy);
            // Guards the division below; a zero or NaN length skips the tick.
            if (!(length >= 0.0001f)) continue;

            float dirX = dx / length;
            float dirY = dy / length;
            
            // The direction turned 90 degrees counter-clockwise, pointing across the ring.
            float perpX = -dirY;
            float perpY = dirX;

            // In degrees, i = 90 is major, i = 30 is medium (30 % 15 == 0 but 30 % 45 != 0), and i
            // = 20 is minor.
            boolean isMajor = i % majorStep == 0;
            boolean isMedium = !isMajor && i % mediumStep == 0;
            
            // halfWidth runs across the ring and comes from the tick length dimensions, while
            // scaledLength is the half-thickness along the ring, e.g. 0.42 * scale for a major
            // tick.
            float halfWidth = isMajor ? majorHalf : isMedium ? mediumHalf : minorHalf;
            float lengthDelta = isMajor ? 0.42f : isMedium ? 0.34f : 0.28f;
            
            float scaledLength = lengthDelta * scale;

            FloatBuffer strokeFb = tickStrokeBuffer;
            if (strokeFb == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tickStrokeBuffer");
                throw null;
            }
            // The stroke quad grows by outlineWidth on every side of the core quad, so a core
            // drawn over its stroke shows a rim of that width.
            float outlineHalf = halfWidth + outlineWidth;
            float outlineLength = scaledLength + outlineWidth;
            putQuadVertices(strokeFb, originNdcX, originNdcY, dirX, dirY, perpX, perpY, outlineLength, outlineHalf, pixelToNdcX, pixelToNdcY);

            FloatBuffer coreFb = tickCoreBuffer;
            if (coreFb == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tickCoreBuffer");
                throw null;
            }
            putQuadVertices(coreFb, originNdcX, originNdcY, dirX, dirY, perpX, perpY, scaledLength, halfWidth, pixelToNdcX, pixelToNdcY);

            // Only ticks actually written are counted, so the 100 cap bounds buffer use.
            drawn++;
        }

        FloatBuffer strokeFb = tickStrokeBuffer;
        if (strokeFb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickStrokeBuffer");
            throw null;
        }
        // Each vertex is three floats, so position / 3 is the vertex count; 40 ticks give 720
        // floats and 240 vertices.
        tickStrokeCount = strokeFb.position() / 3;

        FloatBuffer coreFb = tickCoreBuffer;
        if (coreFb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickCoreBuffer");
            throw null;
        }
        tickCoreCount = coreFb.position() / 3;

        // Positions are rewound so the buffers read from their first vertex when handed to GL.
        FloatBuffer strokeFbReset = tickStrokeBuffer;
        if (strokeFbReset == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickStrokeBuffer");
            throw null;
        }
        ((Buffer) strokeFbReset).position(0);

        FloatBuffer coreFbReset = tickCoreBuffer;
        if (coreFbReset == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickCoreBuffer");
            throw null;
        }
        ((Buffer) coreFbReset).position(0);
    }

    /** Appends two triangles forming a quad around the origin, oriented along the given direction. */
    public static void putQuadVertices(FloatBuffer buffer, float originX, float originY, float dirX, float dirY, float perpX, float perpY, float pixelLength, float pixelWidth, float scaleX, float scaleY) {
        // Offsets are worked out in pixels, then scaled per axis into NDC by scaleX and scaleY;
        // the quad spans origin ± pixelLength along dir and ± pixelWidth along perp.
        float lenX = dirX * pixelLength * scaleX;
        float lenY = dirY * pixelLength * scaleY;
        float widX = perpX * pixelWidth * scaleX;
        float widY = perpY * pixelWidth * scaleY;

        float baseX = originX - lenX;
        float baseY = originY - lenY;

        // Corners p1 back-minus, p2 front-minus, p3 back-plus and p6 front-plus form triangles
        // (p1, p2, p3) and (p3, p2, p6), which share the p2–p3 diagonal.
        float p1x = baseX - widX;
        float p1y = baseY - widY;
        
        float p2x = (originX + lenX) - widX;
        float p2y = (originY + lenY) - widY;
        
        float p3x = baseX + widX;
        float p3y = baseY + widY;
        
        float p4x = p3x;
        float p4y = p3y;
        
        float p5x = p2x;
        float p5y = p2y;
        
        float p6x = (originX + lenX) + widX;
        float p6y = (originY + lenY) + widY;

        // z is 0 for every vertex because the quad is already in NDC.
        buffer.put(p1x).put(p1y).put(0f);
        buffer.put(p2x).put(p2y).put(0f);
        buffer.put(p3x).put(p3y).put(0f);
        buffer.put(p4x).put(p4y).put(0f);
        buffer.put(p5x).put(p5y).put(0f);
        buffer.put(p6x).put(p6y).put(0f);
    }

    /**
     * Needs a current GL context, because each label's chip is drawn to a bitmap and uploaded as a
     * new texture.
     */
    public final void createLabels(ArCompassActivity activity, AngleUnit unit) {
        // Clears old entries so a repeat call does not duplicate labels.
        labels.clear();
        
        int accentStroke = activity.getColor(R.color.ar_accent);
        int cardinalStroke = activity.getColor(R.color.ar_compass_cardinal_stroke);
        int intercardinalStroke = activity.getColor(R.color.ar_compass_intercardinal_stroke);
        int majorStroke = activity.getColor(R.color.ar_compass_major_stroke);

        // North uses the accent colour, and cardinal, intercardinal and other labels each get
        // their own stroke colour.
        ChipFactory accentFactory = new ChipFactory(activity, R.layout.ar_chip_compass_cardinal, Integer.valueOf(accentStroke), Integer.valueOf(accentStroke), 16);
        ChipFactory cardinalFactory = new ChipFactory(activity, R.layout.ar_chip_compass_cardinal, Integer.valueOf(cardinalStroke), null, 24);
        ChipFactory interFactory = new ChipFactory(activity, R.layout.ar_chip_compass, Integer.valueOf(intercardinalStroke), null, 24);
        ChipFactory majorFactory = new ChipFactory(activity, R.layout.ar_chip_compass, Integer.valueOf(majorStroke), null, 24);

        String[] cardinalLabels = CompassLabels.cardinalNames(activity);
        String[] intercardinalLabels = CompassLabels.intercardinalNames(activity);
        
        ArrayList labelPairs;
        
        // Gon labels every 25 gon, 0 to 375, give 16 entries; multiples of 100 take cardinal
        // names, other multiples of 50 intercardinal names, and the rest read like 25g.
        if (unit == AngleUnit.gon) {
            IntProgression range = RangesKt.step(RangesKt.until(0, 400), 25);
            labelPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            
            while (true) {
                IntIterator progressionIterator = (IntIterator) iterator;
                if (!progressionIterator.hasNext()) {
                    break;
                }
                int gradianIndex = progressionIterator.nextInt();
                // Example: 25 gon becomes 25 * 360 / 400 = 22.5 degrees.
                float azimuth = (gradianIndex * 360.0f) / 400.0f;
                String name = gradianIndex != 0 ? (gradianIndex != 50 ? (gradianIndex != 100 ? (gradianIndex != 150 ? (gradianIndex != 200 ? (gradianIndex != 250 ? (gradianIndex != 300 ? (gradianIndex != 350 ? gradianIndex + "g" : intercardinalLabels[3]) : cardinalLabels[3]) : intercardinalLabels[2]) : cardinalLabels[2]) : intercardinalLabels[1]) : cardinalLabels[1]) : intercardinalLabels[0]) : cardinalLabels[0];
                labelPairs.add(new Pair2(Float.valueOf(azimuth), name));
            }
        } else {
            // Sixteen fixed azimuths in degrees; multiples of 45 get compass names and the rest
            // numeric text, with a degree sign for deg or formatIndex for other units.
            int[] degrees = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 240, 270, 300, 315, 330};
            labelPairs = new ArrayList(16);
            
            for (int i = 0; i < 16; i++) {
                float azimuth = (float) degrees[i];
                String name;
                switch (degrees[i]) {
                    case 0: name = cardinalLabels[0]; break;
                    case 45: name = intercardinalLabels[0]; break;
                    case 90: name = cardinalLabels[1]; break;
                    case 135: name = intercardinalLabels[1]; break;
                    case 180: name = cardinalLabels[2]; break;
                    case 225: name = intercardinalLabels[2]; break;
                    case 270: name = cardinalLabels[3]; break;
                    case 315: name = intercardinalLabels[3]; break;
                    default:
                        name = unit == AngleUnit.deg ? (degrees[i] + "°") : unit.formatIndex(degrees[i]);
                        break;
                }
                labelPairs.add(new Pair2(Float.valueOf(azimuth), name));
            }
        }

        for (Iterator iterator = labelPairs.iterator(); iterator.hasNext();) {
            Pair2 element = (Pair2) iterator.next();
            float azimuth = ((Number) element.first).floatValue();
            String text = (String) element.second;

            // Classification uses the azimuth in degrees with a 0.01 tolerance for float error;
            // 22.5, for example, is neither cardinal nor intercardinal and takes majorFactory.
            boolean isNorth = Math.abs(azimuth) < 0.01f;
            boolean isCardinal = Math.abs(azimuth % 90.0f) < 0.01f;
            boolean isIntercardinal = !isCardinal && Math.abs(azimuth % 45.0f) < 0.01f;

            ChipFactory factory = isNorth ? accentFactory : isCardinal ? cardinalFactory : isIntercardinal ? interFactory : majorFactory;
            float widthScale = isNorth ? 1.08f : isCardinal ? 1.0f : isIntercardinal ? 0.88f : 0.78f;
            float heightScale = isCardinal ? 0.98f : isIntercardinal ? 0.86f : 0.72f;

            // Each factory's single Chip is reused: its text is set, then it is measured, laid out
            // and drawn before the next label changes it.
            Chip chip = (Chip) factory.chip;
            chip.setText(text);
            
            chip.measure(0, 0);
            int chipWidth = chip.getMeasuredWidth();
            // Clamped to at least 1 px because Bitmap.createBitmap throws on a zero size.
            if (chipWidth < 1) chipWidth = 1;
            int chipHeight = chip.getMeasuredHeight();
            if (chipHeight < 1) chipHeight = 1;
            chip.layout(0, 0, chipWidth, chipHeight);

            Bitmap bitmap = Bitmap.createBitmap(chipWidth, chipHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            chip.draw(canvas);

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            int textureId = textures[0];

            GLES20.glBindTexture(3553, textureId);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // texImage2D copies the pixels into the texture, so the bitmap can be recycled
            // afterwards; the texture is unbound so later GL calls cannot change it.
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            GLES20.glBindTexture(3553, 0);

            // Size is read before recycle, since the bitmap must not be used after that.
            float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            int bitmapHeight = bitmap.getHeight();
            bitmap.recycle();

            labels.add(new CompassLabel(azimuth, isCardinal, widthScale, heightScale, textureId, aspectRatio, bitmapHeight));
        }
    }
}
