package com.teldanix.lib.http;

/**
 * A request sent by name: the service method getApiName() of getApiServiceClass(), called with
 * getParams() (or with no argument when it is null). T is the type of the answer's data.
 */
public interface IHttpRequest<T> {

    Class<?> getApiServiceClass();

    String getApiName();

    Object getParams();
}
