/*
 * Stores and queries local scan records per login account through one YdpScanListDao. The upsert
 * methods look up rows by waybill number and account, optionally adding the receive type. They
 * insert when nothing matches and otherwise copy state from the incoming model onto the stored
 * rows before updating them. Finders pass their filters straight to the DAO. Delete methods query
 * first and return false when no row matches, so false means either nothing to delete or a failed
 * delete.
 */
package com.prisalin.clddst.function.db;

import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.List;

/**
 * 领件
 *
 */

public class ReceiveScanService {
    /**
     * One DAO per service instance; every read and write in this class goes through it.
     */
    private YdpScanListDao mReceiveModelDao;

    public ReceiveScanService() {
        mReceiveModelDao = new YdpScanListDao();
    }

    /**
     * 添加或更新 //取出 该用户该运单号的单子
     *
     * @param model
     * @return
     */
    public boolean addOrUpdateModel(YdpScanModel model) {
        if (model == null) {
            return false;
        }
        // The match uses waybill number and account only, so rows of the same waybill with
        // different receive types all land in the update branch.
        List<YdpScanModel> receiveModels = mReceiveModelDao.findByMailNo(model
                .getShipID(), model.getLoginAccount());
        //判断之前是否存在存在则更新
        if (ListUtils.isEmpty(receiveModels)) {//不存在添加
            return addModel(model);
        } else {//存在更新
            boolean result = false;
            // Each matching row gets the incoming state, but only the last update's result is
            // returned: with two rows where the first update gives false and the second true, the
            // method returns true.
            for (YdpScanModel receiveScanModel : receiveModels) {
                int rid = receiveScanModel.getId();

                // The scan type is copied only onto stored rows that already have a non-empty
                // receive type; other rows keep their old scan type.
                if (receiveScanModel.getExpProdType() != null && receiveScanModel.getExpProdType().length() > 0) {
                    receiveScanModel.setScanType(model.getScanType());
                }
                // A null or empty UDF1 in the incoming model leaves the stored local number as it
                // was.
                if (model.getUDF1() != null && model.getUDF1().length() > 0) {
                    receiveScanModel.setUDF1(model.getUDF1());
                }
                receiveScanModel.setId(rid);
                // Fail reason, upload state and create time are copied without checks, so a null
                // in the incoming model clears the stored value.
                receiveScanModel.setUploadFailReason(model.getUploadFailReason());
                receiveScanModel.setUploadState(model.getUploadState());
                receiveScanModel.setCreateTime(model.getCreateTime());
                result = updateModel(receiveScanModel);

            }
            return result;
        }
    }

    /**
     * 添加或更新 //取出 该用户该运单该快递类型号的单子，如果上不存在，就插入，存在就更新新的扫描类型
     *
     * @param model
     * @return
     */
    public boolean addOrUpdateModelByExp(YdpScanModel model) {
        if (model == null) {
            return false;
        }
        boolean result;
        // Adding the receive type to the filter means a waybill scanned under a different receive
        // type is inserted as its own row, not merged.
        List<YdpScanModel> receiveModels = mReceiveModelDao.findByMailNoAndExt(model
                .getShipID(), model.getLoginAccount(), model.getExpProdType());
        //判断之前是否存在存在则更新
        if (ListUtils.isEmpty(receiveModels)) {//不存在添加
            result = addModel(model);
        } else {//存在更新
            // Only the first match is changed; any further matches keep their old values.
            YdpScanModel receiveScanModel = receiveModels.get(0);
            receiveScanModel.setId(receiveScanModel.getId());
            // Upload time, state, create time, receive type and scan type come from the incoming
            // model. Unlike addOrUpdateModel, the fail reason and UDF1 are left untouched.
            receiveScanModel.setUploadTime(model.getUploadTime());
            receiveScanModel.setUploadState(model.getUploadState());
            receiveScanModel.setCreateTime(model.getCreateTime());

            receiveScanModel.setExpProdType(model.getExpProdType());
            receiveScanModel.setScanType(model.getScanType());
            result = updateModel(receiveScanModel);
        }
        return result;
    }

    /**
     * 添加
     *
     * @param model
     * @return
     */
    public boolean addModel(YdpScanModel model) {
        // Returns the DAO create result, or false for a null model.
        if (model == null) {
            return false;
        }
        if (!mReceiveModelDao.create(model)) {
            return false;
        }
        return true;
    }

