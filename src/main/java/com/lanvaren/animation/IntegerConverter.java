/*
 * Declares the Integer TypeConverter, which here has only a public no-argument constructor.
 */
package com.lanvaren.animation;

public class IntegerConverter implements TypeConverter<Integer> {
    public IntegerConverter() {}
}
