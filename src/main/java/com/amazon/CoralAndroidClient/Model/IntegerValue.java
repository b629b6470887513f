/*
 * Wraps a primitive int as a Value that starts at zero. toJsonInternal returns it autoboxed as an
 * Integer, and there is no null case because the field is primitive.
 */
package com.amazon.CoralAndroidClient.Model;

public class IntegerValue implements Value
{
        
    private int mValue;
    
    public IntegerValue( final int value )
    {
        mValue = value;
    }
    
    public IntegerValue()
    {
        this( 0 );
    }
    
    public void setValue( final int value )
    {
        mValue = value;
    }
    
    public int getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
