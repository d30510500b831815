package com.lanvaren.animation;

/**
 * The TypeConverter for Number values.
 */
class NumberConverter implements TypeConverter<Number> {
}
