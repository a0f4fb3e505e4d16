/*
 * Makes flexible types AdRenderer values, usable wherever that interface is expected.
 */
package typesystem

interface FlexibleTypeMarker : AdRenderer
