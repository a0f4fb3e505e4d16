/*
 * Declares a single check of whether two ActivityComponentBuilder values are equal types.
 */
package typesystem

interface TypeEqualityChecker {
    fun equalTypes(a: ActivityComponentBuilder, b: ActivityComponentBuilder): Boolean
}
