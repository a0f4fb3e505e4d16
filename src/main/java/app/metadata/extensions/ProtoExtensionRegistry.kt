/*
 * Bundles an e_2 registry with typed GeneratedMessageLite.e_2 handles, one for each kind of Kotlin
 * metadata element whose annotations or constant values are attached to ProtoBuf messages. The
 * class has no methods, so callers read the @JvmField properties directly, and Java code sees them
 * as plain public fields. Each handle's type pairs the message that carries it with the value it
 * yields: a mutable list of ProtoBuf.Annotation or, for compile-time values, one
 * Annotation.Argument.Value.
 */
package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.e_2

/**
 * The property, getter and setter annotation handles all share the ProtoBuf.Property type, so only
 * argument order tells them apart, and swapping two of them still compiles.
 */
open class ProtoExtensionRegistry(
    @JvmField val extensionRegistry: e_2,
    // Accepted by the constructor but not kept.
    packageFacadeName: GeneratedMessageLite.e_2<ProtoBuf.Package, Int?>,
    @JvmField val constructorAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Constructor, MutableList<ProtoBuf.Annotation>>,
    @JvmField val classAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Class, MutableList<ProtoBuf.Annotation>>,
    @JvmField val functionAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Function, MutableList<ProtoBuf.Annotation>>,
    @JvmField val propertyAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Property, MutableList<ProtoBuf.Annotation>>,
    @JvmField val propertyGetterAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Property, MutableList<ProtoBuf.Annotation>>,
    @JvmField val propertySetterAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Property, MutableList<ProtoBuf.Annotation>>,
    @JvmField val enumEntryAnnotations: GeneratedMessageLite.e_2<ProtoBuf.EnumEntry, MutableList<ProtoBuf.Annotation>>,
    @JvmField val propertyCompileTimeValues: GeneratedMessageLite.e_2<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
    @JvmField val parameterAnnotations: GeneratedMessageLite.e_2<ProtoBuf.ValueParameter, MutableList<ProtoBuf.Annotation>>,
    @JvmField val typeAnnotations: GeneratedMessageLite.e_2<ProtoBuf.Type, MutableList<ProtoBuf.Annotation>>,
    @JvmField val typeParameterAnnotations: GeneratedMessageLite.e_2<ProtoBuf.TypeParameter, MutableList<ProtoBuf.Annotation>>,
)
