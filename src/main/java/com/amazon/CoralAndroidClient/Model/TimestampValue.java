/*
 * Holds a Date as a Value. A null given to a constructor or the setter means the current time. The
 * JSON form is whole seconds since the epoch, while toISO8601 gives a formatted string.
 */
package com.amazon.CoralAndroidClient.Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class TimestampValue implements Value
{
    
    private Date mValue;
    
    public TimestampValue( final Date value )
    {
        if( value == null )
        {
            mValue = new Date();
        }
        else
        {
            mValue = value;
        }
    }
    
    public TimestampValue()
    {
        this( null );
    }
    
    public TimestampValue( final long epochSeconds )
    {
        // Scales seconds to the milliseconds that Date expects, so 90 becomes 90000.
        this( new Date( epochSeconds*1000 ) );
    }
    
    public void setValue( final Date value )
    {
        if( value == null )
        {
            mValue = new Date();
        }
        else
        {
            mValue = value;
        }
    }

    public Date getValue()
    {
        return mValue;
    }
    
    public String toISO8601()
    {
        // Builds a new formatter on each call. The Z pattern letter writes a numeric zone offset,
        // using the default time zone.
        final SimpleDateFormat format = 
            new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault() );
        return format.format( mValue );
    }
    
    public Object toJsonInternal() throws JSONException
    {
        // Integer division drops the milliseconds, so 90500 ms gives 90 and sub-second precision
        // is lost.
        return mValue.getTime() / 1000;
    }
}
