// Stand-in for the RPC client library's ClientBase: sends an operation as an HTTP POST with a JSON
// body to the endpoint (operation name in the X-Operation header) and unmarshals the answer.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class ClientBase {

    /**
     * The request header that names the operation.
     */
    public static final String OPERATION_HEADER = "X-Operation";

    private String mEndpoint = "";
    private HttpURLConnectionFactory mConnectionFactory;

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String endpoint) throws NativeException {
        try {
            new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new NativeException("malformed endpoint " + endpoint, e);
        }
        mEndpoint = endpoint;
    }

    public void setHttpURLConnectionFactory(HttpURLConnectionFactory factory) {
        mConnectionFactory = factory;
    }

    /**
     * Makes the call on the calling thread. The output is also handed to the handler when there is
     * one; failures are thrown.
     */
    protected <T extends ClientInput> ClientOutput invoke(T input, Marshaller<T> marshaller, Unmarshaller unmarshaller,
            ResultHandler handler) throws NativeException, CoralException {
        ClientRequest request = marshaller.marshal(input);
        int status;
        String body;
        try {
            URL url = new URL(mEndpoint);
            HttpURLConnection connection = mConnectionFactory != null
                    ? mConnectionFactory.create(url) : (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setRequestProperty(OPERATION_HEADER, request.getOperation());
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody().toJsonInternal().toString().getBytes(StandardCharsets.UTF_8));
                out.close();
                status = connection.getResponseCode();
                body = read(status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new NativeException(e);
        }
        if (status / 100 != 2) {
            throw unmarshaller.UnmarshalException(body);
        }
        ClientOutput output = unmarshaller.UnmarshalOutput(body);
        if (handler != null) {
            handler.onSuccess(output);
        }
        return output;
    }

    /**
     * Makes the call on a new thread and reports the outcome to the handler there.
     */
    protected <T extends ClientInput> void invokeAsync(final T input, final Marshaller<T> marshaller,
            final Unmarshaller unmarshaller, final ResultHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    invoke(input, marshaller, unmarshaller, handler);
                } catch (ClientException e) {
                    handler.onException(e);
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
