package com.brilarix.baselibs.utils;

/**
 * @description 参数检查
 */
public class Preconditions {

    /**
     * @param errorMessageTemplate String.format template for the message
     * @return reference, when it is not null
     * @throws NullPointerException when reference is null
     */
    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            // The message is formatted only on failure, and the args fill the template's %s-style
            // slots.
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }
}
