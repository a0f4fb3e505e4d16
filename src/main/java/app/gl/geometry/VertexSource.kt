/*
 * Base for geometry that supplies its vertices as a FloatBuffer; each instance also holds its own
 * clone of the default vertices.
 */
package app.gl.geometry

import app.gl.GlUtils
import java.nio.FloatBuffer

abstract class VertexSource {

    public val vertices: FloatArray = GlUtils.DEFAULT_VERTICES.clone()

    abstract fun getBuffer(): FloatBuffer

}
