/*
 * On first use, builds a ClassId for v_2.g and an insertion-ordered set of ClassIds made from six
 * v_2 names.
 */
package app.reflect.annotations

import app.measurement.ListUtils
import app.reflect.name.ClassId
import app.reflect.name.FqName
import kotlin.reflect.jvm.internal.impl.load.java.v_2

public object JavaAnnotationNames {
    public val SKIP_ANNOTATION_NAME: ClassId = ClassId.fromFqName(v_2.g)

    public val SKIPPED_NAMES: LinkedHashSet<ClassId>

    init {
        val initialElements = ListUtils.listOf(
            arrayOf(
                v_2.a,
                v_2.h,
                v_2.i,
                v_2.c,
                v_2.d,
                v_2.f
            )
        ) as Iterable<*>

        // LinkedHashSet keeps the listed order and drops duplicate names.
        val mutableSet = LinkedHashSet<ClassId>()

        val iterator = initialElements.iterator()

        while (iterator.hasNext()) {
            // Each element must be an FqName; anything else throws ClassCastException here.
            val element = iterator.next() as FqName
            val c = ClassId.fromFqName(element)
            mutableSet.add(c)
        }

        // Assigned after the loop fills it; the set stays mutable, so later changes by callers
        // affect every reader.
        SKIPPED_NAMES = mutableSet
    }

}
