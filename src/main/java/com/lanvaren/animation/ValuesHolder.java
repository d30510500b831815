/*
 * Holds the keyframes for one named property of an AnimationTarget, together with its value type,
 * converter and reflective accessor fields. The create factory returns an int-based subclass.
 * setIntValues swaps in int keyframes and marks the value type as primitive int. copy and clone
 * return a field-by-field clone whose keyframes come from Keyframes.copy, and toString prints the
 * property name with those keyframes.
 */
package com.lanvaren.animation;

import com.lanvaren.target.AnimationTarget;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ValuesHolder implements Cloneable {
    String propertyName;
    protected AnimationTarget target;
    Class valueType;
    private static final TypeConverter integerConverter = new IntegerConverter();
    private static final TypeConverter numberConverter = new NumberConverter();
    // Candidate parameter types, tried in order of preference
    private static Class[] floatFirstTypes = {float.class, Float.class, double.class, int.class, Double.class, Integer.class};
    private static Class[] intFirstTypes = {int.class, Integer.class, float.class, double.class, Float.class, Double.class};
    private static Class[] doubleFirstTypes = {double.class, Double.class, float.class, int.class, Float.class, Integer.class};

    /**
     * Per-class maps from property name to Method; being static, they are shared by every holder.
     */
    private static final HashMap<Class, HashMap<String, Method>> getterCache = new HashMap<Class, HashMap<String, Method>>();
    private static final HashMap<Class, HashMap<String, Method>> setterCache = new HashMap<Class, HashMap<String, Method>>();

    Keyframes keyframes;
    private TypeConverter converter;
    Method setterMethod = null;
    private Method getterMethod = null;
    final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    final Object[] singleArgBuffer = new Object[1];
    private Object value;

    ValuesHolder(String propertyName){
        this.keyframes=null;
        this.propertyName = propertyName;
    }

    public static ValuesHolder create(String propertyName, int... values) {
        return new IntValuesHolder(propertyName, values);
    }

    /**
     * Keyframes must be set first, because keyframes.copy() is called with no null check and the
     * constructor leaves keyframes null.
     */
    public ValuesHolder copy(){
        ValuesHolder ph = null;
        try {
            ph = (ValuesHolder) super.clone();
            ph.propertyName = this.propertyName;
            ph.target = this.target;
            ph.keyframes = this.keyframes.copy();
            ph.converter=this.converter;
        } catch (CloneNotSupportedException e){}
        return ph;
    }

    public void setIntValues(int... values) {
        this.valueType = Integer.TYPE;
        this.keyframes = Keyframes.ofInt(values);
    }

    public String getPropertyName(){
        return this.propertyName;
    }

    Object getValue(){
        return this.value;
    }

    @Override
    public Object clone(){
        return this.copy();
    }

    @Override
    public String toString(){
        return this.propertyName + ": " + this.keyframes.toString();
    }
}
