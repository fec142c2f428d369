/*
 * Serializable pair of an lpfp count (int) and lpfp money (float); the getters and setters store
 * and return values as given, with no checks or defaults beyond zero.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;

public class volunteerContionuous implements Serializable {
    private int lpfpCount;
    private float lpfpMoney;

    public float getLpfpMoney() {
        return lpfpMoney;
    }

    public void setLpfpMoney(float lpfpMoney) {
        this.lpfpMoney = lpfpMoney;
    }

    public int getLpfpCount() {
        return lpfpCount;
    }

    public void setLpfpCount(int lpfpCount) {
        this.lpfpCount = lpfpCount;
    }
}
