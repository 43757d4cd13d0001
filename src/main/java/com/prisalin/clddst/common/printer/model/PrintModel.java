/*
 * Holds one label's values as String fields plus three boolean flags, each reached through its own
 * accessor. A fresh model has every String null and each flag false. Nothing is checked or
 * converted on set, so whatever text a print screen stores is what a drawer later reads and passes
 * through checkString before printing.
 */
package com.prisalin.clddst.common.printer.model;

/**
 * What one printed label shows: the waybill, sender, receiver, goods and, for the courier card,
 * the courier's own details. The label drawers read it; the print screens fill it.
 */
public class PrintModel {
    private String barcodenum;
    private String case_number;
    private String daishou_freight;
    private String daofu_freight;
    private String delivery_way;
    private String end_site;
    private String extraRequirement;
    private String huidan_freight;
    private String insurance_amount;
    /**
     * Printed by the guo guo drawer after num_now on one 48-dot line at y 420; for example,
     * num_now "A12" and this "7" print as "A12 7".
     */
    private String lattice_mouth_no;
    /**
     * DefaultTemplatePrinter draws this both as the Code 128 barcode and as the text line beneath
     * it.
     */
    private String mailno;
    /**
     * Kept apart from mailno; the default drawer encodes mailno, not this field, in its barcode.
     */
    private String mailno_barcode;
    /**
     * The three mid codes share their names with the mid code columns of ExpReceiveModel.
     */
    private String midFirstCode;
    private String midSecondCode;
    private String midThirdCode;
    /**
     * Comes first on the large guo guo line; when it is empty, only the lattice mouth number
     * shows.
     */
    private String num_now;
    /**
     * The last line of the default label, at y 370, in 24-dot text.
     */
    private String object_name;
    /**
     * Printed at the top right, x 400, level with the barcode.
     */
    private String ordertype;
    private String packaging;
    /**
     * Date and time are separate text fields, with no format enforced here.
     */
    private String printDate;
    private String printTime;
    private String product_type;
    /**
     * receiverName and receiverMobile share the 收 line at y 180 in 28-dot text, name first;
     * receiverPhone is not part of that line.
     */
    private String receiverMobile;
    private String receiverName;
    private String receiverPhone;
    /**
     * The receiver and sender transfer centers use the same names as the ExpReceiveModel columns.
     */
    private String receiverTransformCenter;
    private String receiver_company;
    private String receiver_country;
    private String receiver_recOfAddress;
    /**
     * The default drawer prints receiver_sendAddress first and receiver_recOfAddress second,
     * joined by a space on one line at y 220.
     */
    private String receiver_sendAddress;
    private String selectpack;
    /**
     * senderName and senderMobile likewise share the 寄 line at y 280, in 24-dot text.
     */
    private String senderMobile;
    private String senderName;
    private String senderPhone;
    private String senderTransformCenter;
    private String sender_company;
    private String sender_recOfAddress;
    /**
     * Same order for the sender: sender_sendAddress, then sender_recOfAddress, on the line at y
     * 320.
     */
    private String sender_sendAddress;
    private String start_address;
    private String start_site;
    private String subShipId;
    private String tagCode;
    private String volume;
    /**
     * Text, not a number: the drawer appends KG to it as given and prints 0.00 when it is empty.
     */
    private String weight;
    /**
     * The courier fields stay apart from the sender and receiver fields; DefaultTemplatePrinter
     * reads none of them.
     */
    private String ydp_address;
    private String ydp_des_tongCheng;
    private String ydp_des_wxScan;
    /**
     * A primitive flag, so it reads false until set and is never null.
     */
    private boolean ydp_freewriter;
    private String ydp_name;
    private String ydp_phone;
    private boolean ydp_timely;
    private String ydp_tongCheng_Ercode;
    private String ydp_wxScan_Ercode;
    /** Set for labels of the guo guo template; BluetoothPrinter then prints that template. */
    private boolean is_guo_guo;

    public void setBarcodenum(String barcodenum) {
        this.barcodenum = barcodenum;
    }

    /**
     * Accessors neither copy nor default: a getter returns exactly what the matching setter last
     * stored, null included.
     */
    public String getCase_number() {
        return case_number;
    }

    public void setCase_number(String case_number) {
        this.case_number = case_number;
    }

    public void setDaishou_freight(String daishou_freight) {
        this.daishou_freight = daishou_freight;
    }

    public void setDaofu_freight(String daofu_freight) {
        this.daofu_freight = daofu_freight;
    }

    public String getDelivery_way() {
        return delivery_way;
    }

    public void setDelivery_way(String delivery_way) {
        this.delivery_way = delivery_way;
    }

    public String getEnd_site() {
        return end_site;
    }

    public void setEnd_site(String end_site) {
        this.end_site = end_site;
    }

    public String getExtraRequirement() {
        return extraRequirement;
    }

    public void setExtraRequirement(String extraRequirement) {
        this.extraRequirement = extraRequirement;
    }

    public void setHuidan_freight(String huidan_freight) {
        this.huidan_freight = huidan_freight;
    }

