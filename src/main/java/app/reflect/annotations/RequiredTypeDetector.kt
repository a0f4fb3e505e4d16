/*
 * Implements o_2.c_2 and records in a shared BooleanRef whether b is ever called with the ClassId
 * u_2.b.
 */
package app.reflect.annotations

import app.reflect.name.ClassId
import app.reflect.source.SourceElement
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.load.java.u_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.o_2

public class RequiredTypeDetector(@JvmField public val found: Ref.BooleanRef) : o_2.c_2 {
    override fun a() {

    }

    override fun b(classId: ClassId, source: SourceElement): o_2.a_2? {
        if (classId == u_2.b) {
            // The flag is only ever set, never cleared, so once true it stays true across later
            // calls.
            found.element = true
        }

        // Returns null for every ClassId, matched or not.
        return null
    }
}
