/*
 * Declares the operations a type checker needs over types it only sees through marker interfaces:
 * ActivityComponentBuilder, FragmentComponentBuilder, AdRenderer, AdProvider, BaseImageView,
 * VastAd and TypeConstructor. An implementation answers questions about nullability, flexibility,
 * captured and stub types, arguments, variance and supertypes. It also builds new types, such as
 * nullable, definitely-not-null, captured or intersection ones. Because it extends
 * TypeEqualityChecker, any context can also be used where only type equality is needed.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.descriptors.P_2
import kotlin.reflect.jvm.internal.impl.types.C_2
import kotlin.reflect.jvm.internal.impl.types.D_2
import kotlin.reflect.jvm.internal.impl.types.S_2
import kotlin.reflect.jvm.internal.impl.types.W_2
import kotlin.reflect.jvm.internal.impl.types.Y_2
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.c_2
import kotlin.reflect.jvm.internal.impl.types.f0_2
import kotlin.reflect.jvm.internal.impl.types.l_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.types.u_2

interface TypeSystemContext : TypeEqualityChecker {
    /**
     * The return type is nullable, so callers must handle a missing argument, unlike
     * getArgumentAt, which returns a non-null AdProvider.
     */
    fun getArgumentOrNull(type: ActivityComponentBuilder, index: Int): AdProvider?
    fun isAllowedCapture(type: ActivityComponentBuilder): Boolean
    fun getArgumentAt(constructor: TypeConstructor, index: Int): AdProvider
    fun getDescriptor(type: StubTypeMarker): P_2
    fun asSimpleType(type: CapturedTypeMarker): D_2
    /**
     * Returns a nullable VastAd. A non-null result can be passed straight to getCaptureStatus,
     * createCapturedConstructor, isCapturedStarProjection, isCapturedNotNull and
     * getUpperBoundOfCapture, which all take VastAd.
     */
    fun captureFromArguments(type: ActivityComponentBuilder): VastAd?
    fun addSubtypeConstraint(type: ActivityComponentBuilder, constraint: FragmentComponentBuilder)
    fun getLowerBound(type: AdRenderer): Y_2
    fun getTypeParameterBound(type: TypeParameterMarker): W_2
    fun isCapturedType(type: ActivityComponentBuilder): Boolean
    fun asFlexibleType(type: FlexibleTypeMarker): D_2
    fun getParameterCount(type: FragmentComponentBuilder): Int
    fun lowerBoundIfFlexible(type: AdRenderer): f0_2
    fun getTypeArgumentsCount(constructor: TypeConstructor): Int
    fun upperBoundIfFlexible(type: AdRenderer): D_2
    fun isNothingType(type: ActivityComponentBuilder): Boolean
    /**
     * Takes a raw ArrayList<*>, so the types of the elements are not checked at compile time.
     */
    fun createTypeIntersection(types: ArrayList<*>): f0_2
    fun isStubType(type: ActivityComponentBuilder): Boolean
    fun getTypeArguments(type: AdRenderer): List<AdProvider>
    fun isIntersectionType(type: FragmentComponentBuilder): Boolean
    fun isDefinitelyNotNull(type: AdRenderer): Boolean
    fun withNullability(type: FlexibleTypeMarker): D_2
    fun getTypeProjection(type: ActivityComponentBuilder): S_2
    fun getCaptureStatus(type: VastAd): CaptureStatus
    fun getTypeArgument(type: AdRenderer): S_2
    fun isMarkedNullable(type: AdRenderer): Boolean
    fun isPrimitiveType(type: ActivityComponentBuilder): Boolean
    fun isSubtypeOf(subType: BaseImageView, superType: FragmentComponentBuilder): Boolean
    fun isNotNullable(type: AdRenderer): Boolean
    fun asCapturedType(type: FlexibleTypeMarker): C_2
    fun isInlineClassType(type: FragmentComponentBuilder): Boolean
    fun withCaptureStatus(type: ActivityComponentBuilder, status: CaptureStatus): D_2
    /**
     * The TypeConstructor returned here is what getTypeArgumentsCount and getArgumentAt accept, so
     * a type leads through its constructor to those argument queries.
     */
    fun getTypeConstructor(type: ActivityComponentBuilder): TypeConstructor
    fun withNullabilityFlag(type: ActivityComponentBuilder, nullable: Boolean): D_2
    fun isTypeVariable(type: AdRenderer): Boolean
    fun getCapturedTypeInfo(type: ActivityComponentBuilder): l_2
    fun getVariance(type: AdProvider): TypeVariance
    fun isSingleClassifier(type: FragmentComponentBuilder): Boolean
    /**
     * The bound is nullable, so callers must handle an argument that has none.
     */
    fun getTypeArgumentBound(type: AdProvider): f0_2?
    fun getParametersCount(type: AdRenderer): Int
    fun getUpperBoundOfCapture(type: VastAd): f0_2
    fun isStarProjection(type: AdProvider): Boolean
    fun isDynamic(type: ActivityComponentBuilder): Boolean
    /**
     * Returns the same interface it takes, so its result can go straight back into any call typed
     * on ActivityComponentBuilder.
     */
    fun replaceCaptured(type: ActivityComponentBuilder): ActivityComponentBuilder
    fun getOriginal(type: AdRenderer): AdRenderer
    fun isError(type: ActivityComponentBuilder): Boolean
    fun createCapturedConstructor(type: VastAd): NewCapturedTypeConstructor
    fun isFlexibleWithSameBounds(type: FragmentComponentBuilder): Boolean
    fun isClassType(type: FragmentComponentBuilder): Boolean
    fun getTypeAttributes(type: AdRenderer): u_2
    fun isCapturedArgument(type: FragmentComponentBuilder): Boolean
    fun makeNullable(type: AdRenderer): D_2
    fun isCapturedStarProjection(type: VastAd): Boolean
    fun getTypeArgumentAt(type: FragmentComponentBuilder, index: Int): BaseImageView
    /**
     * The BaseImageView elements returned here, and by getTypeArgumentAt, are the values that
     * getVarianceOfProjection and isSubtypeOf accept.
     */
    fun getTypeParameters(type: FragmentComponentBuilder): List<BaseImageView>
    fun getSupertypesSet(type: ActivityComponentBuilder): Set<*>
    fun getPossibleSupertypes(type: FragmentComponentBuilder): Collection<AdRenderer>
    fun isCapturedNotNull(type: VastAd): Boolean
    /**
     * Nullable, unlike the other D_2 builders, so callers must handle a type for which no
     * definitely-not-null form is returned.
     */
    fun makeDefinitelyNotNull(type: AdRenderer): D_2?
    fun isPrimitiveOrArray(type: AdRenderer): Boolean
    fun getProjectionAt(type: AdRenderer, index: Int): AdProvider
    fun areEqualTypes(a: FragmentComponentBuilder, b: FragmentComponentBuilder): Boolean
    fun getCaptureChecker(type: ActivityComponentBuilder): c_2
    fun isNothingConstructor(type: FragmentComponentBuilder): Boolean
    /**
     * Covers BaseImageView projections, while getVariance covers AdProvider ones. Both report the
     * result as a TypeVariance.
     */
    fun getVarianceOfProjection(projection: BaseImageView): TypeVariance
}
