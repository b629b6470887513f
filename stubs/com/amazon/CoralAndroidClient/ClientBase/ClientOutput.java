// Stand-in for the RPC client library's ClientOutput: marker for response models.
package com.amazon.CoralAndroidClient.ClientBase;

public interface ClientOutput {
}
