/*
 * Declares marker interfaces Tagged and its nested TaggedChild, both extending TaggedBase.
 */
package app.tagging

interface Tagged : TaggedBase {
    interface TaggedChild : TaggedBase
}
