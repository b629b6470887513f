/*
 * Wraps a BigInteger as a Value. A null passed to the constructor or the setter is replaced with
 * zero, so the stored value and its JSON form are never null.
 */
package com.amazon.CoralAndroidClient.Model;

import java.math.BigInteger;

public class BigIntegerValue implements Value
{
        
    private BigInteger mValue;
    
    public BigIntegerValue( final BigInteger value )
    {
        if( value == null )
        {
            mValue = new BigInteger( "0" );
        }
        else
        {
            mValue = value;
        }
    }
    
    public BigIntegerValue()
    {
        this( null );
    }
    
    public void setValue( final BigInteger value )
    {
        if( value == null )
        {
            mValue = new BigInteger( "0" );
        }
        else
        {
            mValue = value;
        }
    }

    public BigInteger getValue()
    {
        return mValue;
    }
    
    /**
     * Returns the BigInteger object unchanged rather than a text form.
     */
    public Object toJsonInternal() 
    {
        return getValue();
    }
}
