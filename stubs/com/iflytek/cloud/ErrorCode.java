/*
 * Stand-in for the dictation SDK's error codes: success, and "no speech heard" (10118), the one
 * error this stand-in reports.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
}
