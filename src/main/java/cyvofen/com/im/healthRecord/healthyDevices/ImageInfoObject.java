/*
 * Describes one image attached to a report: report key, sort order, remote URL, local path, file
 * type, operation time, file id and a state code, each marked @PersistenceColumn. It also holds
 * in-memory flags for stored, uploaded, upload-failed and checked. equals, hashCode and toString
 * all rest on fileId alone. compareTo orders images by numeric sortOrder first and falls back to
 * fileId when the orders tie.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import java.io.Serializable;

import cyvofen.com.im.sql.annotation.PersistenceColumn;

/**
 * 表示一个图片上传的数据对象
 */
public class ImageInfoObject implements Serializable, Comparable<ImageInfoObject> {

    private static final long serialVersionUID = 207427082490385831L;

    // 报告主键
    @PersistenceColumn
    public String reportMark;

    // 排列顺序
    @PersistenceColumn
    public String sortOrder;

    // 文件的访问路径
    @PersistenceColumn
    public String fileUrl;

    // 上传的手机文件地址
    @PersistenceColumn
    public String filePath;

    // 文件类型
    @PersistenceColumn
    public String fileType;

    // 操作时间
    @PersistenceColumn
    public long optTime;

    // 图片Id
    @PersistenceColumn
    public String fileId;

    // 图片状态
    @PersistenceColumn
    private int imageState;

    public String getReportMark() {
        return reportMark;
    }

    public void setReportMark(String reportMark) {
        this.reportMark = reportMark;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isInDb() {
        return isInDb;
    }

    public void setInDb(boolean isInDb) {
        this.isInDb = isInDb;
    }

    public boolean isUploadFailed() {
        return isUploadFailed;
    }

    public void setUploadFailed(boolean isUploadFailed) {
        this.isUploadFailed = isUploadFailed;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getImageState() {
        return imageState;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isInDb;// 图片是否已经存储到数据库

    public boolean isUploadFailed = false;// 图片是否上传失败

    public boolean isUpload = false;// 图片是否已经上传

    private boolean isChecked = true;// 图片是否选择

    @Override
    public int hashCode() {
        // Only fileId feeds the hash: 31 * 1 plus the fileId hash. A null fileId therefore hashes
        // to 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileId == null) ? 0 : fileId.hashCode());
        return result;
    }

    /**
     * Same fileId rule as hashCode: two null ids are equal, and a null id never equals a non-null
     * one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ImageInfoObject other = (ImageInfoObject) obj;
        if (fileId == null) {
            if (other.fileId != null) {
                return false;
            }
        } else if (!fileId.equals(other.fileId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "fileId=" + fileId;
    }

    @Override
    public int compareTo(ImageInfoObject another) {
        // Both sort orders are parsed before anything else, so a null or non-numeric sortOrder
        // throws NumberFormatException. Comparing them as numbers places order 2 before order 10,
        // where a string comparison would put "10" first.
        int i = Integer.valueOf(getSortOrder());
        int j = Integer.valueOf(another.getSortOrder());
        // Equal ids give 0 whatever the orders. This step needs a non-null fileId on this object.
        if (fileId.equals(another.getFileId())) {
            return 0;
        } else if (i < j) {
            return -1;
        } else if (i > j) {
            return 1;
        } else {
            // Orders tie but ids differ. A null id on the other object makes this one sort after
            // it; otherwise the ids are compared as strings, so "a1" comes before "b2".
            return another.getFileId() == null ? 1 : fileId.compareTo(another.getFileId());
        }
    }

}
