/*
 * Exception carrying an error message and an optional code. getMessage prefers the errorMessage
 * field, so instances Gson fills through the no-argument constructor still report the parsed text
 * even though they have no super message.
 */
package ru.syrolia.api;

public class ApiError extends Exception {

    private String errorMessage;
    private String errorCode;

    public ApiError() {}

    @Override
    public String getMessage() {

        if (errorMessage == null) {
            return super.getMessage();
        }

        return errorMessage;
    }

    public ApiError(String errorMessage) {
        super(errorMessage);

        this.errorMessage = errorMessage;
    }

    public ApiError(String errorMessage, Throwable cause) {
        super(errorMessage, cause);

        this.errorMessage = errorMessage;
    }

    public ApiError(String errorMessage, String errorCode) {
        super(errorMessage);

        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public ApiError(Throwable cause) {
        // Takes only the cause's localized message; this path does not attach the cause itself.
        this(cause.getLocalizedMessage());
    }

    public String getCode() {
        return errorCode;
    }
}
