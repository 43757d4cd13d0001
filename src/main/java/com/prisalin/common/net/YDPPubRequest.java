/*
 * Request envelope in which gateway fields sit beside the typed business data: action, version,
 * app version, request time, signing method, option, token, app id and a reserved field. Apart
 * from toString it holds no logic, so callers must fill in each field before the request is sent.
 */
package com.prisalin.common.net;

/**
 * 公共请求参数
 * <p/>
 * The field names are the wire protocol: the request is turned into JSON (or key/value pairs)
 * field by field.
 *
 * @param <T> 业务数据 data 的类型
 */
public class YDPPubRequest<T>
{
    private String action;
    private String version;
    private String appver;
    /**
     * Unlike the other fields, req_time is a long. It holds whatever the caller sets, because
     * nothing here fills in the current time.
     */
    private long req_time;
    private String sign_method;
    private String option;
    private String token;
    private String appid;
    private String reservedField;
    /**
     * The business payload; when the payload is sent encrypted it is replaced by its cipher text.
     */
    private T data;

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getAppver()
    {
        return appver;
    }

    public void setAppver(String appver)
    {
        this.appver = appver;
    }

    public long getReq_time()
    {
        return req_time;
    }

    public void setReq_time(long req_time)
    {
        this.req_time = req_time;
    }

    public String getSign_method()
    {
        return sign_method;
    }

    public void setSign_method(String sign_method)
    {
        this.sign_method = sign_method;
    }

    public String getOption()
    {
        return option;
    }

    public void setOption(String option)
    {
        this.option = option;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getAppid()
    {
        return appid;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }

    public String getReservedField()
    {
        return reservedField;
    }

    public void setReservedField(String reservedField)
    {
        this.reservedField = reservedField;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        // toString lists every field except token. data is printed through its own toString, so
        // when the payload is sent encrypted this shows the cipher text.
        return "action=" + action + ", version=" + version + ", appver=" + appver + ", req_time=" + req_time
                + ", sign_method=" + sign_method + ", option=" + option + ", appid=" + appid
                + ", reservedField=" + reservedField + ", data=" + data;
    }
}
