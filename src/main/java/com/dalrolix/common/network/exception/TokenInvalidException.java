/*
 * Request error for an invalid token, with the code fixed at "401".
 */
package com.dalrolix.common.network.exception;

/**
 * token 失效
 */
public class TokenInvalidException extends BaseRequestException {
    public TokenInvalidException(String message) {
        super(message,"401");
    }
}
