/*
 * Draws a horizon indicator for an AR view with OpenGL ES 2.0. The indicator is a thin ring of
 * radius 100 lying in the y = 0 plane around the origin, plus a translucent curtain that slopes
 * from that ring down and inward to a smaller, lower circle. createOnGlThread must run first, on
 * the thread that owns the GL context. It compiles both shader programs, caches their attribute
 * and uniform locations in the public fields, and fills two direct vertex buffers. drawRing and
 * drawCurtain read those fields each frame and return without drawing while the program or buffer
 * is still unset.
 */
package net.peltetix.compass.support;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ArHorizonRenderer {

    /**
     * Both counts are 2 × 361 = 722 vertices, two per angular step, which fits in a short because
     * it stays below 32767.
     */
    public short ringVertexCount;
    public short curtainVertexCount;

    /**
     * Program handle and locations for the ring shader; the locations stay -1 until
     * createOnGlThread looks them up by name.
     */
    public int ringProgram;
    public int ringPositionAttrib = -1;
    public int ringNormalAttrib = -1;
    public int ringEdgeAttrib = -1;
    public int ringMvpUniform = -1;
    public int ringHalfWidthUniform = -1;
    public int ringCoreColorUniform = -1;
    public int ringStrokeColorUniform = -1;
    public int ringAlphaScaleUniform = -1;

    public int curtainProgram;
    public int curtainPositionAttrib = -1;
    public int curtainAlphaAttrib = -1;
    public int curtainMvpUniform = -1;
    public int curtainColorUniform = -1;
    /**
     * RGBA of the curtain; its alpha of 0.18 is the most any curtain fragment reaches, at the top
     * edge where the gradient is 1.
     */
    public final float[] curtainColor = {0.06F, 0.10F, 0.14F, 0.18F};

    public FloatBuffer ringVertices;
    public FloatBuffer curtainVertices;

    /**
     * Builds all GL objects and geometry and needs a current GL context on the calling thread;
     * calling it again replaces the stored handles and buffers.
     */
    public void createOnGlThread() {
        // The ring vertex shader pushes each vertex along its normal by u_HalfWidthWorld, so the
        // strip's width is set per frame by a uniform while the buffer stays fixed; a_Edge passes
        // through as v_Edge, interpolated from +1 on one side to -1 on the other.
        String ringVert =
                "\n" +
                        "            uniform mat4 u_MvpMatrix;\n" +
                        "            uniform float u_HalfWidthWorld;\n" +
                        "            attribute vec3 a_Position;\n" +
                        "            attribute vec3 a_Normal;\n" +
                        "            attribute float a_Edge;\n" +
                        "            varying float v_Edge;\n" +
                        "            void main() {\n" +
                        "                v_Edge = a_Edge;\n" +
                        "                vec3 worldPos = a_Position + (a_Normal * u_HalfWidthWorld);\n" +
                        "                gl_Position = u_MvpMatrix * vec4(worldPos, 1.0);\n" +
                        "            }\n" +
                        "        ";
        // Across the strip d = |v_Edge| runs from 0 at the centre to 1 at the edges. Below 0.22
        // only the core colour shows, by 0.48 it has fully become the stroke colour, and the
        // stroke fades out between 0.55 and 0.98. At d = 0.7, strokeMask = 1 - smoothstep(0.55,
        // 0.98, 0.7) ≈ 0.72, so a stroke alpha of 1 times the 0.96 scale gives about 0.69;
        // fragments under 0.01 alpha are discarded.
        String ringFrag =
                "\n" +
                        "            precision mediump float;\n" +
                        "            uniform vec4 u_CoreColor;\n" +
                        "            uniform vec4 u_StrokeColor;\n" +
                        "            uniform float u_AlphaScale;\n" +
                        "            varying float v_Edge;\n" +
                        "            void main() {\n" +
                        "                float d = abs(v_Edge);\n" +
                        "                float coreMask = 1.0 - smoothstep(0.22, 0.48, d);\n" +
                        "                float strokeMask = 1.0 - smoothstep(0.55, 0.98, d);\n" +
                        "                vec4 col = mix(u_StrokeColor, u_CoreColor, coreMask);\n" +
                        "                float finalAlpha = col.a * strokeMask * u_AlphaScale;\n" +
                        "                if (finalAlpha < 0.01) {\n" +
                        "                    discard;\n" +
                        "                }\n" +
                        "                gl_FragColor = vec4(col.rgb, finalAlpha);\n" +
                        "            }\n" +
                        "        ";
        // Locations are looked up only after linking; a name that is not an active variable in the
        // linked program yields -1.
        ringProgram = ViewDragCallback.linkShaderProgram(ringVert, ringFrag);
        ringPositionAttrib = GLES20.glGetAttribLocation(ringProgram, "a_Position");
        ringNormalAttrib = GLES20.glGetAttribLocation(ringProgram, "a_Normal");
        ringEdgeAttrib = GLES20.glGetAttribLocation(ringProgram, "a_Edge");
        ringMvpUniform = GLES20.glGetUniformLocation(ringProgram, "u_MvpMatrix");
        ringHalfWidthUniform = GLES20.glGetUniformLocation(ringProgram, "u_HalfWidthWorld");
        ringCoreColorUniform = GLES20.glGetUniformLocation(ringProgram, "u_CoreColor");
        ringStrokeColorUniform = GLES20.glGetUniformLocation(ringProgram, "u_StrokeColor");
        ringAlphaScaleUniform = GLES20.glGetUniformLocation(ringProgram, "u_AlphaScale");

        String curtainVert =
                "\n" +
                        "            uniform mat4 u_MvpMatrix;\n" +
                        "            attribute vec3 a_Position;\n" +
                        "            attribute float a_Alpha;\n" +
                        "            varying float v_Alpha;\n" +
                        "            void main() {\n" +
                        "                v_Alpha = a_Alpha;\n" +
                        "                gl_Position = u_MvpMatrix * vec4(a_Position, 1.0);\n" +
                        "            }\n" +
                        "        ";
        // Fragment alpha is the curtain alpha times v_Alpha squared, so it fades faster toward the
        // bottom: halfway down, v_Alpha = 0.5 gives 0.18 × 0.25 = 0.045, and fragments below 0.005
        // alpha are discarded.
        String curtainFrag =
                "\n" +
                        "            precision mediump float;\n" +
                        "            uniform vec4 u_CurtainColor;\n" +
                        "            varying float v_Alpha;\n" +
                        "            void main() {\n" +
                        "                float grad = v_Alpha * v_Alpha;\n" +
                        "                float a = u_CurtainColor.a * grad;\n" +
                        "                if (a < 0.005) {\n" +
                        "                    discard;\n" +
                        "                }\n" +
                        "                gl_FragColor = vec4(u_CurtainColor.rgb, a);\n" +
                        "            }\n" +
                        "        ";
        curtainProgram = ViewDragCallback.linkShaderProgram(curtainVert, curtainFrag);
        curtainPositionAttrib = GLES20.glGetAttribLocation(curtainProgram, "a_Position");
        curtainAlphaAttrib = GLES20.glGetAttribLocation(curtainProgram, "a_Alpha");
        curtainMvpUniform = GLES20.glGetUniformLocation(curtainProgram, "u_MvpMatrix");
        curtainColorUniform = GLES20.glGetUniformLocation(curtainProgram, "u_CurtainColor");

        // The constant converts degrees to radians, and the tables scale the unit circle to radius
        // 100 with the cosine negated, so degree 0 lies at x = 0, z = -100 and degree 90 at x =
        // 100, z = 0.
        float[] sinTable = new float[360];
        float[] cosTable = new float[360];
        for (int deg = 0; deg < 360; deg++) {
            double radian = deg * 0.017453292519943295;
            sinTable[deg] = (float) (Math.sin(radian) * 100.0);
            cosTable[deg] = (float) (Math.cos(radian) * -100.0);
        }

        // There are 361 steps so that the last pair repeats degree 0 (360 % 360) and the triangle
        // strip closes the loop without a gap.
        int ringSegments = 361;
        // Each step writes two vertices of 7 floats (position xyz, normal xyz, edge), hence 14
        // floats per step.
        float[] ringData = new float[ringSegments * 14];
        int ringOffset = 0;
        for (int i = 0; i < ringSegments; i++) {
            int deg = i % 360;
            int prev = (deg + 359) % 360;
            int next = (deg + 1) % 360;
            // The tangent is a central difference of the two neighbouring table entries, with the
            // modulo wrapping degree 0 to its neighbours 359 and 1; at degree 0 this gives tx ≈
            // 3.49, ty = 0.
            float tx = sinTable[next] - sinTable[prev];
            float ty = cosTable[next] - cosTable[prev];

            float ox = sinTable[deg];
            float oy = cosTable[deg];

            // Sign (+1 or -1) of the cross product of tangent and radius
            float cross = ty * ox - tx * oy;
            // The square root of the square is |cross|, and clamping it to 1e-5 keeps the division
            // finite, so a zero cross product yields side = 0 rather than NaN. At degree 0, cross
            // = 0·0 - 3.49·(-100) ≈ 349, so side = +1.
            float crossLen = (float) Math.sqrt(cross * cross);
            if (crossLen < 1.0E-5F) {
                crossLen = 1.0E-5F;
            }
            float side = cross / crossLen;

            // Both vertices share the ring point (ox, 0, oy). Their normals are vertical (±side on
            // y), so the shader widens the ring up and down, and the edge values +1 and -1 mark
            // the two sides for the fragment shader.
            ringData[ringOffset++] = ox;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = oy;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = side;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = 1.0F;

            ringData[ringOffset++] = ox;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = oy;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = -side;
            ringData[ringOffset++] = 0.0F;
            ringData[ringOffset++] = -1.0F;
        }

        // GL ES reads client-side vertex arrays from direct buffers in native byte order, at 4
        // bytes per float; the position is reset to 0 afterwards because put advanced it.
        ringVertices = ByteBuffer.allocateDirect(ringData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(ringData);
        ((Buffer) ringVertices).position(0);
        ringVertexCount = (short) (2 * ringSegments);

        // The curtain's top matches the ring (radius 100 at y = 0), and its bottom circle uses the
        // smaller radius and negative y given here, with the same angle convention as the ring
        // tables.
        double curtainTopRadius = 100.0;
        double curtainBottomRadius = 90.63077870366499;
        float curtainTopY = 0.0F;
        float curtainBottomY = -42.261826F;
        // Each step holds two vertices of 4 floats (xyz, alpha), again over 361 steps so the strip
        // closes.
        float[] curtainData = new float[ringSegments * 8];
        int curtainOffset = 0;
        for (int j = 0; j < ringSegments; j++) {
            int cosIdx = j % 360;
            double radian = cosIdx * 0.017453292519943295;
            double cosRad = Math.cos(radian);
            double sinRad = Math.sin(radian);

            float outerTopX = (float) (curtainTopRadius * sinRad);
            float outerZ = (float) (-curtainTopRadius * cosRad);

            // The top vertex carries alpha 1 and the bottom one alpha 0, so v_Alpha falls from 1
            // at the ring to 0 at the lower circle.
            curtainData[curtainOffset++] = outerTopX;
            curtainData[curtainOffset++] = curtainTopY;
            curtainData[curtainOffset++] = outerZ;
            curtainData[curtainOffset++] = 1.0F;

            float innerBottomX = (float) (curtainBottomRadius * sinRad);
            float innerZ = (float) (-curtainBottomRadius * cosRad);

            curtainData[curtainOffset++] = innerBottomX;
            curtainData[curtainOffset++] = curtainBottomY;
            curtainData[curtainOffset++] = innerZ;
            curtainData[curtainOffset++] = 0.0F;
        }

        curtainVertices = ByteBuffer.allocateDirect(curtainData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(curtainData);
        ((Buffer) curtainVertices).position(0);
        curtainVertexCount = (short) (2 * ringSegments);

        int glError;
        // glGetError returns one error flag per call, so the loop keeps reading until GL_NO_ERROR,
        // logging and clearing every error left by the setup above.
        while ((glError = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("ArShaderUtil", "ArHorizonRenderer createOnGlThread: glError " + glError);
        }
    }

    /**
     * Draws the curtain with the given 16-float matrix; getClass throws NullPointerException for a
     * null matrix before any GL call.
     */
    public void drawCurtain(float[] modelViewProjectionMatrix) {
        modelViewProjectionMatrix.getClass();

        if (curtainProgram == 0 || curtainVertices == null || curtainVertexCount <= 0) {
            return;
        }

        // Blending is standard alpha-over and depth testing is off, so the curtain draws over
        // whatever is already there; this state stays set after the call returns.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glUseProgram(curtainProgram);
        GLES20.glUniformMatrix4fv(curtainMvpUniform, 1, false, modelViewProjectionMatrix, 0);
        GLES20.glUniform4fv(curtainColorUniform, 1, curtainColor, 0);

        FloatBuffer buffer = curtainVertices;
        int stride = 4 * 4;
        ((Buffer) buffer).position(0);
        // A stride of 16 bytes is one curtain vertex, and GL takes the buffer's position at call
        // time as the start offset. Position 0 makes this pointer read xyz, and position 3 makes
        // the alpha pointer start at the fourth float.
        GLES20.glVertexAttribPointer(curtainPositionAttrib, 3, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(curtainPositionAttrib);

        ((Buffer) buffer).position(3);
        GLES20.glVertexAttribPointer(curtainAlphaAttrib, 1, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(curtainAlphaAttrib);

        // All 722 vertices are drawn as one strip alternating top and bottom, giving 720
        // triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, curtainVertexCount);

        // Arrays are disabled and the program unbound so that later draws with other programs do
        // not inherit these attribute bindings.
        GLES20.glDisableVertexAttribArray(curtainPositionAttrib);
        GLES20.glDisableVertexAttribArray(curtainAlphaAttrib);
        GLES20.glUseProgram(0);
    }

    /**
     * Draws the ring with fillColor as the core and ringColor as the stroke, both RGBA arrays;
     * projectionMatrix supplies the vertical scale used to size the ring in pixels, and
     * horizonRadiusMultiplier scales that width.
     */
    public void drawRing(float[] modelViewProjectionMatrix, float[] projectionMatrix, int viewportHeight, float[] fillColor, float[] ringColor, float horizonRadiusMultiplier) {
        modelViewProjectionMatrix.getClass();
        fillColor.getClass();
        ringColor.getClass();

        // A viewport height of 0 or less would make the width formula divide by zero or turn
        // negative, so nothing is drawn.
        if (ringProgram == 0 || viewportHeight <= 0 || ringVertices == null) {
            return;
        }

        // Element 5 of a column-major projection matrix is its y scale; clamping it to at least
        // 0.1 bounds the width when the scale is tiny or negative.
        float projectionScaleY = projectionMatrix[5];
        if (projectionScaleY < 0.1F) {
            projectionScaleY = 0.1F;
        }

        // For a point 100 units from the camera, one pixel of an h-pixel-high viewport spans about
        // 2·100/(h·scaleY) world units, so this value is roughly one pixel there. With h = 1000
        // and scaleY = 2 it is 0.1; with multiplier 1 the half-width becomes 0.115 and the ring is
        // about 2.3 pixels tall.
        float fragmentDiameterEstimate = 200.0F / (viewportHeight * projectionScaleY);
        float halfWidthWorld = 1.15F * horizonRadiusMultiplier * fragmentDiameterEstimate;

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glUseProgram(ringProgram);
        GLES20.glUniformMatrix4fv(ringMvpUniform, 1, false, modelViewProjectionMatrix, 0);
        GLES20.glUniform1f(ringHalfWidthUniform, halfWidthWorld);
        GLES20.glUniform4fv(ringCoreColorUniform, 1, fillColor, 0);
        GLES20.glUniform4fv(ringStrokeColorUniform, 1, ringColor, 0);
        // The constant 0.96 scales the alpha of every ring fragment.
        GLES20.glUniform1f(ringAlphaScaleUniform, 0.96F);

        FloatBuffer buffer = ringVertices;
        int stride = 7 * 4;
        ((Buffer) buffer).position(0);
        // A stride of 28 bytes is one 7-float ring vertex; buffer positions 0, 3 and 6 start the
        // position, normal and edge pointers at their floats within each vertex.
        GLES20.glVertexAttribPointer(ringPositionAttrib, 3, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(ringPositionAttrib);

        ((Buffer) buffer).position(3);
        GLES20.glVertexAttribPointer(ringNormalAttrib, 3, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(ringNormalAttrib);

        ((Buffer) buffer).position(6);
        GLES20.glVertexAttribPointer(ringEdgeAttrib, 1, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(ringEdgeAttrib);

        // The 722 vertices alternate between the two sides of the ring and end back at degree 0.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, ringVertexCount);

        GLES20.glDisableVertexAttribArray(ringPositionAttrib);
        GLES20.glDisableVertexAttribArray(ringNormalAttrib);
        GLES20.glDisableVertexAttribArray(ringEdgeAttrib);
        GLES20.glUseProgram(0);
    }
}
