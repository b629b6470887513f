/*
 * Keeps an ordered list of child Values and renders it as a JSONArray by calling toJsonInternal on
 * each child in insertion order, so nested lists become nested arrays. A null given to add is
 * stored as a NullValue, so it still takes a slot.
 */
package com.amazon.CoralAndroidClient.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListValue implements Value
{
    
    private List<Value> mChildren = new ArrayList<Value>();
    
    public ListValue() {}
    
    public void add( final Value value )
    {
        Value realValue = value;
        // Storing a NullValue in place of null keeps every later element at the index the caller
        // counted.
        if( value == null )
        {
            realValue = new NullValue();
        }
        mChildren.add( realValue );
    }

    public Value get( final int index )
    {
        // An index at or past the end returns null instead of throwing.
        if( index >= size() )
        {
            return null;
        }
        return mChildren.get( index );
    }
    
    public int size()
    {
        return mChildren.size();
    }
    
    public void remove( final int index )
    {
        // An index at or past the end is ignored, so nothing is removed.
        if( index >= size() )
        {
            return;
        }
        mChildren.remove( index );
    }
    
    public void clear()
    {
        mChildren.clear();
    }

    public JSONArray toJsonArray() throws JSONException
    {
        final JSONArray array = new JSONArray();
        
        for( final Value value : mChildren )
        {
            if (value == null)
            {
                continue;
            }

            // A JSONException from any child stops the whole conversion and is passed up to the
            // caller.
            array.put(value.toJsonInternal());
        }
        return array;
    }
    
    public Object toJsonInternal() throws JSONException
    {
        return toJsonArray();
    }
}
