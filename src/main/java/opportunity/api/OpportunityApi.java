/*
 * Collects endpoint URLs for the opportunity features as constants, each made by appending a
 * relative path to one shared business base URL. Interface fields are implicitly public static
 * final, so callers read them as OpportunityApi fields. OpportunityConfigApi builds its own URLs
 * from baseUrl here.
 */
package opportunity.api;

import com.syvara.core.app.net.base.IHttpConstant;

/**
 * @desc 客源API
 */
public interface OpportunityApi {

    /**
     * Every path below starts without a slash, so this base must end with one for the joined URLs
     * to be valid.
     */
    String baseUrl = IHttpConstant.BASE_BUSINESS_URL;

    /**
     * Resolves to the same path as managementOpportunityListUrl and opportunityListUrlAlt. Each is
     * a separate constant, so editing one leaves the others unchanged.
     */
    String opportunityListUrl = baseUrl + "v1/management/business/opportunity/list";

    /** 获取网络版客源数据列表 【获取网络版列表】 ----- v1/business/opportunity/network/list
     * */
    String networkOpportunityListUrl = baseUrl + "v1/business/opportunity/network/list";

    /**
     * 普通客源 【客源列表】-----  v1/management/business/opportunity/list
     */
    String managementOpportunityListUrl = baseUrl + "v1/management/business/opportunity/list";

    /**
     * 新的客源列表 【客源列表】-----  v1/management/business/opportunity/list
     */
    String opportunityListUrlAlt = baseUrl + "v1/management/business/opportunity/list";

    /**
     * 部门列表 【部门列表】 ----- v1/business/common/team/listV2
     */
    String teamListUrl = baseUrl + "v1/business/common/team/listV2";

    /**
     * 分配/指定 【分配】-----  v1/management/business/opportunity/allocate
     */
    String allocateUrl = baseUrl + "v1/management/business/opportunity/allocate";

    /**
     * 重新分配/重新指定-----  v1/business/opportunity/network/assign
     */
    String networkAssignUrl = baseUrl + "v1/business/opportunity/network/assign";

    /**
     * 客源领取 【领取】-----  v1/management/business/opportunity/receive
     */
    String receiveUrl = baseUrl + "v1/management/business/opportunity/receive";

    /**
     * 转移 【转移】-----  v1/management/business/opportunity/transfer/sale
     */
    String saleTransferUrl = baseUrl + "v1/management/business/opportunity/transfer/sale";

    /**
     * 客源转移 【转移】-----  v1/management/business/opportunity/transfer
     */
    String transferUrl = baseUrl + "v1/management/business/opportunity/transfer";

    /**
     * 查询是否被关联 【关联的查询】-----  v1/management/business/opportunity/association/list
     */
    String associationListUrl = baseUrl + "v1/management/business/opportunity/association/list";

    /**
     * 关联在一起 【关联】-----  v1/management/business/opportunity/association
     */
    String associationUrl = baseUrl + "v1/management/business/opportunity/association";
}
