/*
 * Single-method contract converting a value of type F into one of type T.
 */
package com.zalrivia.everytime.util;

public interface Mapper<F,T> {
    T map(F from);
}
