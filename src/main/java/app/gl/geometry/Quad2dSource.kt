/*
 * Fixes every subclass to two floats per vertex (x, y), which FullScreenQuad uses to turn buffer
 * length into a vertex count.
 */
package app.gl.geometry

abstract class Quad2dSource : VertexSource() {
    val componentCount: Int
        get() = 2
}
