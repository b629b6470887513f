/*
 * Wraps a primitive byte as a Value that starts at zero. toJsonInternal returns it autoboxed as a
 * Byte, so the JSON side receives a boxed number.
 */
package com.amazon.CoralAndroidClient.Model;

public class ByteValue implements Value
{
        
    private byte mValue;
    
    public ByteValue( final byte value )
    {
        mValue = value;
    }
    
    public ByteValue()
    {
        this( (byte)0 );
    }
    
    public void setValue( final byte value )
    {
        mValue = value;
    }
    
    public byte getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
