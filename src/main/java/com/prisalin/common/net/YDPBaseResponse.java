package com.prisalin.common.net;

/**
 * 业务响应
 * <p/>
 * The body of a reply: whether the business call succeeded, its code, remark (message) and data;
 * a login reply also carries the session's publicKey, openid and token.
 *
 * @param <T> data 的类型
 */
public class YDPBaseResponse<T>
{
    private boolean result;
    private String code;
    private String remark;
    private String message;
    private String publicKey;
    private String openid;
    private String token;
    private T data;

    public boolean getResult()
    {
        return result;
    }

    public boolean isResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getPublicKey()
    {
        return publicKey;
    }

    public void setPublicKey(String publicKey)
    {
        this.publicKey = publicKey;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }
}
