package com.nd.smartcan.accountclient;

public final class R {
    public R() {
    }

    public static final class array {
        public static final int status_code_values = 2130837542;
        public static final int error_code_message = 2130837509;
        public static final int error_code_string = 2130837510;

        public array() {
        }
    }
}
