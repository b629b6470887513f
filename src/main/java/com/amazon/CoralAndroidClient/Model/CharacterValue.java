/*
 * Wraps a primitive char as a Value. The no-argument constructor stores the NUL character, and
 * toJsonInternal returns the char autoboxed as a Character.
 */
package com.amazon.CoralAndroidClient.Model;

public class CharacterValue implements Value
{
    
    private char mValue;
    
    public CharacterValue( final char value )
    {
        mValue = value;
    }
    
    public CharacterValue()
    {
        this( '\0' );
    }
    
    public void setValue( final char value )
    {
        mValue = value;
    }
    
    public char getValue()
    {
        return mValue;
    }
    
    public Object toJsonInternal()
    {
        return getValue();
    }
}
