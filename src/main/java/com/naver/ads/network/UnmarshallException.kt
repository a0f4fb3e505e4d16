package com.naver.ads.network

/**
 * An exception that is thrown when a response cannot be unmarshalled.
 *
 * @param th The cause of this error.
 * */
public class UnmarshallException(th: Throwable) : RuntimeException(th)
