/*
 * Carries a points summary, total and usable, inside a network response; the nested PointDto holds
 * the two counts and validate accepts the response once a PointDto has been set.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

public class PointGetResp extends Response {

    public static class PointDto {

        private int total;	//总积分
        private int useAble;	//可用积分

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getUseAble() {
            return useAble;
        }

        public void setUseAble(int useAble) {
            this.useAble = useAble;
        }
    }

    public PointDto getPointDto() {
        return pointDto;
    }

    public void setPointDto(PointDto pointDto) {
        this.pointDto = pointDto;
    }

    private PointDto pointDto;

    @Override
    public boolean validate() {
        // Only the presence of the DTO is checked; its two counts stay at the int default of 0 if
        // never set.
        return pointDto != null;
    }
}
