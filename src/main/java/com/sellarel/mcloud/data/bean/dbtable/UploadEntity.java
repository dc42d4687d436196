/*
 * Plain holder describing one upload: the account that owns it, the local file and record, the
 * service and patient it is for, its state and when it last changed. No setter validates its
 * input.
 */
package com.sellarel.mcloud.data.bean.dbtable;

import com.sellarel.framework.data.bean.Account;
import java.io.Serializable;

/**
 * A file queued for upload for an account, with the message (service, patient) it belongs to.
 * State -1 means waiting.
 */
public class UploadEntity implements Serializable {
    private Account belongAccount;
    private String localFilePath;
    private long localRecordId;
    private int serviceId;
    private int patientId;
    private String fileName;
    /**
     * A new entry starts at 0, not -1, until setState is called.
     */
    private int state;
    /**
     * Set only by invalidate; no setter changes it, so callers must call invalidate after their
     * edits, and it stays 0 until then.
     */
    private long updateTime;

    public Account getBelongAccount() {
        return belongAccount;
    }

    public void setBelongAccount(Account belongAccount) {
        this.belongAccount = belongAccount;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getLocalRecordId() {
        return localRecordId;
    }

    public void setLocalRecordId(long localRecordId) {
        this.localRecordId = localRecordId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Marks the entry as changed now.
     */
    public void invalidate() {
        updateTime = System.currentTimeMillis();
    }
}
