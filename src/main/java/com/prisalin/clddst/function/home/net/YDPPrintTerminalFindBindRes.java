/*
 * Reply whose Response payload holds remainNum, phone, branch_code and salesman_code, wrapped in
 * YDPBaseResponse inside YDPPubResponse. Both the outer class and Response implement Serializable.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.io.Serializable;

public class YDPPrintTerminalFindBindRes extends
		YDPPubResponse<YDPBaseResponse<YDPPrintTerminalFindBindRes.Response>> implements Serializable {

	/**
	 * Every field is a String that starts null, and the setters store values without checks.
	 */
	public static class Response implements Serializable {
		/**
		 * remainNum is a String, so a caller needing a number must parse it.
		 */
		private String remainNum;
		private String phone;
		private String branch_code;
		private String salesman_code;

		public String getRemainNum() {
			return remainNum;
		}

		public void setRemainNum(String remainNum) {
			this.remainNum = remainNum;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getBranch_code() {
			return branch_code;
		}

		public void setBranch_code(String branch_code) {
			this.branch_code = branch_code;
		}

		public String getSalesman_code() {
			return salesman_code;
		}

		public void setSalesman_code(String salesman_code) {
			this.salesman_code = salesman_code;
		}

	}

}
