package com.sellarel.cloud.upload;

import com.sellarel.mcloud.data.bean.dbtable.UploadEntity;

/**
 * Uploads a queued file (an UploadEntity) for its account; the end is posted as an EventUpload
 * (see UpLoadHelper.uploadAttachment).
 */
public class UploadManager {

    public static void startUpload(UploadEntity entity) {
        UpLoadHelper.uploadAttachment(entity.getBelongAccount(), -1, -1, entity.getLocalFilePath(), entity.getFileName());
    }
}
