/*
 * Wraps a primitive float as a Value that starts at 0. toJsonInternal returns it autoboxed as a
 * Float, keeping float rather than double precision.
 */
package com.amazon.CoralAndroidClient.Model;

public class FloatValue implements Value
{
    
    private float mValue;
    
    public FloatValue( final float value )
    {
        mValue = value;
    }
    
    public FloatValue()
    {
        this( 0f );
    }
    
    public void setValue( final float value )
    {
        mValue = value;
    }
    
    public float getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
