/*
 * An unchecked exception carrying a server error code, its description (which also becomes the
 * exception message) and the full BaseResult envelope it came from.
 */
package com.prirara;

/**
 * 服务器返回了错误码。由 GsonResponseBodyConverter 抛出，HttpSubscriberClient 收到后
 * 以 code 和 description 回调 onError
 */
public class ServerErrorException extends RuntimeException {

    private String code;

    private String description;

    /**
     * Declared as a raw type, so whoever reads the payload must cast it.
     */
    private BaseResult baseResult;

    public ServerErrorException(String code, String description, BaseResult baseResult) {
        super(description);
        this.code = code;
        this.description = description;
        this.baseResult = baseResult;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public BaseResult getBaseResult() {
        return baseResult;
    }
}
