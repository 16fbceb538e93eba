/*
 * Holds the parameters of command 5010, as tagged by HttpAnnotation: a city string, a page number
 * and a bizFlag. Callers fill them through the setters and read them back through the getters.
 */
package com.seldelix.android.bridge.http.request.reward;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 *
 * 赏金列表接口 5010 传入精度城市字符串
 * <p/>
 */
@HttpAnnotation(command = 5010)
public class Cmd5010Request {
    private String city;
    /**
     * curPage and bizFlag read as 0 until their setters are called, since int fields default to
     * zero.
     */
    private int curPage;
    private int bizFlag;

    public int getBizFlag() {
        return bizFlag;
    }

    public String getCity() {
        return city;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setBizFlag(int bizFlag) {
        this.bizFlag = bizFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
