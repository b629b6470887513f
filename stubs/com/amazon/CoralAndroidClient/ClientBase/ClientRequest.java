// Stand-in for the RPC client library's ClientRequest: an operation name and its JSON body.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Model.StructureValue;

public class ClientRequest {

    private final String mOperation;
    /**
     * Kept by reference: marshallers fill the body after building the request.
     */
    private final StructureValue mBody;

    public ClientRequest(String operation, StructureValue body) {
        mOperation = operation;
        mBody = body;
    }

    public String getOperation() {
        return mOperation;
    }

    public StructureValue getBody() {
        return mBody;
    }
}
