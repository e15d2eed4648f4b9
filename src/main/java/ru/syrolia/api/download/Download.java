package ru.syrolia.api.download;

/**
 * What DownloadService should fetch and how to present it. uri is the API path with its query,
 * e.g. "/api2/cabinet/order/pdf?orderId=12"; the API host and default parameters are added by
 * DownloadService.
 */
public class Download {

    public static final String MIME_TYPE_PDF = "application/pdf";

    String uri;
    String title;
    String description;
    String filename;
    String mimeType;

    public static Download create() {
        return new Download();
    }

    public Download uri(String uri) {
        this.uri = uri;
        return this;
    }

    public Download title(String title) {
        this.title = title;
        return this;
    }

    public Download description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Name of the file in the Downloads folder.
     */
    public Download filename(String filename) {
        this.filename = filename;
        return this;
    }

    public Download pdf() {
        this.mimeType = MIME_TYPE_PDF;
        return this;
    }
}
