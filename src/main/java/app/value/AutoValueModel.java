/*
 * Empty abstract class marked for AutoValue code generation.
 */
package app.value;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AutoValueModel {
}
