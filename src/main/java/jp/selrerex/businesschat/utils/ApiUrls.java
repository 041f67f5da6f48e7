package jp.selrerex.businesschat.utils;

/** Addresses and limits of the chat server. */
public final class ApiUrls {
    public static final long MAX_SIZE_FILE_UPLOAD = 10L * 1024 * 1024;
    public static final long MAX_SIZE_FILE_ATTACH = 100L * 1024 * 1024;
    public static final String[] TYPE_PhOTO_END = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};
    public static final String[] TYPE_VIDEO_END = {".mp4", ".3gp", ".mov", ".mkv", ".webm"};
    public static final String[] TYPE_AUDIO_END = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".amr"};

    public enum ChatMode {
        PRIVATE(5), GROUP(6), ALL(7);

        private final int value;

        ChatMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MessageStatus {
        EXITS(0), DELETED(1);

        private final int status;

        MessageStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private ApiUrls() {
    }

    /** The call server (the account's rtcServer, e.g. ws://host) without a trailing slash or port. */
    public static String getWSUrl() {
        String host = SessionUtils.getWebRTCHost();
        host = host == null ? "" : host.replaceAll("/+$", "");
        int port = host.lastIndexOf(':');
        return port > host.indexOf("//") + 1 ? host.substring(0, port) : host;
    }

    /** Where the call server hands out a socket.io session (the same host over HTTP). */
    public static String getWSGetSessionUrl() {
        return getWSUrl().replaceFirst("^ws", "http") + ":32400/socket.io/1/";
    }
}
