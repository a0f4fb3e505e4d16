// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp;

public class SSPErrorCode {
    public static final int NETWORK_ERROR = 1000;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
