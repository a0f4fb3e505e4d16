/*
 * Makes stub types FragmentComponentBuilder values for methods typed on that interface.
 */
package typesystem

interface StubTypeMarker : FragmentComponentBuilder
