package app.net.callback;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.core.app.net.base.dto.ResponseUploadVo;

/**
 * 文件上传回调
 */
public interface UploadCallback {
    /**
     * 上传回调
     *
     * @param responseUpload resObj
     */
    void onSuccess(ResponseUploadVo responseUpload);

    /**
     * 上传错误回调
     *
     * @param error error
     */
    void onError(RequestErrDto error);
}
