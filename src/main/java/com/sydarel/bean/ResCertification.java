/*
 * Answer to a real-name certification request: an age and a status string beside ResBase's header,
 * all three printed by toString.
 */
package com.sydarel.bean;

public class ResCertification extends ResBase {
    private int age;
    private String status;

    public int getAge() {
        return age;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ResCertification{header=" + getHeader() + ", age=" + age + ", status=" + status + "}";
    }
}
