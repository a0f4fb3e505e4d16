/*
 * Builds a quad that covers the whole clip space and draws it as a triangle strip. The vertex
 * buffer is filled once at construction and flipped in init. getBuffer then returns that same
 * buffer, and draw derives its vertex count from it.
 */
package app.gl.geometry

import android.opengl.GLES20
import app.gl.GlUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class FullScreenQuad : Quad2dSource() {
    /**
     * Direct, native-order storage for 8 floats (4 vertices × 2 components × 4 bytes = 32 bytes);
     * put leaves the position at the end.
     */
    private val buffer: FloatBuffer = ByteBuffer
        .allocateDirect(QUAD_COORDS.copyOf().size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(QUAD_COORDS.copyOf().copyOf())

    init {
        // Flipping sets position 0 and limit 8, so reads start at the first vertex and draw's
        // limit() sees all 8 floats.
        buffer.flip()
    }

    override fun getBuffer(): FloatBuffer {
        return buffer
    }

    fun draw() {
        GlUtils.checkGlError("glDrawArrays start")

        // Vertex count is limit 8 divided by componentCount 2, giving 4 strip vertices, which
        // makes two triangles.
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0,
            getBuffer().limit() / componentCount
        )

        GlUtils.checkGlError("glDrawArrays end")
    }

    companion object {
        /**
         * The order bottom-left, bottom-right, top-left, top-right lets a triangle strip cover the
         * square with no gap.
         */
        val QUAD_COORDS = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
        )

    }
}
