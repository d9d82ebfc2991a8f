/*
 * Answer to an age query: the account's age beside the header.
 */
package com.sydarel.bean;

public class ResQueryAge extends ResBase {
    private int age;

    public int getAge() {
        return age;
    }
}
