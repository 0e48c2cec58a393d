package com.selrivia.common.util;

public class ApiCode {
    /** The "status" of a successful server answer. */
    public static final Integer STATUS_SUCCESS = 200;
}
