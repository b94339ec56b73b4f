/*
 * Holds the outer envelope of a server response: a result code, a description and a typed payload.
 * isSuccessfulResult compares the code with the fixed success code.
 */
package com.prirara;

/**
 * 服务器返回数据的统一外层：{code, description, resultMap}
 *
 * @param <T> resultMap 的类型
 */
public class BaseResult<T> {

    /**
     * 成功的结果码
     */
    private static final String SUCCESS_CODE = "000000";

    private String code;

    private String description;

    private T resultMap;

    public BaseResult() {
    }

    public BaseResult(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getResultMap() {
        return resultMap;
    }

    public void setResultMap(T resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * 结果码为 "000000" 时表示请求成功
     * @return
     */
    public boolean isSuccessfulResult() {
        // Calling equals on the constant means a null code counts as failure instead of throwing.
        return SUCCESS_CODE.equals(code);
    }
}
