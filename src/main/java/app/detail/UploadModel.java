/*
 * Compresses image files, uploads them through the shared HTTP manager and publishes the outcome
 * on LiveData. uploadFiles compresses the files, attaches a callback and submits the request. On
 * success the callback matches the server's records to the compressed files by name. It then
 * optionally deletes the source files and posts an UploadResponseDto. Errors are handed to
 * handleLoginErr instead.
 */
package app.detail;

import androidx.lifecycle.MutableLiveData;

import com.syvara.core.app.net.base.IHttpConstant;
import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.core.app.net.base.dto.ResponseUploadImgListVo;
import com.syvara.core.app.net.base.dto.ResponseUploadImgVo;
import com.syvara.core.app.net.base.dto.ResponseUploadVo;
import com.syvara.core.app.net.base.dto.UploadDto;
import com.syvara.core.app.net.base.dto.UploadResponseDto;
import com.syvara.twlib.open.model.BaseModel;

import app.core.AppConfig;
import app.net.callback.UploadCallback;
import app.net.request.OkHttpManager;
import app.util.FileUtils;
import app.util.FlagUtils;
import app.util.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadModel extends BaseModel {

    /**
     * Written with postValue from the upload callback, so observers receive it on the main thread;
     * an error response leaves it unchanged.
     */
    public final MutableLiveData<UploadResponseDto> uploadResult = new MutableLiveData<>();

    public UploadModel() {
        super(AppConfig.getInstance().getApplication());
    }

    public MutableLiveData<UploadResponseDto> getUploadResult() {
        return this.uploadResult;
    }

    public final void uploadFiles(List<File> files, final boolean delete) {

        String requestUrl = IHttpConstant.BASE_URL + IHttpConstant.NEW_UPLOAD_FILE_URL;

        UploadDto uploadDto = new UploadDto();

        // The request carries the compressed copies, not the files passed in.
        List<File> targetImageFiles = compressImages(files);

        uploadDto.setUploadFile(targetImageFiles);
        uploadDto.setRequestUrl(requestUrl);

        uploadDto.setIUploadCallback(new UploadCallback() {

            @Override
            public void onSuccess(ResponseUploadVo e) {

                UploadResponseDto dto = new UploadResponseDto();

                if (e != null && e.isSuccess()) {
                    ResponseUploadImgListVo vo = e.getData();
                    if (vo != null) {
                        List<File> targetUploadedFiles = uploadDto.getUploadFile();
                        // Matching uses the files stored on uploadDto, so the names compared are
                        // those of the compressed outputs.
                        dto.setUploadSuccessList(matchUploadedImages(vo.getRows(), targetUploadedFiles));
                    }
                } else {
                    // A failed response gives an empty failed list, while a successful one with no
                    // data gives a dto with neither list set.
                    dto.setUploadFailedList(new ArrayList<>());
                }

                // Deletion runs only when e reports success; onError
                // never deletes and never posts a result.
                if (delete && e != null && e.isSuccess()) {
                    // This removes the caller's original files; the compressed copies are not
                    // touched.
                    FileUtils.deleteFiles(files, "wt6_6");
                }

                uploadResult.postValue(dto);
            }

            @Override
            public void onError(RequestErrDto dto) {
                if (dto == null) {
                    dto = new RequestErrDto();
                }
                // A null error is replaced by an empty RequestErrDto so its code and message can
                // still be read.
                handleLoginErr(null, dto.getCode(), dto.getErrMsg());
            }
        });

        submitUpload(uploadDto);
    }

    /**
     * Passes each path with bounds 1080 and 1920 to the compressor and wraps the returned path in
     * a File, giving one output per input in the same order; an empty input gives an empty list.
     */
    public final List<File> compressImages(List<File> files) {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            String compressedImagePath = ImageCompressor.compress(file.getAbsolutePath(), 1080, 1920);
            result.add(new File(compressedImagePath));
        }
        return result;
    }

    public final void submitUpload(UploadDto dto) {
        OkHttpManager.getInstance().upload(dto);
    }

    /**
     * Keeps the source files after upload.
     */
    public void upload(List<File> files) {
        uploadFiles(files, false);
    }

    /**
     * For each file, every non-null record is scanned and kept when its original name equals or
     * contains the file name. For example, file a.jpg matches records named a.jpg and xa.jpg. A
     * record that matches two files is added twice, and results follow file order.
     */
    public final List<ResponseUploadImgVo> matchUploadedImages(List<ResponseUploadImgVo> uploadedList, List<File> targetUploadFiles) {
        List<ResponseUploadImgVo> resultList = new ArrayList<>();
        for (File file : targetUploadFiles) {
            String fileName = file.getName();
            FlagUtils.checkAccess(UploadModel.class.getSimpleName(), "fileName :" + fileName);
            for (ResponseUploadImgVo imgVo : uploadedList) {

                if (imgVo == null) {
                    continue;
                }

                String originalName = imgVo.getOriginalName();

                if (fileName.equals(imgVo.getOriginalName()) || originalName.contains(fileName)) {
                    FlagUtils.checkAccess(UploadModel.class.getSimpleName(), "equals :" + imgVo.getOriginalName());
                    resultList.add(imgVo);
                }
            }
        }
        return resultList;
    }
}
