package com.prisalin.common.net;

/**
 * 公共响应
 * <p/>
 * What a reply is parsed into: whether the gateway handled the call, its error code and message,
 * and the business body.
 *
 * @param <T> body 的类型
 */
public class YDPPubResponse<T>
{
    private boolean success;
    private String errorcode;
    private String msg;
    private T body;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getErrorcode()
    {
        return errorcode;
    }

    public void setErrorcode(String errorcode)
    {
        this.errorcode = errorcode;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public T getBody()
    {
        return body;
    }

    public void setBody(T body)
    {
        this.body = body;
    }
}
