package jp.selrerex.common.data.file;

/**
 * A local file failure carrying the message shown to the user; thrown through Rx streams.
 */
public class ErrorInfo extends Exception {
    private final String error;

    public ErrorInfo(String error) {
        super(error);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
