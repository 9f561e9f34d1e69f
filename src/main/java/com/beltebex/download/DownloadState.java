package com.beltebex.download;

/**
 * State of a download task. DownloadDBHelper stores name() as text and its queries compare with
 * the literals 'FINISHED' and 'DOWNLOADING', so the names must not change.
 */
public enum DownloadState {
    /**
     * A new task, not started yet.
     */
    WAITING,
    DOWNLOADING,
    FINISHED
}
