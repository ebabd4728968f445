/*
 * Reports an operation's result together with optional string data.
 */
package com.drateno.sdk.adapter.callback;

public interface Yodo1ResultCallback {

    /**
     * value() is what Unity reads: 1 for success, 0 for failure.
     */
    enum ResultCode {
        /**
         * Ordinals run the other way, with Success at 0, so code must read value(), not ordinal().
         */
        Success(1),
        Failed(0);

        private final int value;

        ResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    void onResult(ResultCode resultCode, String data);
}
