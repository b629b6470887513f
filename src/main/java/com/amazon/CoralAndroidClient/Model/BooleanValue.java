/*
 * Wraps a primitive boolean as a Value that starts as false. toJsonInternal returns it autoboxed
 * as a Boolean, so there is no null case to handle.
 */
package com.amazon.CoralAndroidClient.Model;

public class BooleanValue implements Value
{
    
    private boolean mValue;
    
    public BooleanValue( final boolean value )
    {
        mValue = value;
    }
    
    public BooleanValue()
    {
        this( false );
    }
    
    public void setValue( final boolean value )
    {
        mValue = value;
    }
    
    public boolean getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
