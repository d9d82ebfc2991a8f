package com.sydarel.bean;

public class ResLoginRefreshPic extends ResBase {
    /** The picture code, Base64. */
    private String pic;

    public String getPic() {
        return pic;
    }
}
