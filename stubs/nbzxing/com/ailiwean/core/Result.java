/*
 * Stand-in for NBZxing's Result (com.ailiwean.core), which no registry here serves: the text of
 * one decoded code.
 */
package com.ailiwean.core;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
