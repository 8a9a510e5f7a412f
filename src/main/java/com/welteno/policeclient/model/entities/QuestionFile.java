package com.welteno.policeclient.model.entities;

/**
 * An attachment of a question. type is "1" for an image, "2" for a video and "3" for a voice
 * recording; filePath is the local file that is sent in Base64.
 */
public class QuestionFile {
    private String type;
    private String fileName;
    private String filePath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
