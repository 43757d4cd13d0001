/*
 * Builds the body of a face-sheet request as a tree: Request holds a batch id plus one DataBean,
 * which pairs a single MailInfoBean with a list of OrderInfosBean, and each order nests item,
 * receiver and sender beans. The tree is filled top-down through setters and read back through
 * getters; nothing is validated, defaulted or copied, so every String and reference is null until
 * set. Names below the batch id use snake_case, and a rename of a field changes the accessor names
 * callers use as well.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * Request data of cloudsKappApi.cloudsKappApi.cabbage.getFaceSheet.
 */
public class YDPCaiNiaoOrderReq extends YDPBaseRequest<YDPCaiNiaoOrderReq.Request> {

    public static class Request {

        /**
         * Sits beside data rather than inside it, so a request carries one batch id however many
         * orders it lists.
         */
        private String batchId;
        private DataBean data;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * A single mail block per DataBean, not one per order; per-order data lives only in
             * OrderInfosBean.
             */
            private MailInfoBean mail_info;
            /**
             * Nothing prevents null here; code that iterates getOrder_infos() without a check
             * throws a NullPointerException when the list was never set.
             */
            private List<OrderInfosBean> order_infos;

            /**
             * Returns the stored MailInfoBean reference itself, so edits made through it change
             * this request.
             */
            public MailInfoBean getMail_info() {
                return mail_info;
            }

            public void setMail_info(MailInfoBean mail_info) {
                this.mail_info = mail_info;
            }

            public List<OrderInfosBean> getOrder_infos() {
                return order_infos;
            }

            /**
             * Stores the caller's list itself, not a copy, so later changes to that list show
             * through this bean.
             */
            public void setOrder_infos(List<OrderInfosBean> order_infos) {
                this.order_infos = order_infos;
            }

            public static class MailInfoBean {

                /**
                 * All three values are text; account_id and mail_id are not checked for presence
                 * or format here.
                 */
                private String account_id;
                private String mail_id;
                private String platform;

                public String getAccount_id() {
                    return account_id;
                }

                public void setAccount_id(String account_id) {
                    this.account_id = account_id;
                }

                public String getMail_id() {
                    return mail_id;
                }

                public void setMail_id(String mail_id) {
                    this.mail_id = mail_id;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }
            }

            /**
             * One entry per order; order_id is its only plain value, and everything else is
             * grouped into the three nested beans.
             */
            public static class OrderInfosBean {

                private String order_id;
                /**
                 * Named ItemInfo without the Bean suffix its siblings carry; the accessors are
                 * still getItem_info and setItem_info.
                 */
                private ItemInfo item_info;
                private ReceiverInfoBean receiver_info;
                private SenderInfoBean sender_info;

                /**
                 * A String with no uniqueness check; two entries in order_infos may carry the same
                 * id.
                 */
                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public ItemInfo getItem_info() {
                    return item_info;
                }

                public void setItem_info(ItemInfo item_info) {
                    this.item_info = item_info;
                }

                /**
                 * Returns null when no receiver was set, so callers reading receiver fields must
                 * check first.
                 */
                public ReceiverInfoBean getReceiver_info() {
                    return receiver_info;
                }

                public void setReceiver_info(ReceiverInfoBean receiver_info) {
                    this.receiver_info = receiver_info;
                }

                public SenderInfoBean getSender_info() {
                    return sender_info;
                }

                public void setSender_info(SenderInfoBean sender_info) {
                    this.sender_info = sender_info;
                }

                public static class ItemInfo {

                    /**
                     * Both item values are free text; no set of allowed item types is enforced
                     * here.
                     */
                    private String item_note;
                    private String item_type;

                    public String getItem_note() {
                        return item_note;
                    }

                    public void setItem_note(String item_note) {
                        this.item_note = item_note;
                    }

                    public String getItem_type() {
                        return item_type;
                    }

                    public void setItem_type(String item_type) {
                        this.item_type = item_type;
                    }
                }

                /**
                 * The address is split into province, city, district and address fields, each its
                 * own String, so callers assemble or split the parts themselves.
                 */
                public static class ReceiverInfoBean {

                    private String receiver_name;
                    /**
                     * Kept as a String, so leading zeros or separators survive; no format check is
                     * made.
                     */
                    private String receiver_phone;
                    private String receiver_province;
                    private String receiver_city;
                    private String receiver_district;
                    private String receiver_address;

                    public String getReceiver_name() {
                        return receiver_name;
                    }

                    public void setReceiver_name(String receiver_name) {
                        this.receiver_name = receiver_name;
                    }

                    public String getReceiver_phone() {
                        return receiver_phone;
                    }

                    public void setReceiver_phone(String receiver_phone) {
                        this.receiver_phone = receiver_phone;
                    }

                    public String getReceiver_province() {
                        return receiver_province;
                    }

                    public void setReceiver_province(String receiver_province) {
                        this.receiver_province = receiver_province;
                    }

                    public String getReceiver_city() {
                        return receiver_city;
                    }

                    public void setReceiver_city(String receiver_city) {
                        this.receiver_city = receiver_city;
                    }

                    public String getReceiver_district() {
                        return receiver_district;
                    }

                    public void setReceiver_district(String receiver_district) {
                        this.receiver_district = receiver_district;
                    }

                    public String getReceiver_address() {
                        return receiver_address;
                    }

                    public void setReceiver_address(String receiver_address) {
                        this.receiver_address = receiver_address;
                    }
                }

                /**
                 * Mirrors ReceiverInfoBean field for field with a sender_ prefix, so a change to
                 * one needs a matching change to the other when both must carry it.
                 */
                public static class SenderInfoBean {

                    private String sender_name;
                    /**
                     * Handled like receiver_phone: plain text with no format check or
                     * normalisation.
                     */
                    private String sender_phone;
                    private String sender_province;
                    private String sender_city;
                    private String sender_district;
                    private String sender_address;

                    public String getSender_name() {
                        return sender_name;
                    }

                    public void setSender_name(String sender_name) {
                        this.sender_name = sender_name;
                    }

                    public String getSender_phone() {
                        return sender_phone;
                    }

                    public void setSender_phone(String sender_phone) {
                        this.sender_phone = sender_phone;
                    }

                    public String getSender_province() {
                        return sender_province;
                    }

                    public void setSender_province(String sender_province) {
                        this.sender_province = sender_province;
                    }

                    public String getSender_city() {
                        return sender_city;
                    }

                    public void setSender_city(String sender_city) {
                        this.sender_city = sender_city;
                    }

                    public String getSender_district() {
                        return sender_district;
                    }

                    public void setSender_district(String sender_district) {
                        this.sender_district = sender_district;
                    }

                    public String getSender_address() {
                        return sender_address;
                    }

                    public void setSender_address(String sender_address) {
                        this.sender_address = sender_address;
                    }
                }
            }
        }
    }
}
