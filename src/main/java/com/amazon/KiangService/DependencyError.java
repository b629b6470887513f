/*
 * A CoralException subtype with three constructors: no arguments, a cause attached through
 * initCause, or a message passed to the parent.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class DependencyError extends CoralException {

    private static final long serialVersionUID = -1;

    public DependencyError() { }
    
    public DependencyError( Throwable cause ) {
        initCause( cause );
    }
    
    public DependencyError( String message ) {
        super( message );
    }
}
