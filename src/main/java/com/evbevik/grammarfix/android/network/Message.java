/*
 * Turns a failed network call into a Message with a text and a numeric code. handle() first tries
 * to read an HTTP error body as JSON into message and error_code. If reading or parsing fails, it
 * falls back to the status code. Failures that are not HttpException get code ERROR_NOT_SERVER and
 * a generic text. Every result from handle carries the original throwable, while defaultError
 * builds a fixed result without one.
 */
package com.evbevik.grammarfix.android.network;

import com.evbevik.grammarfix.android.utils.Constant;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.HttpException;

/**
 * Unknown JSON keys in an error body are skipped, so a body only needs message and error_code to
 * map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    /**
     * Tags failures that never produced an HTTP response; -1 cannot clash with a real status code.
     */
    public static final int ERROR_NOT_SERVER = -1;

    @JsonProperty("message")
    public String message;

    @JsonProperty("error_code")
    public int errorCode;

    /**
     * These two fields are excluded from JSON mapping, so an error body can never fill them.
     */
    @JsonIgnore
    public Throwable throwable;

    @JsonIgnore
    public String originMessage;

    public static Message handle(Throwable e) {
        Message result;
        if (e instanceof HttpException) {
            final HttpException httpException = (HttpException) e;
            // Any exception here, including a body that is not valid JSON, drops to the
            // status-code fallback below.
            try {
                String errorBody = httpException.response().errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                result = objectMapper.readValue(errorBody, Message.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                result = new Message();
                int code = httpException.code();
                result.errorCode = code;
                // Worked: status 502 or 503 gives BAD GATEWAY, while 500 itself, like 404, keeps
                // the HttpException's own message.
                if (code > 500) {
                    result.message = Constant.HTTP_BAD_GATEWAY;
                } else {
                    result.message = httpException.getMessage();
                }

            }
        } else {
            result = new Message();
            result.errorCode = ERROR_NOT_SERVER;
            result.message = Constant.INNER_ERROR;
            // The underlying text survives here because message is replaced by the generic
            // constant; a null throwable stores the literal "NULL".
            result.originMessage = e != null ? e.getMessage() : "NULL";
        }

        // Set after both branches, so parsed and fallback results alike carry the cause.
        result.throwable = e;

        return result;
    }

    /**
     * Fixed 500 "Unknown" result with no throwable or originMessage, for callers that have no
     * exception to pass.
     */
    public static Message defaultError() {
        Message message = new Message();
        message.errorCode = 500;
        message.message = "Unknown";
        return message;
    }

}
