/*
 * Holds binary data as a byte array that can be filled from a Base64 string, a ByteBuffer or
 * another array. toBase64 turns it back into text, and toJsonInternal uses that text as the JSON
 * form.
 */
package com.amazon.CoralAndroidClient.Model;

import android.util.Base64;

import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.nio.ByteBuffer;

public class BlobValue implements Value
{
    /**
     * Starts empty, so getValue and toBase64 work before any setter is called.
     */
    public byte[] mData = new byte[0];
    
    public BlobValue() {}
    
    public BlobValue( final ByteBuffer value )
    {
        setValue( value );
    }
    
    public void setValue( final String value ) throws NativeException
    {
        // Null and the empty string both give an empty array without calling the decoder.
        if( value == null || value.length() == 0 )
        {
            mData = new byte[0];
            return;
        }
        try
        {
            mData = Base64.decode( value, Base64.DEFAULT );
        }
        catch (IllegalArgumentException e)
        {
            // Malformed Base64 comes out as a NativeException that wraps the decoder's
            // IllegalArgumentException.
            throw new NativeException( "invalid base64 encoding", e );
        }
    }
    
    public void setValue( final ByteBuffer value )
    {
        if( value == null )
        {
            // Unlike the string and array setters, null here keeps the current bytes instead of
            // clearing them.
            return;
        }
        
        // Only the bytes from position to limit are copied; the caller's position is left as it was.
        mData = new byte[value.remaining()];
        value.duplicate().get( mData );
    }
    
    public void setValue( final byte[] value )
    {
        if( value == null )
        {
            mData = new byte[0];
            return;
        }
        
        // Copies the array, so later changes to the caller's array don't reach this object.
        mData = new byte[value.length];
        System.arraycopy( value, 0, mData, 0, value.length );
    }

    public byte[] getValue()
    {
        return mData;
    }
    
    public String toBase64()
    {
        // Empty data gives an empty string without calling the encoder.
        if( mData == null || mData.length == 0 )
        {
            return "";
        }
        return Base64.encodeToString( mData, Base64.DEFAULT );   
    }
    
    public Object toJsonInternal() 
    {
        return toBase64();
    }
}
