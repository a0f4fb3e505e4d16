/*
 * Makes type parameters FragmentComponentBuilder values for methods typed on that interface.
 */
package typesystem

interface TypeParameterMarker : FragmentComponentBuilder
