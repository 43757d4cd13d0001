/*
 * Models a province-list reply whose entries are a String code and a String name, held as a List
 * in YDPBaseResponse inside YDPPubResponse.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 功能：获取省份列表返回类
 */
public class YDPGetProvinceModelRes extends YDPPubResponse<YDPBaseResponse<List<YDPGetProvinceModelRes.DataBean>>> {

    public static class DataBean {
        /**
         * provinceCode and provinceName match YDPProvinceModel's fields in name and type, so an
         * entry copies into that model field for field.
         */
        private String provinceCode;
        private String provinceName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
