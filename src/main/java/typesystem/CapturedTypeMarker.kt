/*
 * Makes captured types ActivityComponentBuilder values, so any call that takes that interface
 * accepts them.
 */
package typesystem

interface CapturedTypeMarker : ActivityComponentBuilder
