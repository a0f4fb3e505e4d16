/*
 * Marker interface that declares no members beyond the type it extends.
 */
package app.descriptor;

public interface FunctionDescriptorBase extends kotlin.reflect.jvm.internal.impl.descriptors.d_2 {
}
