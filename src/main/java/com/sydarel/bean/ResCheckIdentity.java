package com.sydarel.bean;

/** Real-name status of an account for a game: S0A/S0S/S0I certified, S0X not; age 255 is unknown. */
public class ResCheckIdentity extends ResBase {
    private int age;
    private String status;
    private int failTimes;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public int getFailTimes() {
        return failTimes;
    }

    @Override
    public String toString() {
        return "ResCheckIdentity{header=" + getHeader() + ", age=" + age + ", status=" + status + ", failTimes=" + failTimes + "}";
    }
}
