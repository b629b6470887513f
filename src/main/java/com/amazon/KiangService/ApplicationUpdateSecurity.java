/*
 * Carries four strings named nonce, signature, corpus algorithm and signing algorithm as plain
 * properties that can be sent or received. The setters store each value unchanged, and nothing
 * here computes or checks a signature. hashCode and equals use all four fields plus a class-name
 * constant.
 */
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ApplicationUpdateSecurity implements ClientInput, ClientOutput {
    
    /**
     * Each setter stores its argument as given, including null, with no format check.
     */
    private String nonce;
    
    public String getNonce() {
        return nonce;
    }
    
    public void setNonce( final String value ) {
        nonce = value;
    }
    
    private String signature;
    
    public String getSignature() {
        return signature;
    }
    
    public void setSignature( final String value ) {
        signature = value;
    }
    
    private String corpusAlgorithm;
    
    public String getCorpusAlgorithm() {
        return corpusAlgorithm;
    }
    
    public void setCorpusAlgorithm( final String value ) {
        corpusAlgorithm = value;
    }
    
    private String signingAlgorithm;
    
    public String getSigningAlgorithm() {
        return signingAlgorithm;
    }
    
    public void setSigningAlgorithm( final String value ) {
        signingAlgorithm = value;
    }
    
    private static final int classNameHashCode =
        Helper.hash("com.amazon.KiangService.ApplicationUpdateSecurity");

    /**
     * Mixes the class constant with the four fields in declaration order; a new field must also be
     * added to equals.
     */
    public int hashCode() {
        return Helper.hash(
                classNameHashCode,
                nonce,
                signature,
                corpusAlgorithm,
                signingAlgorithm );
    }

    public boolean equals( final Object object ) {

        // A null argument fails instanceof and returns false.
        if( !(object instanceof ApplicationUpdateSecurity ) ) {
            return false;
        }

        final ApplicationUpdateSecurity other = (ApplicationUpdateSecurity)object;

        // Compares the four fields in order and stops at the first that differs.
        return Helper.equals( nonce, other.nonce ) 
            && Helper.equals( signature, other.signature ) 
            && Helper.equals( corpusAlgorithm, other.corpusAlgorithm ) 
            && Helper.equals( signingAlgorithm, other.signingAlgorithm );
    }
}
