/*
 * Shared static HTTP settings: server and H5 base addresses, header names with fixed values, and
 * the file upload path. None of the fields is final, so code anywhere can reassign them at
 * runtime, and every reader sees the new value.
 */
package com.syvara.core.app.net.base;

public class IHttpConstant {

    /**
     * BASE_URL copies this value once, when the class loads. Reassigning BASE_BUSINESS_URL later
     * does not change BASE_URL.
     */
    public static String BASE_BUSINESS_URL = "https://app-server.example/server-api/";

    //服务器地址
    public static String BASE_URL = BASE_BUSINESS_URL;

    public static int TIMID;

    //H5地址
    public static String H5_BASE_URL = "https://app-server.example";

    //添加统一header头部参数
    //header通用标识
    public static String header_token = "Token";
    public static String header_project = "X-gvb-header-project";
    public static String header_project_key = "projectKey";
    //渠道
    public static String header_phone_system = "X-gvb-header-system";
    public static String HEADER_PHONE_SYSTEM = "Android";
    //手机型号
    public static String header_phone_model = "X-gvb-header-phone-model";
    //企业id
    public static String header_enterprise_id = "enterpriseid";
    //contentType
    public static String header_content_type = "Content-Type";
    public static String HEADER_CONTENT_TYPE = "application/json;charset=UTF-8";

    //上传文件url
    public static String NEW_UPLOAD_FILE_URL = "/v1/frameworks/files/uploads";
    
}
