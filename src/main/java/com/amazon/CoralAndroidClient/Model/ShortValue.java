/*
 * Wraps a primitive short as a Value that starts at zero. toJsonInternal returns it autoboxed as a
 * Short, with no null case.
 */
package com.amazon.CoralAndroidClient.Model;

public class ShortValue implements Value
{
    
    private short mValue;
       
    public ShortValue( final short value )
    {
        mValue = value;
    }
    
    public ShortValue()
    {
        this( (short)0 );
    }
    
    public void setValue( final short value )
    {
        mValue = value;
    }
    
    public short getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
