/*
 * Models the nearby-team reply: a List of DataBean entries, each an id and a name, wrapped in
 * BaseResponse inside PubResponse; NearKnightAdapter shows each entry's name.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * 附近的骑士团 response
 */
public class FindNearKnightRes extends PubResponse<BaseResponse<List<FindNearKnightRes.DataBean>>> {

    public static class DataBean {
        /**
         * id is kept as a String, the same type as ApplyAddKnightReq.Request.id.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
