package com.meldavia.weather.bean;

/**
 * One exported history file: its folder, its name and its full path.
 */
public class HistoryFile {
    private String fileParentPath;
    private String fileName;
    private String filePath;

    public HistoryFile(String parentPath, String fileName, String filePath) {
        this.fileParentPath = parentPath;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileParentPath() {
        return fileParentPath;
    }
}
