/*
 * Wraps the payment SDK's result map by copying three string entries. A null map leaves all three
 * fields null, and a missing key also gives null. Comparing the constant first, as in
 * "9000".equals(getResultStatus()), therefore avoids a null dereference.
 */
package com.dranemex.escort.bean;

import java.util.Map;

/**
 * 支付宝支付结果: 从 SDK 返回的结果 map 中取 resultStatus ("9000" 为成功), result 与 memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
