/*
 * Serializable preview data attached to ItemsVo and ItemsChannelVo: an error code and message,
 * sheet and frame totals, rows, columns, matrix, ratio, frame height and width, video length, a
 * sheet URL string and a list of frame file paths. Numbers are boxed Integers, so each reads null
 * when absent, and unboxing a null one into an int throws NullPointerException. No value is
 * derived or checked here; rows and columns, for example, are stored as given and not matched
 * against the frame total.
 */
package com.torvivel.prewatch.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoPreviewVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer m_error;
    private String m_msg;
    private Integer m_totalSheets;
    private Integer m_totalFrames;
    private Integer m_rows;
    private Integer m_columns;
    private Integer m_matrix;
    private Integer m_ratio;
    private Integer m_frameHeight;
    private Integer m_frameWidth;
    private Integer m_videoLength;
    /**
     * A single string rather than a list; any splitting into separate URLs is left to callers.
     */
    private String m_sheetUrls;
    /**
     * Reached through setFilePaths and getFilePaths; the setter keeps the caller's list itself, so
     * later changes to that list show here.
     */
    private ArrayList<String> m_framesFilePaths;

    public Integer getError() {
        return m_error;
    }

    public void setError(Integer error) {
        this.m_error = error;
    }

    public String getMsg() {
        return m_msg;
    }

    public void setMsg(String msg) {
        this.m_msg = msg;
    }

    public Integer getTotalSheets() {
        return m_totalSheets;
    }

    public void setTotalSheets(Integer totalSheets) {
        this.m_totalSheets = totalSheets;
    }

    public Integer getTotalFrames() {
        return m_totalFrames;
    }

    public void setTotalFrames(Integer totalFrames) {
        this.m_totalFrames = totalFrames;
    }

    public Integer getRows() {
        return m_rows;
    }

    public void setRows(Integer rows) {
        this.m_rows = rows;
    }

    public Integer getColumns() {
        return m_columns;
    }

    public void setColumns(Integer columns) {
        this.m_columns = columns;
    }

    public Integer getMatrix() {
        return m_matrix;
    }

    public void setMatrix(Integer matrix) {
        this.m_matrix = matrix;
    }

    public Integer getRatio() {
        return m_ratio;
    }

    public void setRatio(Integer ratio) {
        this.m_ratio = ratio;
    }

    public Integer getFrameHeight() {
        return m_frameHeight;
    }

    public void setFrameHeight(Integer frameHeight) {
        this.m_frameHeight=frameHeight;
    }

    public Integer getFrameWidth() {
        return m_frameWidth;
    }

    public void setFrameWidth(Integer frameWidth) {
        this.m_frameWidth=frameWidth;
    }

    public Integer getVideoLength() {
        return m_videoLength;
    }

    public void setVideoLength(Integer videoLength) {
        this.m_videoLength = videoLength;
    }

    public String getSheetUrls() {
        return m_sheetUrls;
    }

    public void setSheetUrls(String sheetUrls) {
        this.m_sheetUrls = sheetUrls;
    }

    public void setFilePaths(ArrayList<String> filePaths) {
        this.m_framesFilePaths = filePaths;
    }

    public ArrayList<String> getFilePaths() {
        return m_framesFilePaths;
    }
}
