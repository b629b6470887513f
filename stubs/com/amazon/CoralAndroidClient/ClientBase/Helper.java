// Stand-in for the RPC client library's Helper: null-safe hash and equals for the models.
package com.amazon.CoralAndroidClient.ClientBase;

import java.util.Arrays;
import java.util.Objects;

public class Helper {

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
