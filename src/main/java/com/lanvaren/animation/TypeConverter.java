package com.lanvaren.animation;

/**
 * Marks a converter for animated values of type T.
 */
public interface TypeConverter<T> {
}
