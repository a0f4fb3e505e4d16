/*
 * A callable member descriptor that can return a copy of itself built from an owner, a list of
 * serialized ids, a type and a pair.
 */
package app.descriptor;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.y_2;

public interface CallableDescriptorWithCopy extends CallableMemberDescriptor {

    CallableDescriptorWithCopy copy(
        y_2 owner,
        ArrayList serializedIds,
        y_2 type,
        Pair collected
    );
}
