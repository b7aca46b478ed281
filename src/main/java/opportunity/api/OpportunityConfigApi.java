/*
 * Holds the URLs for opportunity configuration, constants and overall statistics, each built on
 * OpportunityApi.baseUrl.
 */
package opportunity.api;

public interface OpportunityConfigApi {

    /**
     * Same path as configListUrl. The overall statistics URL ends in an open type query, so
     * callers append the value directly.
     */
    String configUrl = OpportunityApi.baseUrl + "v1/management/business/opportunity/config";

    /**
     * 获取常量 【常量】----- v1/constant
     */
    String constantUrl = OpportunityApi.baseUrl + "v1/constant";

    /**
     * 获取客源配置信息 【配置】----- v1/management/business/opportunity/config
     */
    String configListUrl = OpportunityApi.baseUrl + "v1/management/business/opportunity/config";

    /**
     * 【 总览 】 v1/vtown/opportunity/overall?type=
     */
    String overallStatisticsUrl = OpportunityApi.baseUrl + "v1/vtown/opportunity/overall?type=";

}
