/*
 * Pairs a page id with an event type from a fixed set numbered 0 to 3.
 */
package com.prirator.xyz.baselibrary.beans;

public class RNPageEvent{
    public enum RNPageEventType{
        Pop(0),
        ViewDidShow(1),
        EnableSlide(2),
        DisableSlide(3);

        private int value;
        RNPageEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Prints the numeric code, not the constant name, so ViewDidShow gives "1".
         */
        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * The constructor always overwrites this Pop default, so passing null leaves type null.
     */
    private RNPageEventType type = RNPageEventType.Pop;

    private String pageId;

    public RNPageEvent(String pageId, RNPageEventType type) {
        this.type = type;
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public RNPageEventType getType() {
        return type;
    }
}
