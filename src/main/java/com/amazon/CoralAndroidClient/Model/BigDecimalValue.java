/*
 * Wraps a BigDecimal as a Value. The constructor and the setter both turn a null argument into
 * zero, so getValue and toJsonInternal never return null.
 */
package com.amazon.CoralAndroidClient.Model;

import java.math.BigDecimal;

public class BigDecimalValue implements Value
{
        
    private BigDecimal mValue;
    
    public BigDecimalValue( final BigDecimal value )
    {
        if( value == null )
        {
            mValue = new BigDecimal(0);
        }
        else
        {
            mValue = value;
        }
    }
    
    public BigDecimalValue()
    {
        // The no-argument form passes null on purpose, which the main constructor turns into zero.
        this( null );
    }
    
    public void setValue( final BigDecimal value )
    {
        if( value == null )
        {
            mValue = new BigDecimal(0);
        }
        else
        {
            mValue = value;
        }
    }
    
    public BigDecimal getValue()
    {
        return mValue;
    }
    
    /**
     * Returns the stored BigDecimal object itself, not a string.
     */
    @Override
    public Object toJsonInternal()
    {
        return getValue();
    }
}
