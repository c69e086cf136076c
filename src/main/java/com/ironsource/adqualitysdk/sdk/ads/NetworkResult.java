/*
 * Immutable holder for one HTTP answer: a status code and its body text, wrapped in a nested
 * Response that RequestUtils builds.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** The answer to one HTTP request. */
public final class NetworkResult {
    public final Response response;

    public NetworkResult(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public static final class Response {
        public final int code;
        /**
         * RequestUtils fills this from the error stream for codes of 400 and up, and leaves it
         * empty when the server sent no body.
         */
        public final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        /**
         * Gives the same value as getCode, since both getters return the one code field.
         */
        public int getStatusCode() {
            return code;
        }

        public String getBody() {
            return body;
        }
    }
}
