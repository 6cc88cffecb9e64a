package com.sdk.inner.utils.notice;

/**
 * One notice of the platform's server; status "1" means the player chose not to see it again.
 */
public class NoticeBean {

    final long id;
    final String content;
    /**
     * status is the only mutable field; setStatus changes it when the player chooses.
     */
    String status;

    NoticeBean(long id, String content, String status) {
        this.id = id;
        this.content = content;
        this.status = status;
    }

    public String getContent() {
        return content;
    }
}
