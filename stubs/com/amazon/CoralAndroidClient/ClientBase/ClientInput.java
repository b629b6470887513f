// Stand-in for the RPC client library's ClientInput: marker for request models.
package com.amazon.CoralAndroidClient.ClientBase;

public interface ClientInput {
}
