/*
 * Passes the property name to the superclass first, then hands the int values to setIntValues.
 */
package com.lanvaren.animation;

/**
 * A ValuesHolder whose keyframes are int values.
 */
class IntValuesHolder extends ValuesHolder {

    IntValuesHolder(String propertyName, int... values) {
        super(propertyName);
        setIntValues(values);
    }
}
