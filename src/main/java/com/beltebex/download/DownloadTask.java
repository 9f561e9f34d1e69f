/*
 * Holds one download's fixed details, set once through the constructor, and its changing progress.
 * Only the state, the finished size and the total size have setters, so a task's details stay as
 * created while its progress is updated in place.
 */
package com.beltebex.download;

/**
 * One download, as stored in a row of DownloadDBHelper. Sizes are ints because the helper reads
 * them with getInt.
 */
public class DownloadTask {

    private int mId;
    private String icon;
    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String packageName;
    /**
     * Never null: DownloadDBHelper stores its name.
     */
    private DownloadState downloadState = DownloadState.WAITING;
    /**
     * Both sizes start at 0 and change only through their setters; nothing here keeps finishedSize
     * at or below totalSize.
     */
    private int finishedSize;
    private int totalSize;

    /**
     * The state is not a parameter, so every new task starts as WAITING with both sizes at 0.
     */
    public DownloadTask(int mId, String icon, String url, String filePath, String fileName, String title, String packageName) {
        this.mId = mId;
        this.icon = icon;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.packageName = packageName;
    }

    public int getmId() {
        return mId;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
