/*
 * Pairs a raw HTTP response with its decoded body, which may be null. success builds one only from
 * a successful raw response and otherwise throws IllegalArgumentException. Success status and text
 * both come from the raw response.
 */
package api.proxy;

import javax.annotation.Nullable;

import http.RawHttpResponse;

public final class Response<T> {
    public final RawHttpResponse rawResponse;
    @Nullable
    public final T body;

    public Response(RawHttpResponse rawResponse, @Nullable Object body) {
        this.rawResponse = rawResponse;
        // Unchecked cast: the caller must pass a body of type T.
        this.body = (T) body;
    }

    public static <T> Response<T> success(@Nullable T body, RawHttpResponse rawResponse) {
        if (rawResponse.isSuccessful()) {
            return new Response(rawResponse, body);
        }
        throw new IllegalArgumentException("rawResponse must be successful response");
    }

    public final boolean isSuccessful() {
        return this.rawResponse.isSuccessful();
    }

    @Override
    public final String toString() {
        return this.rawResponse.toString();
    }
}
