/*
 * Names the events for connection and session state, SDK startup, incoming service messages, image
 * and history loading results, and album screen closing.
 */
package customerservice.activity;

public enum Event {
    LOGIN_TIME_OUT,
    NETWORK_CONNECTED,
    NETWORK_DISCONNECTED,
    KICKOUT,
    SESSION_CLOSE,
    SDK_INIT_SUCCESS,
    RECONNECTING,
    NEW_SERVICE_MSG,
    NO_SERVICE,
    COMPLETE_LOADING_PHOTO_FOLDERS,
    NOTICE_IMAGES_DOWNLOAG_SUCCESS,
    NOTICE_IMAGES_DOWNLOAG_FAIL,
    GET_HISTORY_MSG_SUCCESS,
    GET_HISTORY_MSG_FAIL,
    ALBUM_PIC_ACTIVITY_FINISH,
}
