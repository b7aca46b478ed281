/*
 * Declares Retrofit POST calls of the door service: the lock data for a room request, and single
 * or batched opening logs. Each reply is wrapped in ResponseContent, and the log calls carry a
 * string payload.
 */
package app.shared.core.common.api;

import com.syvara.framework.mobile.common.vo.ResponseContent;
import com.syvara.twlib.open.bo.BatchLogVo;
import com.syvara.twlib.open.bo.OpenStateLogBo;
import com.syvara.twlib.open.bo.RequestOpenDoorDto;
import com.syvara.twlib.open.bo.ResponseOpenDoorVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The door-password service: a room's lock data and password, and the logs of door openings. */
public interface OpenDoorPwdApi {
    @POST("v1/business/houses/door/password")
    Call<ResponseContent<ResponseOpenDoorVo>> getPwd(@Body RequestOpenDoorDto dto);

    @POST("v1/business/houses/door/log")
    Call<ResponseContent<String>> postLog(@Body OpenStateLogBo log);

    /**
     * Sends many logs in one request instead of one postLog call each.
     */
    @POST("v1/business/houses/door/log/batch")
    Call<ResponseContent<String>> postBatchLog(@Body BatchLogVo logs);
}