    public String getInsurance_amount() {
        return insurance_amount;
    }

    public void setInsurance_amount(String insurance_amount) {
        this.insurance_amount = insurance_amount;
    }

    public String getLattice_mouth_no() {
        return lattice_mouth_no;
    }

    public void setLattice_mouth_no(String lattice_mouth_no) {
        this.lattice_mouth_no = lattice_mouth_no;
    }

    public String getMailno() {
        return mailno;
    }

    /**
     * Stored without any check, so the label draws whatever value is set here.
     */
    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getMailno_barcode() {
        return mailno_barcode;
    }

    public void setMailno_barcode(String mailno_barcode) {
        this.mailno_barcode = mailno_barcode;
    }

    public String getMidFirstCode() {
        return midFirstCode;
    }

    public void setMidFirstCode(String midFirstCode) {
        this.midFirstCode = midFirstCode;
    }

    public String getMidSecondCode() {
        return midSecondCode;
    }

    public void setMidSecondCode(String midSecondCode) {
        this.midSecondCode = midSecondCode;
    }

    public String getMidThirdCode() {
        return midThirdCode;
    }

    public void setMidThirdCode(String midThirdCode) {
        this.midThirdCode = midThirdCode;
    }

    public String getNum_now() {
        return num_now;
    }

    public void setNum_now(String num_now) {
        this.num_now = num_now;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public void setPrintDate(String printDate) {
        this.printDate = printDate;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverTransformCenter() {
        return receiverTransformCenter;
    }

    public void setReceiverTransformCenter(String receiverTransformCenter) {
        this.receiverTransformCenter = receiverTransformCenter;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getReceiver_country() {
        return receiver_country;
    }

    public void setReceiver_country(String receiver_country) {
        this.receiver_country = receiver_country;
    }

    public String getReceiver_recOfAddress() {
        return receiver_recOfAddress;
    }

    public void setReceiver_recOfAddress(String receiver_recOfAddress) {
        this.receiver_recOfAddress = receiver_recOfAddress;
    }

    public String getReceiver_sendAddress() {
        return receiver_sendAddress;
    }

    public void setReceiver_sendAddress(String receiver_sendAddress) {
        this.receiver_sendAddress = receiver_sendAddress;
    }

    public String getSelectpack() {
        return selectpack;
    }

    public void setSelectpack(String selectpack) {
        this.selectpack = selectpack;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public void setSenderTransformCenter(String senderTransformCenter) {
        this.senderTransformCenter = senderTransformCenter;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getSender_recOfAddress() {
        return sender_recOfAddress;
    }

    public void setSender_recOfAddress(String sender_recOfAddress) {
        this.sender_recOfAddress = sender_recOfAddress;
    }

    public String getSender_sendAddress() {
        return sender_sendAddress;
    }

    public void setSender_sendAddress(String sender_sendAddress) {
        this.sender_sendAddress = sender_sendAddress;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_site() {
        return start_site;
    }

    public void setStart_site(String start_site) {
        this.start_site = start_site;
    }

    public String getSubShipId() {
        return subShipId;
    }

    public void setSubShipId(String subShipId) {
        this.subShipId = subShipId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * May return null or an empty string; callers that print it supply their own default, as
     * DefaultTemplatePrinter does with 0.00.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getYdp_address() {
        return ydp_address;
    }

    public void setYdp_address(String ydp_address) {
        this.ydp_address = ydp_address;
    }

    public void setYdp_des_tongCheng(String ydp_des_tongCheng) {
        this.ydp_des_tongCheng = ydp_des_tongCheng;
    }

    public void setYdp_des_wxScan(String ydp_des_wxScan) {
        this.ydp_des_wxScan = ydp_des_wxScan;
    }

    public void setYdp_freewriter(boolean ydp_freewriter) {
        this.ydp_freewriter = ydp_freewriter;
    }

    public String getYdp_name() {
        return ydp_name;
    }

    public void setYdp_name(String ydp_name) {
        this.ydp_name = ydp_name;
    }

    public String getYdp_phone() {
        return ydp_phone;
    }

    public void setYdp_phone(String ydp_phone) {
        this.ydp_phone = ydp_phone;
    }

    public void setYdp_timely(boolean ydp_timely) {
        this.ydp_timely = ydp_timely;
    }

    public void setYdp_tongCheng_Ercode(String ydp_tongCheng_Ercode) {
        this.ydp_tongCheng_Ercode = ydp_tongCheng_Ercode;
    }

    public String getYdp_wxScan_Ercode() {
        return ydp_wxScan_Ercode;
    }

    public void setYdp_wxScan_Ercode(String ydp_wxScan_Ercode) {
        this.ydp_wxScan_Ercode = ydp_wxScan_Ercode;
    }

    /**
     * False unless setIs_guo_guo(true) was called on this model.
     */
    public boolean is_guo_guo() {
        return is_guo_guo;
    }

    public void setIs_guo_guo(boolean is_guo_guo) {
        this.is_guo_guo = is_guo_guo;
    }
}