    /**
     * 更新
     *
     * @param model
     * @return
     */
    public boolean updateModel(YdpScanModel model) {
        // Returns the DAO update result, or false for a null model; the row is found by the
        // model's id.
        if (model == null) {
            return false;
        }
        if (!mReceiveModelDao.update(model)) {
            return false;
        }
        return true;
    }

    /**
     * 根据运单号删除
     *
     * @param shipId
     * @return
     */
    public boolean deleteScanOrder(String shipId, String account) {
        // Only the first row for this waybill and account is deleted. A debug toast reports
        // success, failure or absence, and false covers both failure and absence.
        List<YdpScanModel> models = mReceiveModelDao.findByMailNo(shipId, account);
        if (!ListUtils.isEmpty(models)) {
            boolean deleted = mReceiveModelDao.delete(models.get(0));
            if (deleted) {
                YDPUIUtils.showToastDebug("删除成功");
                return true;
            }
            YDPUIUtils.showToastDebug("删除失败");
        } else {
            YDPUIUtils.showToastDebug("此单不存在");
        }
        return false;
    }

    /**
     * 根据运单号查询
     *
     * @param shipID 运单号
     * @return
     */
    public List<YdpScanModel> findByMailNo(String shipID, String account) {
        return mReceiveModelDao.findByMailNo(shipID, account);
    }

    /**
     * 根据上传状态查询
     *
     * @param uploadState 上传状态
     * @return
     */
    public List<YdpScanModel> findByUploadStatus(int uploadState, String account) {
        return mReceiveModelDao.findByUploadStatus(uploadState, account);
    }

    /**
     * 根据登录用户查询
     *
     * @param account 账号
     * @return
     */
    public List<YdpScanModel> findByAll(String account) {
        return mReceiveModelDao.findByAll(account);
    }

    /**
     * 根据接件类型查询
     *
     * @param account
     * @param expProdType 接件类型
     * @return
     */
    public List<YdpScanModel> findByExprodType(String account, String expProdType) {
        return mReceiveModelDao.findByExprodType(account, expProdType);
    }

    public List<YdpScanModel> findByUploadStatusAndExpeProdType(int uploadState, String account, String expProdType, int scanType) {
        // Delegates to the four-argument findByUploadStatus overload of the DAO.
        return mReceiveModelDao.findByUploadStatus(uploadState, account, expProdType, scanType);
    }

    public List<YdpScanModel> findByUploadStatusAndScanType(int uploadState, String account, int scanType) {
        return mReceiveModelDao.findByUploadStatuAndTyeps(uploadState, account, scanType);
    }

    public List<YdpScanModel> findAll() {
        // Returns rows of every account, unlike the other finders here.
        return mReceiveModelDao.queryAll();
    }

    /***
     * 删除所有数据
     * @return
     */
    public boolean daleteAll() {
        // An empty table returns false before deleteAll runs, so false also means there was
        // nothing to delete.
        List<YdpScanModel> models = findAll();
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        return mReceiveModelDao.deleteAll();
    }

    /***
     * 根据用户删除数据
     * @return
     */
    public boolean deleteByAccount(String account) {
        // Collects the account's rows first, then removes them with deleteList; returns false when
        // the account has none.
        List<YdpScanModel> models = mReceiveModelDao.findByAcount(account);
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        return mReceiveModelDao.deleteList(models);
    }

    /***
     * 根据用户和运单号删除数据
     * @return
     */
    public boolean deleteByShipId(String account, String shipId) {
        // Matches account and waybill number; false when nothing matches, otherwise the deleteList
        // result.
        List<YdpScanModel> models = mReceiveModelDao.findByShipId(account, shipId);
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        return mReceiveModelDao.deleteList(models);
    }

    /***
     * 根据用户，运单号，揽件类型删除数据
     * @return
     */
    public boolean deleteByExpprod_type(String account, String shipId, String expprodType) {
        // Same flow as deleteByShipId, with the receive type added to the match.
        List<YdpScanModel> models = mReceiveModelDao.findByExpprod_type(account, shipId, expprodType);
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        return mReceiveModelDao.deleteList(models);
    }

    /***
     * 根据用户，运单号，扫描类型删除数据
     * @return
     */
    public boolean deleteByScanType(String account, String shipId, String scanType) {
        // Same flow as deleteByShipId, with the scan type added to the match.
        List<YdpScanModel> models = mReceiveModelDao.findByScan_type(account, shipId, scanType);
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        return mReceiveModelDao.deleteList(models);
    }
}
