/*
 * Builds query filters for the local scan table. Each finder puts its arguments into a map keyed
 * by the ReceiveModelConst column names and passes it to queryByParams, inherited from BaseDao, to
 * get the matching YdpScanModel rows. The keys must match the columnName values on YdpScanModel
 * for each filter to reach its column.
 */
package com.prisalin.clddst.function.db;

import com.prisalin.clddst.common.db.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YdpScanListDao extends BaseDao<YdpScanModel> {

	/**
	 * 根据运单号来查询
	 * 
	 * @param shipId
	 * @return
	 */
	public List<YdpScanModel> findByMailNo(String shipId,String account) {
		// Filter on waybill number and login account; the service uses it both for upsert lookups
		// and for single-row deletes.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.SHIP_ID, shipId);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		return queryByParams(params);
	}

	/**
	 * 根据运单号和快递类型来号来查询
	 * 
	 * @param shipId
	 * @return
	 */
	public List<YdpScanModel> findByMailNoAndExt(String shipId,String account, String ext) {
		// Adds the receive type to the waybill and account filter; the service's receive-type
		// upsert depends on this lookup.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.SHIP_ID, shipId);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		params.put(ReceiveModelConst.EXPPROD_TYPE, ext);
		return queryByParams(params);
	}

	/**
	 * 根据登录的用户查询数据
	 *
	 * @param account 账号
	 * @return
	 */
	public List<YdpScanModel> findByAll(String account) {
		// Account-only filter; findByAcount builds the same map.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.LOGIN_ACCOUNT,account);
		return queryByParams(params);
	}

	/**
	 * 根据上传状态来查询
	 * 
	 * @param uploadState
	 * @return
	 */
	public List<YdpScanModel> findByUploadStatus(int uploadState,String account) {
		// The int upload state is put into the map as a boxed Integer, matching the int column on
		// the model.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.STATUS, uploadState);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		return queryByParams(params);
	}


	/**
	 * 根据用户和接件类型查询
	 * 
	 * @param exprodType
	 * @return
	 */
	public List<YdpScanModel> findByExprodType(String account,String exprodType) {
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.EXPPROD_TYPE, exprodType);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		return queryByParams(params);
	}

	/**
	 * 根据上传状态、用户、接件类型和扫描类型查询
	 *
	 * @param uploadState
	 * @return
	 */
	public List<YdpScanModel> findByUploadStatus(int uploadState, String account,String exprodType,int scanType) {
		// Four-field filter on status, receive type, account and scan type; the service exposes it
		// as findByUploadStatusAndExpeProdType.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.STATUS, uploadState);
		params.put(ReceiveModelConst.EXPPROD_TYPE, exprodType);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		params.put(ReceiveModelConst.SCAN_TYPE, scanType);
		return queryByParams(params);
	}

	/**
	 * 根据上传状态、用户和扫描类型查询
	 *
	 * @param uploadState
	 * @return
	 */
	public List<YdpScanModel> findByUploadStatuAndTyeps(int uploadState, String account,int types) {
		// Same as the four-field overload but without the receive type.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.STATUS, uploadState);
		params.put(ReceiveModelConst.LOGIN_ACCOUNT, account);
		params.put(ReceiveModelConst.SCAN_TYPE,types);
		return queryByParams(params);
	}

	/**
	 * 根据用户查询
	 *
	 * @return
	 */
	public List<YdpScanModel> findByAcount(String account) {
		// Used by deleteByAccount to collect rows before they are passed to deleteList.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.LOGIN_ACCOUNT,account);
		return queryByParams(params);
	}
	/**
	 * 根据用户和运单号查询
	 *
	 * @return
	 */
	public List<YdpScanModel> findByShipId(String account,String shipId) {
		// Used by deleteByShipId; it filters the same columns as findByMailNo, with the arguments
		// in the opposite order.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.LOGIN_ACCOUNT,account);
		params.put(ReceiveModelConst.SHIP_ID,shipId);
		return queryByParams(params);
	}

	/**
	 * 根据用户、运单号和接件类型查询
	 *
	 * @return
	 */
	public List<YdpScanModel> findByExpprod_type(String account,String shipId,String exprodType) {
		// Used by deleteByExpprod_type to collect the rows to remove.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.LOGIN_ACCOUNT,account);
		params.put(ReceiveModelConst.SHIP_ID,shipId);
		params.put(ReceiveModelConst.EXPPROD_TYPE,exprodType);
		return queryByParams(params);
	}
	/**
	 * 根据用户、运单号和扫描类型查询
	 *
	 * @return
	 */
	public List<YdpScanModel> findByScan_type(String account,String shipId,String scanType) {
		// Used by deleteByScanType to collect the rows to remove.
		Map<String, Object> params = new HashMap<>();
		params.put(ReceiveModelConst.LOGIN_ACCOUNT,account);
		params.put(ReceiveModelConst.SHIP_ID,shipId);
		params.put(ReceiveModelConst.SCAN_TYPE,scanType);
		return queryByParams(params);
	}

}
