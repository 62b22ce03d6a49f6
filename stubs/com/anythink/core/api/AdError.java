package com.anythink.core.api;

/** Stand-in for the TopOn SDK's AdError, written for this project: a code and a message. */
public class AdError {

    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code: " + code + ", msg: " + message;
    }

    public String getPlatformMSG() {
        return message;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
