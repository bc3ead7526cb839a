/*
 * Holds the response for one information item: a single contentDto and a list of ContentDtos, plus
 * a count and a flag. It extends Response, so the base response fields come from there.
 */
package com.prirator.xyz.ui.main.bean;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

public class CampensateInformationDetailBean extends Response {

    /**
     * A primitive boolean, so it reads false when the response leaves it unset.
     */
    private boolean cleanHighShow;

    /**
     * Kept as text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String contentCount;

    private ContentDto contentDto;

    private List<ContentDtos> contentDtos;

    public boolean isCleanHighShow() {
        return cleanHighShow;
    }

    public void setCleanHighShow(boolean cleanHighShow) {
        this.cleanHighShow = cleanHighShow;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public ContentDto getContentDto() {
        return contentDto;
    }

    public void setContentDto(ContentDto contentDto) {
        this.contentDto = contentDto;
    }

    public List<ContentDtos> getContentDtos() {
        return contentDtos;
    }

    public void setContentDtos(List<ContentDtos> contentDtos) {
        this.contentDtos = contentDtos;
    }
}
