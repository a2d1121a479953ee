/*
 * Holds fields from the WeChat access-token and user-info replies. The snake_case and lowercase
 * names match those replies' JSON keys, so a parser that maps by field name stops filling any
 * field that is renamed. Being Serializable, it can travel in an Intent or Bundle. With no
 * serialVersionUID declared, changing the fields changes the computed id.
 */
package com.dranemex.escort.bean;

import java.io.Serializable;

/**
 * 微信 access_token 与 userinfo 接口的返回
 */
public class WXLoginInfo implements Serializable {

    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
