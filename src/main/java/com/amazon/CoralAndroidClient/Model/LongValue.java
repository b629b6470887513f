/*
 * Wraps a primitive long as a Value that starts at zero. toJsonInternal returns it autoboxed as a
 * Long for JSON output.
 */
package com.amazon.CoralAndroidClient.Model;

public class LongValue implements Value
{
    
    private long mValue;
    
    public LongValue( final long value )
    {
        mValue = value;
    }
    
    public LongValue()
    {
        this( 0l );
    }
    
    public void setValue( final long value )
    {
        mValue = value;
    }
    
    public long getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
